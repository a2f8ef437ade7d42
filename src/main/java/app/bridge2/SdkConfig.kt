/*
 * An empty ServiceSource implementation; its context parameter is accepted but not kept.
 */
package app.bridge2

import android.content.Context
import component.ServiceSource

class SdkConfig(context: Context) : ServiceSource
