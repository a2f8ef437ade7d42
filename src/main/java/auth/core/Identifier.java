/*
 * Holds one string value, which subclasses set through the protected field.
 */
package auth.core;

import androidx.annotation.NonNull;

public class Identifier {

  @NonNull protected String value;

  @NonNull
  public String getValue() {
    return value;
  }
}
