/*
 * Boolean callback: true shows the owner's third dialog, and false does nothing.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import app.gallaza.ui2.MainActivity2

internal class ViewModelFlagTrueHandler(private val owner: MainActivity2) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        if (flag) MainActivity2.showThirdDialog(owner)
    }
}
