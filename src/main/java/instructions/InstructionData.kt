package instructions

/** The main view model's name for the UI state of one capture step. */
typealias InstructionData = app.identification.titles.CurrentStepUIViewModel
