package settings

/** The liveness licence storage's API settings; it holds none that the SDK reads. */
class ApiSettings
