// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the outcome of a phone verification step.
package auth.core;

public abstract class AuthOutcome {
}
