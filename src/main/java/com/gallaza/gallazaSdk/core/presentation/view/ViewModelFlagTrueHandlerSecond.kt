/*
 * Boolean callback: true shows the owner's second dialog, and false does nothing.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import app.gallaza.ui2.MainActivity2

internal class ViewModelFlagTrueHandlerSecond(private val owner: MainActivity2) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { if (value) MainActivity2.showSecondDialog(owner) }
}
