package steps

/** The steps handler the main view model holds for one SDK run. */
class StepsHandler
