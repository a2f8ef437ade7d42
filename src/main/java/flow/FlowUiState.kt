package flow

/** UI state of one flow run, made anew when the main view model is initialized. */
class FlowUiState
