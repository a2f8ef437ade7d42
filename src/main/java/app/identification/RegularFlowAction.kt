package app.identification

/** Marks a step of the regular identification flow. */
interface RegularFlowAction
