/*
 * Contract for types that report a list of provider id strings.
 */
package auth.core;

import java.util.List;

public interface ProviderIds {

  List<String> getProviderIds();
}
