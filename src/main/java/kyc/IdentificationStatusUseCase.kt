package kyc

/** Tracks the identification status. */
class IdentificationStatusUseCase
