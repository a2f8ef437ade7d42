package app.bridge2

import android.content.Context
import sdk.ServiceSource

/**
 * ServiceSource handed to SdkBuilder; the context argument is not stored.
 */
class SdkConfig(context: Context) : ServiceSource
