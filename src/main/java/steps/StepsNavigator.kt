package steps

/** The steps navigator the main view model holds for one SDK run. */
class StepsNavigator
