// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the result of a token task, holding the token.
package auth.core;

public interface AuthTaskResult {
    String getToken();
}
