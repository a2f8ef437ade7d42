// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the options a sign-in is made with.
package auth.core;

public class SignInOptions {
}
