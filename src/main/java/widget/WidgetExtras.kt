/*
 * Java reads checkedKey as static getCheckedKey on class WidgetExtras.
 */
@file:JvmName("WidgetExtras")

package widget

import X1.c_2

val checkedKey: c_2.a_2<Boolean> = c_2.a_2("android.widget.extra.CHECKED")
