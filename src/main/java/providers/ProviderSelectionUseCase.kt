package providers

/** The provider chosen for the provider login. */
class ProviderSelectionUseCase
