/*
 * Declares a factory that turns an OsInfo into a NetworkInfo.Builder.
 */
package provider.api

import network.NetworkInfo
import os.OsInfo

public interface RequestBuilderFactory {
    fun create(osInfo: OsInfo): NetworkInfo.Builder
}
