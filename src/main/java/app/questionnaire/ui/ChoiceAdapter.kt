/*
 * Shows a question's choices as checkbox rows and turns each click into updates on the
 * QuestionnaireAdapter. Binding checks a row when its choice key is in selectedKeys. A click adds
 * or removes the key in the owning SelectMultiViewHolder's selectedValues. It then writes that
 * question's validity and answer, found by the holder's adapter position, updates dependent
 * questions and later publishes the overall validity.
 */
package app.questionnaire.ui

import com.gallaza.gallazaSdk.R
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import events.Event
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionChoice
import answer.AnswerValue

class ChoiceAdapter(
    private val choices: List<QuestionChoice>,
    selectedKeys: ArrayList<String>,
    listener: QuestionnaireAdapter.SelectMultiViewHolder.ChoiceCheckedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Consulted only in onBindViewHolder to set each row's initial checked state.
     */
    private val selectedKeys: List<String> = selectedKeys
    /**
     * Stored under the ChoiceListener type; onItemChecked casts it back to ChoiceCheckedListener
     * to reach both the multi-select holder and the questionnaire adapter.
     */
    private val listener: ChoiceListener = listener

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.radio_text_view)
        val checkBox: CheckBox = itemView.findViewById(R.id.radio_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ChoiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_multi_select_row, parent, false))
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
        val holder = h as ChoiceViewHolder

        val item = choices[i]
        holder.titleView.text = item.title
        holder.checkBox.isChecked = selectedKeys.contains(item.key)
        // The listener is replaced on every bind, so a recycled row always reports the choice it
        // currently shows.
        val itemClickListener = View.OnClickListener { onItemChecked(item, holder) }
        holder.checkBox.setOnClickListener(itemClickListener)
    }

    private fun onItemChecked(item: QuestionChoice, holder: ChoiceViewHolder) {
        // Read inside the click callback, so this is the state after the toggle: true adds the
        // key, false removes it.
        val holder1 = holder.checkBox.isChecked
        val checkedListener = listener as QuestionnaireAdapter.SelectMultiViewHolder.ChoiceCheckedListener
        val selectMulti = checkedListener.selectMulti
        if (holder1) {
            // A choice with a null key is never added to the selection.
            item.key?.let { selectMulti.selectedValues.add(it) }
        } else {
            selectMulti.selectedValues.remove(item.key)
        }
        val questionAdapter = checkedListener.adapter
        val questions = questionAdapter.getCurrentQuestionnaireQuestions()
        val currentQuestion = questions?.get(selectMulti.adapterPosition)
        // Only required questions get a validity entry here; for example, unchecking the last
        // selected choice of a required question stores false under its key.
        if (currentQuestion?.required == true) {
            questionAdapter.getQuestionnaireCurrentValidity()[currentQuestion.key] = selectMulti.selectedValues.isNotEmpty()
        }
        val currentQuestion1 = questionAdapter.getCurrentQuestionnaireQuestions()?.get(selectMulti.adapterPosition)
        val key = currentQuestion1?.key
        if (key != null) {
            val hashMap = LinkedHashMap<String, AnswerValue?>()
            // The answer is a map with a single "value" entry holding a new list built from the
            // current selections.
            val value = AnswerValue.ListAnswer(selectMulti.selectedValues.toTypedArray().toList())
            hashMap["value"] = value
            questionAdapter.getQuestionnaireCurrentAnswers()[key] = hashMap
        }
        questionAdapter.updateDependentQuestions(currentQuestion, selectMulti.adapterPosition)
        // After 150 ms on the main thread, the overall event is set to true only when no stored
        // validity is false.
        Handler(Looper.getMainLooper()).postDelayed({
            questionAdapter.getQuestionnaireValidity().value = Event(!questionAdapter.getQuestionnaireCurrentValidity().containsValue(false))
        }, 150)
    }

    override fun getItemCount(): Int {
        return choices.size
    }

    interface ChoiceListener
}
