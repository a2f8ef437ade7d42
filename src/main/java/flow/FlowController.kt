package flow

/** The flow controller under the name the main view model uses. */
typealias FlowController = app.flow2.FlowController
