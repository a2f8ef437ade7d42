package app.modules

/** What a [FeatureModule]'s configuration is. */
interface Plugin
