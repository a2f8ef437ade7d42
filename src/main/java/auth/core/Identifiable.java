/*
 * Contract for objects that expose an identifier together with an integer version.
 */
package auth.core;

public interface Identifiable {

  Identifier getIdentifier();

  int getVersion();
}
