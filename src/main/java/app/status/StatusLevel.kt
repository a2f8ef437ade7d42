package app.status

/** The level that [StatusComparable] compares by. */
enum class StatusLevel { ERROR }
