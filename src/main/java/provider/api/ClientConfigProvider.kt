package provider.api

import config.Config
import source.ConfigSource

/**
 * An implementation can be used wherever a ConfigSource is expected.
 */
interface ClientConfigProvider : ConfigSource {
    /**
     * Gets the client configuration.
     *
     * @return The client configuration
     */
    fun getConfig(): Config
}
