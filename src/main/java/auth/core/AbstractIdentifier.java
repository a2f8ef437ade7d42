/*
 * Declares an identifier whose kind string is left to subclasses and whose value accessor is fixed
 * so subclasses cannot override it.
 */
package auth.core;

import androidx.annotation.NonNull;

public abstract class AbstractIdentifier extends Identifier {

  @NonNull
  public abstract String getKind();

  @NonNull
  @Override
  public final String getValue() {
    return this.value;
  }
}
