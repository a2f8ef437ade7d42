package app.modules

/**
 * A feature module with a name, a configuration and an initialisation step.
 */
interface FeatureModule<Config : Plugin> {
    val moduleName: String
    /**
     * Its type is the Config parameter, which must be a Plugin.
     */
    val moduleConfig: Config
    fun initialize()
}
