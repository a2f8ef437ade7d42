package app.stepstatus

import com.gallaza.gallazaSdk.idenfycore.networking.Status

/** The upload status of one step of the running session, by step name. */
class StepStatusItem(val name: String, var status: Status)
