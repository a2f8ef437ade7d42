package flowhandling

/** The flow's progress. */
class FlowProgressUseCase
