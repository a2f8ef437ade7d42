/*
 * Builds Intercom survey colours from two strings, and builds a StringBuilder from a prefix, a
 * number and a suffix.
 */
package app.survey

import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors

fun createSurveyColors(first: String, second: String): SurveyUiColors =
    SurveyCustomization(first, second).toSurveyUiColors()

/**
 * Example: ("Step ", 2, " of 3") gives a builder holding "Step 2 of 3".
 */
fun stringBuilderOf(prefix: String, number: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(number).append(suffix)
