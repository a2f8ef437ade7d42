// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// a credential made from a verified phone number.
package auth.core;

public class PhoneAuthCredential {
}
