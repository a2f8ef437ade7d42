package app.questionnaire.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import questionnaire.condition.NumberPadder

/**
 * Handles the OnDateSetListener callback from DatePickerDialog and updates the UI.
 */
class DateSelectionListener(val owner: QuestionnaireAdapter.DateViewHolder) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, hence month + 1. Year, month and day are joined by
        // hyphens.
        val date = "$year-${NumberPadder.pad(month + 1)}-${NumberPadder.pad(day)}"
        owner.bindDate(date)
    }
}
