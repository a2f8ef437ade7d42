package analytics

/** The SDK's analytics for the identification flow. */
class AnalyticsUseCase
