package flowhandling

/** The flow's events. */
class FlowEventsUseCase
