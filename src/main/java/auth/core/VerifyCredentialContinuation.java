/*
 * Continuation that reads the token from a finished task's auth result and passes it to the V
 * method of the FirebaseAuth instance for the user's app. It has no options of its own.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

final class VerifyCredentialContinuation implements Continuation {

  private final FirebaseUser client;

  VerifyCredentialContinuation(final FirebaseUser client) {
    this.client = client;
  }

  @Override
  public final Object then(@NonNull final Task task) throws Exception {
    // getResult rethrows the failure of an unsuccessful task, so an upstream error fails this
    // step.
    final AuthTaskResult result = (AuthTaskResult) task.getResult();
    final FirebaseAuth auth = FirebaseAuth.getInstance(client.getApp());
    // The options argument is null here, unlike SignInContinuation, which passes its stored
    // options. checkNotNull fails the task if the result has no token.
    return auth.V(Preconditions.checkNotNull(result.getToken()), null);
  }
}
