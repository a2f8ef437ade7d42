/*
 * Continuation that, once an earlier task yields an auth result, passes that result's token, the
 * stored id token and the stored sign-in options to the W method of the FirebaseAuth instance for
 * the user's app. Whatever W returns becomes the value of the chained task.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

final class LinkCredentialContinuation implements Continuation {

  private final FirebaseUser client;
  private final String idToken;
  private final SignInOptions options;

  LinkCredentialContinuation(
      final FirebaseUser client, final String idToken, final SignInOptions options) {
    this.idToken = idToken;
    this.options = options;
    this.client = client;
  }

  @Override
  public final Object then(@NonNull final Task task) throws Exception {
    // getResult rethrows the failure of an unsuccessful task, so an upstream error propagates
    // through this continuation.
    AuthTaskResult result = (AuthTaskResult) task.getResult();
    FirebaseAuth auth = FirebaseAuth.getInstance(client.getApp());
    // checkNotNull throws when the result has no token, which fails the chained task instead of
    // calling W with null.
    Object res = auth.W(Preconditions.checkNotNull(result.getToken()), this.idToken, this.options);
    return res;
  }
}
