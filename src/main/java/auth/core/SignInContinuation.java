/*
 * Continuation that takes the token from a finished task's auth result and passes it, with the
 * stored options, to the V method of the FirebaseAuth instance for the user's app. V's return
 * value becomes the chained task's result.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

final class SignInContinuation implements Continuation {

  private final FirebaseUser client;
  private final SignInOptions options;

  SignInContinuation(final FirebaseUser client, final SignInOptions options) {
    this.options = options;
    this.client = client;
  }

  @Override
  public final Object then(@NonNull final Task task) throws Exception {
    // getResult rethrows the failure of an unsuccessful task, so an upstream error surfaces here.
    final AuthTaskResult result = (AuthTaskResult) task.getResult();
    final FirebaseAuth auth = FirebaseAuth.getInstance(client.getApp());
    // checkNotNull throws when the result has no token, so the chained task fails instead of
    // calling V with null.
    return auth.V(Preconditions.checkNotNull(result.getToken()), this.options);
  }
}
