/*
 * Renders one questionnaire section as a RecyclerView list with one row per question, and keeps
 * two shared maps in step with what the user enters: answers keyed by question key and a
 * per-question validity flag. setData loads the displayed questions, the full question list and
 * the answers, seeds validity from each question's required flag and redraws everything.
 * onBindViewHolder then restores any stored answer into the row for the question's type. Each
 * inner holder writes edits straight back into those maps and republishes an overall flag that is
 * true only while no question is marked invalid. Checkbox and select rows also call
 * updateDependentQuestions, which inserts or removes rows according to QuestionnaireConditions,
 * and text watchers are active only while their row is attached to the window.
 */
package app.questionnaire.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import answer.AnswerValue
import app.country.Country
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionChoice
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionTypeEnum
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireQuestion
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSection
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import ui.CountryPickerDialog
import events.Event
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import flow.GallazaMainViewModel
import questionnaire.QuestionnaireNavigator
import questionnaire.condition.ConditionParser
import questionnaire.condition.NumberPadder
import questionnaire.condition.QuestionnaireConditions

/**
 * The view holders are inner classes, so they read and write this adapter's question list, answer
 * map and validity map directly. context serves both as the Context for views and dialogs and as
 * the FragmentActivity. countries feeds the country pickers that holders build when they are
 * created.
 */
