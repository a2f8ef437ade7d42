package unnamed

/**
 * All fields default to null, and toList keeps a null in each absent field's slot, so the list
 * always has nine entries in declaration order.
 */
data class NativeContext(
    val app: AppInfo? = null,
    val device: DeviceInfo? = null,
    val library: AssetLoader? = null,
    val locale: String? = null,
    val network: NetworkInfo? = null,
    val os: OsInfo? = null,
    val screen: QuestionnaireFragment? = null,
    val timezone: String? = null,
    val userAgent: String? = null,
) {
    /**
     * Returns the fields as a compact positional list in declaration order,
     * with nested values given as their own lists.
     */
    fun toList(): List<Any?> = listOf(
        app?.toList(),
        device?.toList(),
        library?.toList(),
        locale,
        network?.toList(),
        os?.toList(),
        screen?.toList(),
        timezone,
        userAgent,
    )
}
