// Stand-in for the SpinKit loading-spinner view (com.github.ybq:Android-SpinKit), which no
// reachable registry serves: a plain indeterminate ProgressBar under the same name.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