class QuestionnaireAdapter(
    internal val context: FragmentActivity,
    internal val mainViewModel: GallazaMainViewModel,
    private val questionnaireViewModel: QuestionnaireNavigator,
    private val layoutInflater: LayoutInflater,
    private var countries: List<Country>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overall form validity, wrapped in a one-shot Event. After each change it is recomputed as
     * !questionnaireCurrentValidity.containsValue(false), so a single false entry makes it false:
     * {name: true, email: false} publishes Event(false). Its value is assigned directly, so
     * updates must happen on the main thread, as LiveData.setValue requires.
     */
    private var questionnaireValidity = MutableLiveData<Event<Boolean>>()
    /**
     * Answers by question key. Every write in this adapter stores a fresh map whose only key is
     * "value", holding a StringAnswer, ListAnswer or BooleanAnswer. Clearing most fields removes
     * the question key entirely; the select row's onNothingSelected and an unchecked checkbox keep
     * the key instead. setData replaces this map with the caller's own instance.
     */
    private var questionnaireCurrentAnswers: MutableMap<String, MutableMap<String, AnswerValue?>> = LinkedHashMap()
    /**
     * Per-question validity by key, and the key may be null. setData seeds true for optional
     * questions and false for required ones. Holders then overwrite entries, and a removed
     * question drops its entry so it no longer holds the overall flag at false.
     */
    private var questionnaireCurrentValidity: MutableMap<String?, Boolean> = LinkedHashMap()

    /**
     * Returns the live map object itself, so callers see and can change the same entries the
     * holders update.
     */
    fun getQuestionnaireCurrentValidity(): MutableMap<String?, Boolean> {
        return questionnaireCurrentValidity
    }

    /**
     * Observers of this LiveData receive each recomputed overall flag as a new Event.
     */
    fun getQuestionnaireValidity(): MutableLiveData<Event<Boolean>> {
        return questionnaireValidity
    }

    /**
     * Returns the same map the holders write into, not a snapshot.
     */
    fun getQuestionnaireCurrentAnswers(): MutableMap<String, MutableMap<String, AnswerValue?>> {
        return questionnaireCurrentAnswers
    }

    /**
     * Full question list of the section, copied in setData. updateDependentQuestions searches it
     * for questions tied to an answered one. The adapter itself never inserts into or removes from
     * this list.
     */
    private var questionnaireQuestionsOriginal: MutableList<QuestionnaireQuestion>? = null
    private var currentSection: QuestionnaireSection? = null

    /**
     * Rows currently displayed, in order. Indexes in this list are adapter positions, so every
     * insert or remove here is paired with a notifyItem call at the same index.
     */
    private var currentQuestionnaireQuestions: MutableList<QuestionnaireQuestion>? = null

    /**
     * Holds the last color picker dialog opened by a ColorViewHolder; it can also be read or
     * replaced through getDialog and setDialog.
     */
    private var dialog: AlertDialog? = null

    private var currentQuestion: QuestionnaireQuestion? = null

    fun getCurrentQuestionnaireQuestions(): MutableList<QuestionnaireQuestion>? {
        return currentQuestionnaireQuestions
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun getCurrentQuestion(): QuestionnaireQuestion? {
        return currentQuestion
    }

    fun setCurrentQuestion(currentQuestion: QuestionnaireQuestion?) {
        this.currentQuestion = currentQuestion
    }

    /**
     * Called after a checkbox or select answer changes. filterByCondition returns the questions in
     * the original list that are tied to this question's key, and splitByCondition evaluates each
     * of them against the answers. The returned pair is then applied: questions in the second list
     * are removed together with whatever is tied to them among the displayed rows, and questions
     * in the first list are inserted after the trigger. When there is something to evaluate,
     * currentSection and its key must be non-null, or the !! throws.
     */
    fun updateDependentQuestions(question: QuestionnaireQuestion?, position: Int) {
        val toEval = QuestionnaireConditions.filterByCondition(currentSection?.key, question?.key, questionnaireQuestionsOriginal)
        if (toEval != null) {
            for (questionToShow in toEval) {
                // The answers map is wrapped one level deeper under the section key. Conditions
                // therefore address a value as section key, then question key, then "value".
                val result = QuestionnaireConditions.splitByCondition(questionToShow, mutableMapOf(currentSection!!.key!! to questionnaireCurrentAnswers))
                if (result.second.isNotEmpty())
                    removeQuestions(result.second)

                if (result.second.isNotEmpty()) {
                    // Questions tied to a removed question are looked up among the displayed rows,
                    // not the original list. Only one level is followed: dependents of those
                    // dependents are not searched.
                    for (q in result.second) {
                        val dependencies = QuestionnaireConditions.filterByCondition(currentSection?.key, q.key, currentQuestionnaireQuestions)
                        if (dependencies != null) {
                            removeQuestions(dependencies)
                        }
                    }
                }

                if (result.first.isNotEmpty()) {
                    for (questionToShow in result.first) {
                        if (currentQuestionnaireQuestions?.contains(questionToShow) == true)
                            continue // Question already exists

                        // Checked again for each inserted question, before the insert. It is true
                        // only while the trigger sits in the last row, for example 4 rows with the
                        // trigger at position 3. After the first insert itemCount becomes 5, so
                        // later questions in the same loop see false.
                        val showScrollTo = position == itemCount - 1

                        // Each question goes directly after the trigger at index + 1, so several
                        // questions inserted in one pass end up in reverse order: inserting A and
                        // then B after Q gives Q, B, A. If the trigger is no longer in the list,
                        // nothing is inserted.
                        val index = currentQuestionnaireQuestions?.indexOf(question)
                        if (index != null && index > -1) {
                            currentQuestionnaireQuestions?.add(index + 1, questionToShow)
                            // A new row starts valid only when it is not required, the same rule
                            // setData uses. A stored answer for it is applied when the row binds.
                            questionnaireCurrentValidity[questionToShow.key] = questionToShow.required != true
                            notifyItemInserted(index + 1)

                            if (showScrollTo) {
                                // Sent through the navigator's error state only when the trigger
                                // was the last row before this insert.
                                questionnaireViewModel.getErrorState().value = Event(true)
                            }
                        }
                    }
                }
            }
        }

        // Posted on every call, even when no question depends on the trigger or nothing changed.
        questionnaireViewModel.getVisibilityState().value = Event(true)
    }

    /**
     * Drops each listed question that is currently displayed, removing its stored answer, its row
     * and its validity entry together so a hidden required question stops blocking the overall
     * flag. The index is looked up again for each question, so notifyItemRemoved always gets the
     * position in the list as it stands after earlier removals. Questions that are not displayed
     * are skipped and their answers stay.
     */
    private fun removeQuestions(toRemove: List<QuestionnaireQuestion>) {
        for (question in toRemove) {
            if (currentQuestionnaireQuestions?.contains(question) == true) {
                val index = currentQuestionnaireQuestions?.indexOf(question)

                if (index != null && index > -1) {
                    currentQuestionnaireQuestions?.get(index)?.key?.let { questionnaireCurrentAnswers.remove(it) }
                    currentQuestionnaireQuestions?.remove(question)

                    questionnaireCurrentValidity.remove(question.key)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * Resets the adapter for a new section. Both question lists are copied with toMutableList, so
     * later inserts and removals do not touch the caller's lists. The answers map is kept by
     * reference and edited in place. Validity is seeded from required alone, before any stored
     * answer is read; binding later corrects the entries of answered questions.
     */
    fun setData(
        currentQuestionnaireQuestions: ArrayList<QuestionnaireQuestion>,
        questionnaireQuestionsOriginal: List<QuestionnaireQuestion>?,
        questionnaireCurrentAnswers: LinkedHashMap<String, MutableMap<String, AnswerValue?>>,
        sectionToDisplay: QuestionnaireSection?
    ) {
        this.currentSection = sectionToDisplay

        this.questionnaireQuestionsOriginal = questionnaireQuestionsOriginal?.toMutableList()
        this.currentQuestionnaireQuestions = currentQuestionnaireQuestions.toMutableList()

        // Builds a new map instead of clearing the old one, so a reference obtained earlier from
        // getQuestionnaireCurrentValidity keeps the previous section's entries.
        this.questionnaireCurrentValidity = LinkedHashMap()
        if (this.currentQuestionnaireQuestions != null) {
            for (question in this.currentQuestionnaireQuestions!!) {
                // A null required counts as optional: {required: true} seeds false, while
                // {required: null} or {required: false} seeds true.
                this.questionnaireCurrentValidity[question.key] = question.required != true
            }
        }

        // The overall flag starts true only when no displayed question is required. The !! cannot
        // fail here, because the list was assigned just above.
        val result = this.currentQuestionnaireQuestions!!.find { q -> q.required == true }
        this.questionnaireValidity.value = Event(result == null)
        this.questionnaireCurrentAnswers = questionnaireCurrentAnswers

        // A full redraw, because both the row count and the content of every row can differ from
        // the previous section.
        notifyDataSetChanged()
    }

    /**
     * Only stores the list. A CountryViewHolder builds its picker from countries when the holder
     * is created, so holders created earlier keep the list they had at that time.
     */
    fun setCountries(countries: List<Country>?) {
        this.countries = countries
    }

    override fun getItemCount(): Int {
        return currentQuestionnaireQuestions?.size ?: 0
    }

    /**
     * The view type is the ordinal of the question type, and a missing type falls back to TEXT.
     * onCreateViewHolder decodes the same ordinals, so the two methods must change together.
     */
    override fun getItemViewType(position: Int): Int {
        val question = currentQuestionnaireQuestions?.get(position)

        val type = question?.type ?: QuestionTypeEnum.TEXT
        return type.ordinal
    }

    /**
     * Watchers are registered only while a row is attached and are removed on detach, so text set
     * into a detached holder during binding does not write back into answers or validity. Rows
     * without a text field have nothing to register.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TextViewHolder -> {
                holder.editText.addTextChangedListener(holder.textWatcher)
            }
            is EmailViewHolder -> {
                holder.editText.addTextChangedListener(holder.emailWatcher)
            }
            is PasswordViewHolder -> {
                holder.editText.addTextChangedListener(holder.passwordWatcher)
            }
            is TelViewHolder -> {
                holder.editText.addTextChangedListener(holder.phoneWatcher)
            }
            is UrlViewHolder -> {
                holder.editText.addTextChangedListener(holder.urlTextWatcher)
            }
            is ListViewHolder -> {
                holder.editText.addTextChangedListener(holder.listWatcher)
            }
        }
    }

    /**
     * Must mirror onViewAttachedToWindow exactly. Removing a different watcher object from the one
     * added would leave the first one active, and the next attach would add a second.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TextViewHolder -> {
                holder.editText.removeTextChangedListener(holder.textWatcher)
            }
            is EmailViewHolder -> {
                holder.editText.removeTextChangedListener(holder.emailWatcher)
            }
            is PasswordViewHolder -> {
                holder.editText.removeTextChangedListener(holder.passwordWatcher)
            }
            is TelViewHolder -> {
                holder.editText.removeTextChangedListener(holder.phoneWatcher)
            }
            is UrlViewHolder -> {
                holder.editText.removeTextChangedListener(holder.urlTextWatcher)
            }
            is ListViewHolder -> {
                holder.editText.removeTextChangedListener(holder.listWatcher)
            }
        }
    }

    /**
     * Builds one holder per view type. FLOAT, INTEGER and TEXT_AREA reuse TextViewHolder with
     * their own layouts, so those layouts need the same title_text, description_text and edit_text
     * ids. Any type not matched here gets the plain text row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val rootView = when (viewType) {
            QuestionTypeEnum.TEXT.ordinal -> TextViewHolder(inflater.inflate(R.layout.questionnaire_text_item, parent, false))
            QuestionTypeEnum.SELECT_MULTI.ordinal -> SelectMultiViewHolder(inflater.inflate(R.layout.questionnaire_select_multi_item, parent, false))
            QuestionTypeEnum.COLOR.ordinal -> ColorViewHolder(inflater.inflate(R.layout.questionnaire_color_item, parent, false))
            QuestionTypeEnum.COUNTRY.ordinal -> CountryViewHolder(inflater.inflate(R.layout.questionnaire_country_item, parent, false))
            QuestionTypeEnum.DATE.ordinal -> DateViewHolder(inflater.inflate(R.layout.questionnaire_date_item, parent, false))
            QuestionTypeEnum.DATETIME.ordinal -> DateTimeViewHolder(inflater.inflate(R.layout.questionnaire_datetime_item, parent, false))
            QuestionTypeEnum.EMAIL.ordinal -> EmailViewHolder(inflater.inflate(R.layout.questionnaire_email_item, parent, false))
            QuestionTypeEnum.FILE.ordinal -> FileViewHolder(inflater.inflate(R.layout.questionnaire_file_item, parent, false))
            QuestionTypeEnum.FLOAT.ordinal -> TextViewHolder(inflater.inflate(R.layout.questionnaire_float_item, parent, false))
            QuestionTypeEnum.INTEGER.ordinal -> TextViewHolder(inflater.inflate(R.layout.questionnaire_integer_item, parent, false))
            QuestionTypeEnum.PASSWORD.ordinal -> PasswordViewHolder(inflater.inflate(R.layout.questionnaire_password_item, parent, false))
            QuestionTypeEnum.RADIO.ordinal -> RadioViewHolder(inflater.inflate(R.layout.questionnaire_radio_item, parent, false))
            QuestionTypeEnum.SELECT.ordinal -> SelectViewHolder(inflater.inflate(R.layout.questionnaire_select_item, parent, false))
            QuestionTypeEnum.CHECKBOX.ordinal -> CheckBoxViewHolder(inflater.inflate(R.layout.questionaire_checkbox_row, parent, false))
            QuestionTypeEnum.TEL.ordinal -> TelViewHolder(inflater.inflate(R.layout.questionnaire_tel_item, parent, false))
            QuestionTypeEnum.TEXT_AREA.ordinal -> TextViewHolder(inflater.inflate(R.layout.questionnaire_text_area_item, parent, false))
            QuestionTypeEnum.TIME.ordinal -> TimeViewHolder(inflater.inflate(R.layout.questionnaire_time_item, parent, false))
            QuestionTypeEnum.URL.ordinal -> UrlViewHolder(inflater.inflate(R.layout.questionnaire_url_item, parent, false))
            QuestionTypeEnum.LIST.ordinal -> ListViewHolder(inflater.inflate(R.layout.questionnaire_list_item, parent, false))
            else -> {
                TextViewHolder(inflater.inflate(R.layout.questionnaire_text_item, parent, false))
            }
        }

        return rootView
    }

    /**
     * Restores the row for the question at this position: title with its required marker,
     * description, hint or placeholder, then any stored answer. Each branch casts the holder to
     * the class onCreateViewHolder made for the same type, so if the two disagree the cast throws
     * ClassCastException. A question whose type is null gets a text row from getItemViewType but
     * falls into the empty else branch and is left unbound.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        currentQuestionnaireQuestions?.get(position)?.let { question ->
            when (question.type) {
                QuestionTypeEnum.TEXT -> {
                    val questionnaireTextHolder = holder as TextViewHolder

                    setRequiredTitle(questionnaireTextHolder.titleView, question)

                    questionnaireTextHolder.descriptionView.text = question.description

                    // Clearing first keeps a reused holder from showing the previous question's
                    // text when this question has no answer.
                    questionnaireTextHolder.editText.text.clear()
                    questionnaireTextHolder.editText.hint = question.placeholder

                    // Only the last row gets DONE. With 5 rows, positions 0 to 3 get NEXT and
                    // position 4 gets DONE.
                    if (position < currentQuestionnaireQuestions!!.size - 1)
                        questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else
                        questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

                    // Only a StringAnswer counts. A stored value of any other AnswerValue type
                    // casts to null and is treated as no answer, which leaves validity as it was.
                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireTextHolder.editText.setText(value, TextView.BufferType.EDITABLE)
                        if (question.required == true) {
                            // A required text question is valid once its stored text is non-empty,
                            // and an optional one is always valid. A stored "" therefore gives
                            // false when required and true when optional.
                            questionnaireCurrentValidity[question.key] = value.isNotEmpty()
                        } else {
                            questionnaireCurrentValidity[question.key] = true
                        }
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                // FLOAT and INTEGER are bound exactly like TEXT. The stored value is a string, and
                // this branch applies no numeric check.
                QuestionTypeEnum.FLOAT, QuestionTypeEnum.INTEGER -> {
                    val questionnaireTextHolder = holder as TextViewHolder

                    setRequiredTitle(questionnaireTextHolder.titleView, question)

                    questionnaireTextHolder.descriptionView.text = question.description

                    questionnaireTextHolder.editText.text.clear()
                    questionnaireTextHolder.editText.hint = question.placeholder

                    if (position < currentQuestionnaireQuestions!!.size - 1)
                        questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else
                        questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireTextHolder.editText.setText(value, TextView.BufferType.EDITABLE)
                        if (question.required == true) {
                            questionnaireCurrentValidity[question.key] = value.isNotEmpty()
                        } else {
                            questionnaireCurrentValidity[question.key] = true
                        }
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                QuestionTypeEnum.TEXT_AREA -> {
                    bindTextAreaQuestion(holder, position, question)
                }
                QuestionTypeEnum.COUNTRY -> {
                    val questionnaireTextHolder = holder as CountryViewHolder

                    setRequiredTitle(questionnaireTextHolder.titleView, question)

                    questionnaireTextHolder.descriptionView.text = question.description

                    questionnaireTextHolder.valueView.hint = question.placeholder

                    // The stored value is a country key. setSelectedKey looks up its display name
                    // and also rewrites the answer and the validity entry.
                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireTextHolder.setSelectedKey(value)
                    } else {
                        // With no answer, the row is reset here by hand. setSelectedKey is not
                        // called on this path, and a reused holder may still show the previous
                        // country.
                        questionnaireTextHolder.valueView.text = ""
                        questionnaireTextHolder.arrowIcon.visibility = View.VISIBLE
                        questionnaireTextHolder.clearIcon.visibility = View.INVISIBLE
                    }
                }
                QuestionTypeEnum.URL -> {
                    bindUrlQuestion(holder, position, question)
                }
                QuestionTypeEnum.COLOR -> {
                    val questionnaireColorHolder = holder as ColorViewHolder

                    setRequiredTitle(questionnaireColorHolder.titleView, question)

                    questionnaireColorHolder.descriptionView.text = question.description

                    // The swatch is reset to white before bindColor because bindColor paints only
                    // when a color is stored. Without the reset, a reused holder would keep the
                    // previous question's color.
                    questionnaireColorHolder.colorSwatch.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // bindColor runs on both paths, so a required color question without an
                        // answer is marked invalid here.
                        questionnaireColorHolder.bindColor(question, value)
                    } else {
                        questionnaireColorHolder.bindColor(question, null)
                    }
                }
                QuestionTypeEnum.FILE -> {
                    val questionnaireFileHolder = holder as FileViewHolder

                    setRequiredTitle(questionnaireFileHolder.titleView, question)

                    questionnaireFileHolder.descriptionView.text = question.description

                    questionnaireFileHolder.placeholderView.text = question.placeholder

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // The name shown for the file comes from the main view model's upload
                        // names, not from the stored value.
                        questionnaireFileHolder.bindFile(question.key, value)
                    } else {
                        // With no answer, only the clear icon is hidden; the placeholder text was
                        // already set above.
                        questionnaireFileHolder.clearIcon.visibility = View.INVISIBLE
                    }
                }
                QuestionTypeEnum.DATE -> {
                    val questionnaireDateHolder = holder as DateViewHolder
                    setRequiredTitle(questionnaireDateHolder.titleView, question)

                    questionnaireDateHolder.descriptionView.text = question.description

                    questionnaireDateHolder.valueView.hint = question.placeholder

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // bindDate shows the stored string unchanged, and also rewrites the answer
                        // and, for required questions, the validity entry.
                        questionnaireDateHolder.bindDate(value)
                    } else {
                        questionnaireDateHolder.valueView.text = ""
                        questionnaireDateHolder.arrowIcon.visibility = View.VISIBLE
                        questionnaireDateHolder.clearIcon.visibility = View.INVISIBLE
                    }
                }
                QuestionTypeEnum.TIME -> {
                    bindTimeQuestion(holder, question)
                }
                QuestionTypeEnum.DATETIME -> {
                    val questionnaireDateTimeHolder = holder as DateTimeViewHolder
                    setRequiredTitle(questionnaireDateTimeHolder.titleView, question)

                    questionnaireDateTimeHolder.descriptionView.text = question.description

                    questionnaireDateTimeHolder.valueView.hint = question.placeholder

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    // Example: with the device two hours ahead of UTC, a stored time of 10:00 is
                    // shown as 12:00 on the same day. A value that fails to parse leaves the row
                    // text null.
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // Stored value is in UTC, shown in the local time zone
                        val localValue: String? = try {
                            val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            inputFormatter.timeZone = TimeZone.getTimeZone("UTC")
                            val selectedDate = inputFormatter.parse(value)
                            val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            outputFormatter.timeZone = TimeZone.getDefault()

                            selectedDate?.let { outputFormatter.format(it) }
                        } catch (ignored: Exception) {
                            null
                        }

                        questionnaireDateTimeHolder.valueView.text = localValue

                        // bindDateTime receives the original UTC string, so the stored answer
                        // stays in UTC while the row shows local time. A value that failed to
                        // parse above is still stored and counted as present.
                        questionnaireDateTimeHolder.bindDateTime(value)
                    } else {
                        questionnaireDateTimeHolder.valueView.text = ""
                        questionnaireDateTimeHolder.arrowIcon.visibility = View.VISIBLE
                        questionnaireDateTimeHolder.clearIcon.visibility = View.INVISIBLE
                    }
                }
                QuestionTypeEnum.EMAIL -> {
                    val questionnaireEmailHolder = holder as EmailViewHolder

                    setRequiredTitle(questionnaireEmailHolder.titleView, question)

                    questionnaireEmailHolder.descriptionView.text = question.description

                    questionnaireEmailHolder.editText.text.clear()
                    questionnaireEmailHolder.editText.hint = question.placeholder

                    if (position < currentQuestionnaireQuestions!!.size - 1)
                        questionnaireEmailHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else
                        questionnaireEmailHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireEmailHolder.editText.setText(value, TextView.BufferType.EDITABLE)
                        if (question.required == true) {
                            // A required email needs non-empty text that matches
                            // Patterns.EMAIL_ADDRESS. An optional one also accepts an empty
                            // string, so "" is invalid only when the question is required.
                            questionnaireCurrentValidity[question.key] = value.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
                        } else {
                            questionnaireCurrentValidity[question.key] = (value.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(value).matches())
                        }
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                QuestionTypeEnum.PASSWORD -> {
                    val questionnairePasswordHolder = holder as PasswordViewHolder

                    setRequiredTitle(questionnairePasswordHolder.titleView, question)

                    questionnairePasswordHolder.descriptionView.text = question.description

                    questionnairePasswordHolder.editText.text.clear()
                    questionnairePasswordHolder.editText.hint = question.placeholder

                    if (position < currentQuestionnaireQuestions!!.size - 1)
                        questionnairePasswordHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else
                        questionnairePasswordHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // The stored password is restored in full. Whether it shows as dots
                        // depends on the holder's own toggle state, which this bind leaves as it
                        // was.
                        questionnairePasswordHolder.editText.setText(value, TextView.BufferType.EDITABLE)
                        if (question.required == true) {
                            questionnaireCurrentValidity[question.key] = value.isNotEmpty()
                        } else {
                            questionnaireCurrentValidity[question.key] = true
                        }
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                QuestionTypeEnum.RADIO -> {
                    val questionnaireRadioHolder = holder as RadioViewHolder

                    setRequiredTitle(questionnaireRadioHolder.titleView, question)

                    questionnaireRadioHolder.descriptionView.text = question.description

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value

                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        // The stored key is matched against this question's choices. A key that
                        // matches none gives null, and bindRadio treats null as no selection.
                        questionnaireRadioHolder.bindRadio(position, currentQuestionnaireQuestions?.get(position)?.choices?.find { choice -> choice.key == value })
                    } else {
                        questionnaireRadioHolder.bindRadio(position, null)
                    }
                }
                QuestionTypeEnum.SELECT_MULTI -> {
                    val questionnaireSelectMultiHolder = holder as SelectMultiViewHolder

                    questionnaireSelectMultiHolder.titleView.let { setRequiredTitle(it, question) }

                    questionnaireSelectMultiHolder.descriptionView.text = question.description

                    // Cleared before restoring, so a reused holder does not carry the previous
                    // question's selections.
                    questionnaireSelectMultiHolder.selectedValues.clear()

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.ListAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        for (selectedValue in value) {
                            questionnaireSelectMultiHolder.selectedValues.add(selectedValue)
                        }
                        // Any stored list, even an empty one, marks the row valid here. For
                        // required questions bindSelectMulti then overwrites this with
                        // selectedValues.isNotEmpty(), so a stored empty list ends up false.
                        questionnaireCurrentValidity[question.key] = true
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }

                    questionnaireSelectMultiHolder.bindSelectMulti(position)
                }
                QuestionTypeEnum.SELECT -> {
                    val questionnaireSelectHolder = holder as SelectViewHolder

                    setRequiredTitle(questionnaireSelectHolder.titleView, question)
                    // bindSelect builds the spinner items before the stored value is applied, so
                    // the index found below refers to the same list the spinner shows.
                    questionnaireSelectHolder.bindSelect(position)

                    questionnaireSelectHolder.descriptionView.text = question.description

                    questionnaireSelectHolder.spinner.prompt = question.placeholder

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        val choices = question.choices?.toMutableList()

                        // Adds the same placeholder entry that bindSelect inserts for optional
                        // questions, so the indexes line up. With choices [A, B], an optional
                        // question shows [placeholder, A, B] and a stored "B" selects index 2; a
                        // required one selects index 1.
                        if (question.required != true && choices != null) {
                            choices.add(0, QuestionChoice(null, question.placeholder))
                        }

                        var selectedIndex = -1
                        var index = 0
                        // The !! requires the question to have choices whenever a select answer is
                        // stored. The first choice whose key equals the stored value is selected.
                        for (choice in choices!!) {
                            if (choice.key == value) {
                                selectedIndex = index
                                break
                            }

                            index++
                        }

                        questionnaireSelectHolder.spinner.setSelection(selectedIndex)
                        questionnaireCurrentValidity[question.key] = true
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                QuestionTypeEnum.CHECKBOX -> {
                    val questionnaireCheckBoxHolder = holder as CheckBoxViewHolder

                    setRequiredTitle(questionnaireCheckBoxHolder.titleView, question)

                    questionnaireCheckBoxHolder.descriptionView.text = question.description

                    questionnaireCheckBoxHolder.placeholderView.text = question.placeholder

                    // A checkbox answer is a BooleanAnswer. For a required question the stored
                    // value itself becomes the validity, so a stored false keeps the form invalid;
                    // an optional question is always valid.
                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.BooleanAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireCheckBoxHolder.checkBox.isChecked = value

                        if (question.required == true) {
                            questionnaireCurrentValidity[question.key] = value
                        } else {
                            questionnaireCurrentValidity[question.key] = true
                        }

                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    } else {
                        // With no answer the box is shown unchecked, and the seeded validity is
                        // left as it was.
                        questionnaireCheckBoxHolder.checkBox.isChecked = false
                    }
                }
                QuestionTypeEnum.TEL -> {
                    val questionnaireTelHolder = holder as TelViewHolder

                    setRequiredTitle(questionnaireTelHolder.titleView, question)

                    questionnaireTelHolder.descriptionView.text = question.description

                    questionnaireTelHolder.editText.text.clear()
                    questionnaireTelHolder.editText.hint = question.placeholder

                    if (position < currentQuestionnaireQuestions!!.size - 1)
                        questionnaireTelHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else
                        questionnaireTelHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

                    val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
                    if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
                        questionnaireTelHolder.editText.setText(value, TextView.BufferType.EDITABLE)
                        if (question.required == true) {
                            // Phone validity comes from
                            // ConditionParser.isValidInternationalPhoneNumber, called with the
                            // activity as context. As with email, an empty optional number is
                            // valid.
                            questionnaireCurrentValidity[question.key] = value.isNotEmpty() && ConditionParser.isValidInternationalPhoneNumber(value, context)
                        } else {
                            questionnaireCurrentValidity[question.key] = (value.isEmpty() || ConditionParser.isValidInternationalPhoneNumber(value, context))
                        }
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }
                }
                QuestionTypeEnum.LIST -> {
                    bindListQuestion(holder, question)
                }
                else -> {

                }
            }
        }
    }

    /**
     * For a required question the title gets a trailing " *" in the primaryClick color. For "Name"
     * the text becomes "Name *", and the span covers indexes 4 to 6, which are the space and the
     * asterisk. The builder is copied into an immutable SpannedString before it is set; an
     * optional question gets its plain title.
     */
    private fun setRequiredTitle(titleView: TextView, question: QuestionnaireQuestion) {
        titleView.text = if (question.required == true) {
            val spannable = SpannableStringBuilder()
            spannable.append(question.title)
            val blue = ContextCompat.getColor(context, R.color.primaryClick)
            val foregroundSpan = ForegroundColorSpan(blue)

            val start = spannable.length
            spannable.append(" *")
            spannable.setSpan(foregroundSpan, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            SpannedString(spannable)
        } else question.title
    }

    /**
     * A list answer is shown as its items each followed by ", ", so [a, b] becomes "a, b, " and
     * the field is ready for the next item. For a required question, a stored empty list gives ""
     * and so marks the row invalid.
     */
    private fun bindListQuestion(holder: RecyclerView.ViewHolder, question: QuestionnaireQuestion) {
        val questionnaireListHolder = holder as ListViewHolder

        setRequiredTitle(questionnaireListHolder.titleView, question)

        questionnaireListHolder.descriptionView.text = question.description

        questionnaireListHolder.editText.text.clear()
        questionnaireListHolder.editText.hint = question.placeholder

        val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.ListAnswer)?.value
        if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
            var valueString = ""

            for (item in value) {
                valueString += "$item, "
            }
            questionnaireListHolder.editText.setText(valueString, TextView.BufferType.EDITABLE)
            if (question.required == true) {
                questionnaireCurrentValidity[question.key] = valueString.isNotEmpty()
            } else {
                questionnaireCurrentValidity[question.key] = true
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }
    }

    /**
     * The stored time string is shown unchanged. bindTime also rewrites the answer and, for
     * required questions, the validity entry.
     */
    private fun bindTimeQuestion(holder: RecyclerView.ViewHolder, question: QuestionnaireQuestion) {
        val questionnaireTimeHolder = holder as TimeViewHolder
        setRequiredTitle(questionnaireTimeHolder.titleView, question)

        questionnaireTimeHolder.descriptionView.text = question.description

        questionnaireTimeHolder.valueView.hint = question.placeholder

        val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
        if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
            questionnaireTimeHolder.valueView.text = value
            questionnaireTimeHolder.bindTime(value)
        } else {
            questionnaireTimeHolder.valueView.text = ""
            questionnaireTimeHolder.arrowIcon.visibility = View.VISIBLE
            questionnaireTimeHolder.clearIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * Validity uses Patterns.WEB_URL, and an empty value passes only for optional questions. This
     * bind restores text and validity only; the row's error view is left as the holder last had
     * it.
     */
    private fun bindUrlQuestion(holder: RecyclerView.ViewHolder, position: Int, question: QuestionnaireQuestion) {
        val questionnaireUrlHolder = holder as UrlViewHolder

        setRequiredTitle(questionnaireUrlHolder.titleView, question)

        questionnaireUrlHolder.descriptionView.text = question.description

        questionnaireUrlHolder.editText.text.clear()
        questionnaireUrlHolder.editText.hint = question.placeholder

        if (position < currentQuestionnaireQuestions!!.size - 1) {
            questionnaireUrlHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        } else questionnaireUrlHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

        val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
        if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
            questionnaireUrlHolder.editText.setText(value, TextView.BufferType.EDITABLE)
            if (question.required == true) {
                questionnaireCurrentValidity[question.key] = value.isNotEmpty() && Patterns.WEB_URL.matcher(value).matches()
            } else {
                questionnaireCurrentValidity[question.key] = value.isEmpty() || Patterns.WEB_URL.matcher(value).matches()
            }
            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }
    }

    /**
     * Same steps as the TEXT branch, applied to the TextViewHolder built from the text area
     * layout.
     */
    private fun bindTextAreaQuestion(holder: RecyclerView.ViewHolder, position: Int, question: QuestionnaireQuestion) {
        val questionnaireTextHolder = holder as TextViewHolder

        setRequiredTitle(questionnaireTextHolder.titleView, question)

        questionnaireTextHolder.descriptionView.text = question.description

        questionnaireTextHolder.editText.text.clear()
        questionnaireTextHolder.editText.hint = question.placeholder

        if (position < currentQuestionnaireQuestions!!.size - 1) {
            questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        } else questionnaireTextHolder.editText.imeOptions = EditorInfo.IME_ACTION_DONE

        val value = (questionnaireCurrentAnswers[question.key]?.get("value") as? AnswerValue.StringAnswer)?.value
        if (questionnaireCurrentAnswers.containsKey(question.key) && value != null) {
            questionnaireTextHolder.editText.setText(value, TextView.BufferType.EDITABLE)
            if (question.required == true) {
                questionnaireCurrentValidity[question.key] = value.isNotEmpty()
            } else {
                questionnaireCurrentValidity[question.key] = true
            }
            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }
    }

    /**
     * Hides the soft keyboard of the window the view belongs to. Each holder passes this to
     * ClickBinder.bind for its whole row.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Serves TEXT, TEXT_AREA, FLOAT and INTEGER rows. Its watcher is attached only while the row
     * is attached to the window.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reads the question at adapterPosition on each edit, so the row always writes under
            // the question it currently shows. Validity is written only for required questions; an
            // optional one keeps its seeded true. Non-empty text is stored as a StringAnswer, and
            // empty text removes the answer, so deleting the last character removes the key.
            override fun afterTextChanged(s: Editable?) {
                val question = currentQuestionnaireQuestions?.get(adapterPosition)

                if (question != null && question.required == true) {
                    questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty()
                }

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    if (editText.text.isNotEmpty()) {
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(editText.text.toString()))
                    } else questionnaireCurrentAnswers.remove(key)
                }

                questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                // Focus swaps between the focused and normal border drawables; this row has no
                // error border.
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    /**
     * URL row. Its error_text view is exposed for urlTextWatcher, which is built with this adapter
     * and this holder.
     */
    inner class UrlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)
        val errorView: TextView = itemView.findViewById(R.id.error_text)

        /** Checks each edit, optional or required, and shows the error for text that is no URL. */
        val urlTextWatcher = UrlTextWatcher(this@QuestionnaireAdapter, this)

        val urlWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                currentQuestionnaireQuestions?.get(adapterPosition)?.let { question ->

                    if (question.required == true) {
                        questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty() && Patterns.WEB_URL.matcher(editText.text).matches()
                    }

                    currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                        if (editText.text.isNotEmpty()) {
                            questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(editText.text.toString()))
                        } else questionnaireCurrentAnswers.remove(key)
                    }

                    questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                }
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        /**
         * When focus is lost, the normal border comes back only for empty text or text matching
         * Patterns.WEB_URL. Any error border on other text stays.
         */
        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else if (editText.text.toString().isEmpty() || Patterns.WEB_URL.matcher(editText.text).matches()) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    inner class EmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)
        val errorView: TextView = itemView.findViewById(R.id.error_text)

        val emailWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Unlike the text row, validity is also written for optional questions: valid when
            // empty or matching Patterns.EMAIL_ADDRESS. The error border and message appear only
            // for non-empty text that does not match, so clearing the field hides the error.
            override fun afterTextChanged(s: Editable?) {
                val question = currentQuestionnaireQuestions?.get(adapterPosition)

                if (question != null && question.required == true) {
                    questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(editText.text).matches()
                } else questionnaireCurrentValidity[question?.key] = editText.text.toString().isEmpty() || Patterns.EMAIL_ADDRESS.matcher(editText.text).matches()

                if (editText.text.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(editText.text).matches()) {
                    editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_error)
                    errorView.visibility = View.VISIBLE
                } else {
                    editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
                    errorView.visibility = View.INVISIBLE
                }

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    if (editText.text.isNotEmpty()) {
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(editText.text.toString()))
                    } else questionnaireCurrentAnswers.remove(key)
                }

                questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        /**
         * When focus is lost, the normal border is restored only for empty or matching text, so
         * the error border set by the watcher stays on an invalid address.
         */
        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else if (editText.text.toString().isEmpty() || Patterns.EMAIL_ADDRESS.matcher(editText.text).matches()) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    inner class TelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)
        val errorView: TextView = itemView.findViewById(R.id.error_text)

        val phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An empty field is valid when optional and always shows the normal border. A
            // non-empty field is checked with isValidInternationalPhoneNumber once for validity
            // and again for the error display.
            override fun afterTextChanged(s: Editable?) {
                val question = currentQuestionnaireQuestions?.get(adapterPosition)

                if (question != null && question.required == true) {
                    questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty() && ConditionParser.isValidInternationalPhoneNumber(editText.text, context)
                } else questionnaireCurrentValidity[question?.key] = editText.text.toString().isEmpty() || ConditionParser.isValidInternationalPhoneNumber(editText.text, context)

                if (editText.text.isNotEmpty()) {
                    if (!ConditionParser.isValidInternationalPhoneNumber(editText.text, context)) {
                        editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_error)
                        errorView.visibility = View.VISIBLE
                    } else {
                        editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
                        errorView.visibility = View.INVISIBLE
                    }
                } else {
                    editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
                    errorView.visibility = View.INVISIBLE
                }

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    if (editText.text.isNotEmpty()) {
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(editText.text.toString()))
                    } else questionnaireCurrentAnswers.remove(key)
                }

                questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else {
                // An invalid number keeps its error border
                if (editText.text.toString().isNotEmpty() && !ConditionParser.isValidInternationalPhoneNumber(editText.text, context)) {
                    return
                }
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    /**
     * Edits a comma-separated list. Separators are inserted only by the editor action, and the
     * watcher parses the text into a ListAnswer.
     */
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)

        val listWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The text is passed through ConditionParser.removeWhiteSpaces, split on commas, and
            // empty pieces are dropped. If the helper returns "a,b,", the split gives [a, b, ""]
            // and the stored list is [a, b].
            override fun afterTextChanged(s: Editable?) {
                if (editText.text.lastOrNull() != ',') {
                    val question = currentQuestionnaireQuestions?.get(adapterPosition)

                    if (question != null && question.required == true) {
                        // A required list is valid while the field has any text, and an optional
                        // list is always valid.
                        questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty()
                    } else questionnaireCurrentValidity[question?.key] = true

                    currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                        if (editText.text.isNotEmpty()) {
                            val value = ConditionParser.removeWhiteSpaces(editText.text.toString()).split(",").toMutableList()
                            // Iterates over a copy because entries are removed from value inside
                            // the loop. Each remove drops the first equal element; every element
                            // removed is empty, so no empty entries remain.
                            value.toMutableList().forEach {
                                if (it.isEmpty())
                                    value.remove(it)
                            }

                            questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.ListAnswer(value))
                        } else questionnaireCurrentAnswers.remove(key)
                    }

                    questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                } else {
                    // A typed comma is dropped; separators are added on the editor action
                    editText.setText(editText.text.subSequence(0, editText.text.length - 1).toString())
                    // The setText above replaces the content and fires this watcher again, now
                    // without the trailing comma, and that second run stores the list. This line
                    // then moves the cursor back to the end of the text.
                    editText.setSelection(editText.length())
                }
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            editText.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        /**
         * SEND, NEXT and DONE are all consumed by returning true, so none of them moves focus from
         * here. Non-empty text that does not already end in a comma or space gets ", " appended,
         * so "red" becomes "red, ". Because it ends in a space, the watcher leaves it in place.
         */
        private fun onEditorAction(actionId: Int): Boolean {
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                if (editText.text.isNotEmpty()) {
                    val lastChar = editText.text.lastOrNull()
                    if (lastChar != ',' && lastChar != ' ') {
                        editText.text.append(", ")
                    }
                }
                handled = true
            }
            return handled
        }

        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    inner class PasswordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val editText: EditText = itemView.findViewById(R.id.edit_text)
        val visibilityToggle: ImageView = itemView.findViewById(R.id.password_toggle)

        /**
         * Kept per holder and not reset on bind, so a reused holder keeps the shown or hidden mode
         * it last had.
         */
        private var passwordVisible = false

        val passwordWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The visibility toggle is shown only while the field has text.
                visibilityToggle.visibility = if (editText.text.toString().isEmpty()) View.INVISIBLE else View.VISIBLE

                val question = currentQuestionnaireQuestions?.get(adapterPosition)

                if (question != null && question.required == true) {
                    questionnaireCurrentValidity[question.key] = editText.text.toString().isNotEmpty()
                }

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    if (editText.text.isNotEmpty()) {
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(editText.text.toString()))
                    } else questionnaireCurrentAnswers.remove(key)
                }

                questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            // Flips between HideReturnsTransformationMethod, which shows the characters, and
            // PasswordTransformationMethod, and swaps the icon to match.
            ClickBinder.bind(visibilityToggle) {
                if (!passwordVisible) {
                    visibilityToggle.setImageResource(R.drawable.ic_password_shown)
                    passwordVisible = true
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    visibilityToggle.setImageResource(R.drawable.ic_password_hidden)
                    passwordVisible = false
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }

            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        private fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_focused)
            } else {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
            }
        }
    }

    inner class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        val placeholderView: TextView = itemView.findViewById(R.id.placeholder)

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            checkBox.setOnClickListener { onCheckClicked() }
        }

        /**
         * Unlike text rows, an unchecked box is stored as BooleanAnswer(false) instead of being
         * removed, so its key stays in the answers. Validity follows isChecked for required
         * questions only.
         */
        private fun onCheckClicked() {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null && question.required == true) {
                questionnaireCurrentValidity[question.key] = checkBox.isChecked
            }

            currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.BooleanAnswer(checkBox.isChecked))
            }

            // updateDependentQuestions evaluates conditions against the answers map, so the answer
            // written just above must come first. The posted refresh later reads the validity map
            // as it is when the block runs, not as it was at the click.
            updateDependentQuestions(question, adapterPosition)

            // Refresh the overall validity once dependent questions have been updated
            Handler(Looper.getMainLooper()).postDelayed({
                questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
            }, 150L)
        }
    }

    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val radioGroup: RadioGroup = itemView.findViewById(R.id.radio_group)

        /**
         * Writes validity for every radio question: always true when optional, and true when
         * required only if a choice is selected.
         */
        fun bindRadio(position: Int, selectedChoice: QuestionChoice?) {

            questionnaireCurrentValidity[currentQuestionnaireQuestions?.get(position)?.key] = currentQuestionnaireQuestions?.get(position)?.required != true || selectedChoice != null

            val choices = currentQuestionnaireQuestions?.get(position)?.choices
            // Buttons are rebuilt on every bind from this question's choices, with the stored
            // choice checked.
            radioGroup.clearCheck()
            radioGroup.removeAllViews()
            if (choices != null) {
                for (choice in choices) {
                    val radioButton = RadioButton(context)

                    // Two-state tint: disabled_radio_btn while disabled and enabled_radio_btn
                    // otherwise. A ColorStateList uses the first state set that matches, so the
                    // disabled entry must come first.
                    val inputList = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled))
                    val outputList = intArrayOf(ContextCompat.getColor(context, R.color.disabled_radio_btn), ContextCompat.getColor(context, R.color.enabled_radio_btn))
                    val myList = ColorStateList(inputList, outputList)

                    radioButton.setTextColor(ContextCompat.getColor(context, R.color.questionnaire_text_color))

                    radioButton.buttonTintList = myList

                    // Each rebuilt button gets a fresh generated id, which the RadioGroup uses to
                    // track which button is checked.
                    radioButton.id = View.generateViewId()
                    radioButton.text = choice.title
                    // The typeface is loaded from the app assets again for every button on every
                    // bind.
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_regular.ttf")
                    radioButton.textSize = 13f
                    radioButton.typeface = typeface
                    radioButton.isChecked = selectedChoice?.key == choice.key

                    // Each button gets its own ChoiceClickListener, built with the adapter, this
                    // holder and that button's choice.
                    radioButton.setOnClickListener(ChoiceClickListener(this@QuestionnaireAdapter, this, choice))

                    radioGroup.addView(radioButton)
                }
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
        }
    }

    inner class SelectMultiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val choicesList: RecyclerView = itemView.findViewById(R.id.multi_select_list)

        val selectedValues = ArrayList<String>()

        /**
         * Rebuilds the choices list with a new ChoiceAdapter and layout manager on every bind. The
         * adapter gets this question's choices (an empty list when there are none), the holder's
         * selectedValues and a ChoiceCheckedListener. For required questions, validity is whether
         * selectedValues holds anything.
         */
        fun bindSelectMulti(position: Int) {
            if (currentQuestionnaireQuestions?.get(position)?.required == true) {
                questionnaireCurrentValidity[currentQuestionnaireQuestions?.get(position)?.key] = selectedValues.isNotEmpty()
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))

            val adapter = ChoiceAdapter(currentQuestionnaireQuestions?.get(position)?.choices?.toMutableList() ?: emptyList<QuestionChoice>(), selectedValues, ChoiceCheckedListener())

            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            choicesList.adapter = adapter
            choicesList.layoutManager = layoutManager
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
        }

        /** Tells the choice rows which holder and adapter a checked box updates. */
        inner class ChoiceCheckedListener : ChoiceAdapter.ChoiceListener {
            val selectMulti: SelectMultiViewHolder get() = this@SelectMultiViewHolder
            val adapter: QuestionnaireAdapter get() = this@QuestionnaireAdapter
        }
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val valueView: TextView = itemView.findViewById(R.id.country_value_text)

        val arrowIcon: ImageView = itemView.findViewById(R.id.country_arrow_icon)
        val clearIcon: ImageView = itemView.findViewById(R.id.clear_icon)

        private var selectedKey: String? = null

        internal var countryPicker: CountryPickerDialog? = null

        /**
         * Applies a country key. For required questions, validity is whether a key is present. A
         * key shows the name of the first country in countries whose countryISO equals it and is
         * stored as a StringAnswer; first throws when no country matches, and a null countries
         * list shows null. A null key restores the arrow and removes the answer.
         */
        fun setSelectedKey(selectedKey: String?) {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null) {
                if (question.required == true) {
                    questionnaireCurrentValidity[question.key] = selectedKey != null
                }
            }

            if (selectedKey != null) {
                valueView.text = countries?.first { country ->
                    country.countryISO == selectedKey
                }?.name

                arrowIcon.visibility = View.INVISIBLE
                clearIcon.visibility = View.VISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(selectedKey))
                }
            } else {
                arrowIcon.visibility = View.VISIBLE
                clearIcon.visibility = View.INVISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers.remove(key)
                }
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }

        internal fun setValue(selectedKey: String?) {
            this.selectedKey = selectedKey
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            // The picker is built once per holder, from countries as they are when the holder is
            // created.
            countryPicker = CountryPickerDialog(context, layoutInflater, countries)

            ClickBinder.bind(valueView) {
                // The picker gets a CountrySelectedListener built with this holder.
                countryPicker?.show(CountrySelectedListener(this))
            }

            // Clearing goes through setSelectedKey(null), so the answer, validity and icons are
            // reset together. The hint is then reloaded from the current question's placeholder.
            ClickBinder.bind(clearIcon) {
                setValue(null)
                setSelectedKey(null)

                valueView.text = ""
                valueView.hint = currentQuestionnaireQuestions?.get(adapterPosition)?.placeholder
            }
        }
    }

    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)
        val spinner: Spinner = itemView.findViewById(R.id.spinner)

        private var selectedChoice: QuestionChoice? = null

        /**
         * Builds the spinner items, with a leading placeholder choice whose key is null for
         * optional questions. It also installs a fresh listener that captures this bind's choices
         * and question.
         */
        fun bindSelect(position: Int) {
            val question = currentQuestionnaireQuestions?.get(position)
            val choices = question?.choices?.toMutableList()

            if (question != null && question.required != true && choices != null) {
                choices.add(0, QuestionChoice(null, question.placeholder))
            }

            val adapter = ChoiceAdapter2(context, choices as ArrayList<QuestionChoice>?)

            spinner.adapter = adapter

            val item = question

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Each selection takes the choice at spinner.selectedItemPosition from the list
                // built in this bind and stores its key as the answer. It marks a required
                // question valid and updates dependent questions.
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    setSelectedChoice(choices?.get(spinner.selectedItemPosition))
                    spinner.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)

                    if (currentQuestionnaireQuestions?.get(adapterPosition)?.required == true) {
                        questionnaireCurrentValidity[item?.key] = true
                    }

                    currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(selectedChoice!!.key))
                    }

                    updateDependentQuestions(item, adapterPosition)

                    // Refresh the overall validity once dependent questions have been updated
                    Handler(Looper.getMainLooper()).postDelayed({
                        questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
                    }, 150L)
                }

                // When nothing is selected, the key is kept with a null value instead of being
                // removed, and a required question becomes invalid.
                override fun onNothingSelected(p0: AdapterView<*>?) {
                    setSelectedChoice(null)
                    if (currentQuestionnaireQuestions?.get(adapterPosition)?.required == true) {
                        questionnaireCurrentValidity[item?.key] = false
                    }

                    currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                        questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to null)
                    }
                }
            }

            // Touching the spinner restores the normal border. Returning false lets the spinner
            // handle the touch as usual.
            spinner.setOnTouchListener { _, _ ->
                resetSpinnerBackground()
                false
            }
        }

        private fun resetSpinnerBackground() {
            spinner.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border)
        }

        fun setSelectedChoice(selectedChoice: QuestionChoice?) {
            this.selectedChoice = selectedChoice
        }

        fun getSelectedChoice(): QuestionChoice? {
            return selectedChoice
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
        }
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val colorSwatch: ConstraintLayout = itemView.findViewById(R.id.color_swatch)

        /**
         * For required questions, validity is whether a color string is present. Color.parseColor
         * throws IllegalArgumentException on a string it cannot read, so stored values must be in
         * a form it accepts, such as "#3366cc".
         */
        fun bindColor(question: QuestionnaireQuestion, responseColor: String?) {
            if (question.required == true) {
                questionnaireCurrentValidity[question.key] = responseColor != null
            }

            if (responseColor != null) {
                colorSwatch.setBackgroundColor(Color.parseColor(responseColor))
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }

        /**
         * Opens the color picker dialog titled with the question's description, with alpha and
         * brightness bars. The shown dialog is kept in the adapter's dialog field, replacing any
         * earlier one.
         */
        internal fun openColorPicker() {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            val colorPickerBuilder = com.skydoves.colorpickerview.ColorPickerDialog.Builder(context)
            colorPickerBuilder.setTitle(question?.description)
            colorPickerBuilder.setPositiveButton(context.getString(android.R.string.ok), ColorEnvelopeListener { envelope: ColorEnvelope, _: Boolean ->
                onColorSelected(question, envelope)
            })
            colorPickerBuilder.setNegativeButton(context.getString(android.R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            colorPickerBuilder.attachAlphaSlideBar(true)
            colorPickerBuilder.attachBrightnessSlideBar(true)
            colorPickerBuilder.setBottomSpace(12)
            dialog = colorPickerBuilder.show()
        }

        private fun onColorSelected(question: QuestionnaireQuestion?, envelope: ColorEnvelope) {
            colorSwatch.setBackgroundColor(envelope.color)

            if (question != null && question.required == true) {
                questionnaireCurrentValidity[question.key] = true
            }

            currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                // The hex code starts with the alpha component, which is not stored
                val hexColor = "#" + envelope.hexCode.substring(2).lowercase(Locale.ROOT)
                // For example, a hex code of FF3366CC is stored as #3366cc. The swatch itself was
                // painted above with the full color, alpha included.
                questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(hexColor))
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }
            colorSwatch.setOnClickListener { openColorPicker() }
        }
    }

    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val valueView: TextView = itemView.findViewById(R.id.date_value_text)

        val arrowIcon: ImageView = itemView.findViewById(R.id.date_icon)
        val clearIcon: ImageView = itemView.findViewById(R.id.clear_icon)

        /**
         * Shared by restore, pick and clear. For required questions, validity is whether a value
         * exists. A value is shown and stored as a StringAnswer; null restores the arrow and
         * removes the answer.
         */
        fun bindDate(value: String?) {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null) {
                if (question.required == true) {
                    questionnaireCurrentValidity[question.key] = value != null
                }
            }

            if (value != null) {
                valueView.text = value

                arrowIcon.visibility = View.INVISIBLE
                clearIcon.visibility = View.VISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(value))
                }
            } else {
                arrowIcon.visibility = View.VISIBLE
                clearIcon.visibility = View.INVISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers.remove(key)
                }
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            // The picker opens on the date at which this holder was created, not the date of the
            // click.
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)

            val returnListener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    valueView.text = "$dayOfMonth/${(monthOfYear + 1)}/$year"

                    bindDate("$dayOfMonth/${(monthOfYear + 1)}/$year")
                }
            }

            // Picked dates reach this row through a DateSelectionListener built with this holder.
            val datePicker = DatePickerDialog(context, DateSelectionListener(this), mYear, mMonth, mDay)

            ClickBinder.bind(valueView) { datePicker.show() }

            // Clearing runs bindDate(null) first so the answer and validity reset, then blanks the
            // text and restores the current question's placeholder as hint.
            ClickBinder.bind(clearIcon) {
                bindDate(null)
                valueView.text = ""
                valueView.hint = currentQuestionnaireQuestions?.get(adapterPosition)?.placeholder
            }
        }
    }

    inner class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val valueView: TextView = itemView.findViewById(R.id.time_value_text)

        val arrowIcon: ImageView = itemView.findViewById(R.id.time_icon)
        val clearIcon: ImageView = itemView.findViewById(R.id.clear_icon)

        private var selectedTime: String? = null

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            val calendar = Calendar.getInstance()
            val mHour = calendar.get(Calendar.HOUR_OF_DAY)
            val mMinute = calendar.get(Calendar.MINUTE)

            // Hour and minute each go through NumberPadder.pad and are joined with a colon. The
            // string is shown and then passed to bindTime, which stores it.
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker: TimePicker, hour: Int, minute: Int ->
                val timeStr = "${NumberPadder.pad(hour)}:${NumberPadder.pad(minute)}"

                selectedTime = timeStr

                valueView.text = timeStr

                bindTime(selectedTime)
            }

            // The dialog is in 24-hour mode and starts at the time the holder was created.
            val timePicker = TimePickerDialog(context, timeSetListener, mHour, mMinute, true)

            ClickBinder.bind(valueView) { timePicker.show() }

            // Clearing resets the picked time and runs bindTime(null), so the answer is removed
            // and a required question turns invalid.
            ClickBinder.bind(clearIcon) {
                selectedTime = null

                bindTime(selectedTime)

                valueView.text = ""
                valueView.hint = currentQuestionnaireQuestions?.get(adapterPosition)?.placeholder
            }
        }

        /**
         * For required questions, validity is whether a value exists. A value is stored as a
         * StringAnswer and shows the clear icon; null removes the answer.
         */
        fun bindTime(value: String?) {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null) {
                if (question.required == true) {
                    questionnaireCurrentValidity[question.key] = value != null
                }
            }

            if (value != null) {
                arrowIcon.visibility = View.INVISIBLE
                clearIcon.visibility = View.VISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(value))
                }
            } else {
                arrowIcon.visibility = View.VISIBLE
                clearIcon.visibility = View.INVISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers.remove(key)
                }
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }
    }

    inner class DateTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val valueView: TextView = itemView.findViewById(R.id.datetime_value_text)

        val arrowIcon: ImageView = itemView.findViewById(R.id.datetime_icon)
        val clearIcon: ImageView = itemView.findViewById(R.id.clear_icon)

        private var selectedDateTime: String? = null

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            // selectedDate is set by the date dialog and read by the time dialog's listener. The
            // date dialog opens the time dialog itself, so the date is always chosen first.
            var selectedDate: String? = null
            var selectedTime: String?

            val calendar = Calendar.getInstance()

            // Example of the conversion: with the device two hours ahead of UTC, a picked 12:00 is
            // parsed as the instant 10:00 UTC. Subtracting the 2 h offset and formatting in the
            // device zone gives "10:00", which is the UTC clock time that the bind branch converts
            // back to 12:00 for display.
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker: TimePicker, hour: Int, minute: Int ->
                selectedTime = "${NumberPadder.pad(hour)}:${NumberPadder.pad(minute)}"

                selectedDateTime = "$selectedDate $selectedTime"

                var utcValue: String? = null

                // The picked local date and time is stored in UTC
                try {
                    val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    inputFormatter.timeZone = TimeZone.getDefault()
                    val selectedDate = inputFormatter.parse(selectedDateTime!!)!!
                    val utcDate = Date(
                        selectedDate.time - Calendar.getInstance().timeZone
                            .getOffset(selectedDate.time)
                    )

                    utcValue = SimpleDateFormat("yyyy-MM-dd HH:mm").format(utcDate)
                } catch (ignored: Exception) {
                }

                // The row shows the local time the user picked. If the conversion failed, utcValue
                // stays null, and bindDateTime(null) removes the answer while the picked text
                // stays on screen.
                valueView.text = selectedDateTime

                bindDateTime(utcValue)
            }

            val timePicker = TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)

            val selectDateTimeListener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // The month index is shifted by one because DatePicker months start at 0. The
                    // parts are joined as year-month-day, which is the order the formatter in the
                    // time listener expects.
                    selectedDate = "$year-${NumberPadder.pad(monthOfYear + 1)}-${NumberPadder.pad(dayOfMonth)}"

                    timePicker.show()
                }
            }

            val datePicker = DatePickerDialog(context, selectDateTimeListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

            ClickBinder.bind(valueView) { datePicker.show() }

            // Clearing resets the held value and runs bindDateTime(null), then blanks the text and
            // restores the placeholder hint.
            ClickBinder.bind(clearIcon) {
                selectedDateTime = null

                bindDateTime(null)

                valueView.text = ""
                valueView.hint = currentQuestionnaireQuestions?.get(adapterPosition)?.placeholder
            }
        }

        /**
         * For required questions, validity is whether a value exists. A value is stored as a
         * StringAnswer and shows the clear icon; null removes the answer and restores the arrow.
         */
        fun bindDateTime(value: String?) {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null) {
                if (question.required == true) {
                    questionnaireCurrentValidity[question.key] = value != null
                }
            }

            if (value != null) {
                arrowIcon.visibility = View.INVISIBLE
                clearIcon.visibility = View.VISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(value))
                }
            } else {
                arrowIcon.visibility = View.VISIBLE
                clearIcon.visibility = View.INVISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers.remove(key)
                }
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }
    }

    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_text)
        val descriptionView: TextView = itemView.findViewById(R.id.description_text)

        val fileContainer: ConstraintLayout = itemView.findViewById(R.id.file_container)

        val clearIcon: ImageView = itemView.findViewById(R.id.file_clear_icon)

        val placeholderView: TextView = itemView.findViewById(R.id.file_placeholder)

        /**
         * For required questions, validity is whether a file value exists. A value is stored as a
         * StringAnswer and shows the clear icon, while null removes the answer and puts the
         * question's placeholder back.
         */
        private fun setSelectedFile(selectedFile: String?) {
            val question = currentQuestionnaireQuestions?.get(adapterPosition)

            if (question != null) {
                if (question.required == true) {
                    questionnaireCurrentValidity[question.key] = selectedFile != null
                }
            }

            if (selectedFile != null) {
                clearIcon.visibility = View.VISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers[key] = mutableMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(selectedFile))
                }
            } else {
                clearIcon.visibility = View.INVISIBLE

                currentQuestionnaireQuestions?.get(adapterPosition)?.key?.let { key ->
                    questionnaireCurrentAnswers.remove(key)
                }

                placeholderView.text = question?.placeholder
            }

            questionnaireValidity.value = Event(!questionnaireCurrentValidity.containsValue(false))
        }

        /**
         * Does nothing for null. Otherwise it shows the upload name held in the main view model
         * for this question key, or "---" if there is none, and then records the value through
         * setSelectedFile.
         */
        fun bindFile(key: String?, value: String?) {
            if (value != null) {
                placeholderView.text = mainViewModel.questionnaireUploads().fileNames()[key] ?: "---"
                setSelectedFile(value)
            }
        }

        init {
            ClickBinder.bind(itemView) { hideKeyboard(itemView) }

            // The file container is handed to ClickBinder.bind together with a
            // QuestionnaireAdapterG2Dialog built with this adapter and this holder.
            ClickBinder.bind(fileContainer, QuestionnaireAdapterG2Dialog(this@QuestionnaireAdapter, this))

            ClickBinder.bind(clearIcon) {
                setSelectedFile(null)
            }
        }
    }
}
