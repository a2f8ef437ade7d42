package flow

/** The session-start slice under the name the main view model uses. */
typealias SessionStartHandler = app.flow.FlowStepHandler
