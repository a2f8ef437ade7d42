/*
 * On date set, writes year-month-day into the shared reference, with the zero-based month plus one
 * and each part through NumberPadder.pad, then opens the time picker.
 */
package app.questionnaire.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import kotlin.jvm.internal.Ref
import questionnaire.condition.NumberPadder

class DateThenTimeListener(
    val date: Ref.ObjectRef<String>,
    val startTime: TimePickerDialog
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        date.element = "$year-${NumberPadder.pad(month + 1)}-${NumberPadder.pad(day)}"
        startTime.show()
    }
}
