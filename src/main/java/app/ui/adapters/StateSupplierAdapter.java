/*
 * A zero-argument function that passes a captured state object and a Function1 to one of two
 * static helpers. The helper is chosen by which constructor built the instance.
 */
package app.ui.adapters;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateSupplierAdapter implements Function0 {

    /**
     * Holds a MutableState when kind is 0, or a NumericRatingOption when kind is 1.
     */
    public final Object state;
    public final Function1 onChange;
    public final int kind;

    /**
     * Sets kind 1, so invoke casts state back to a NumericRatingOption for
     * NumericRatingQuestionKt.f.
     */
    public StateSupplierAdapter(SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.NumericRatingOption option, Function1 onChange) {
        this.kind = 1;
        this.onChange = onChange;
        this.state = option;
    }

    /**
     * Sets kind 0; the clipboard argument is stored in onChange and passed to
     * ConversationKebabKt.d with the MutableState.
     */
    public StateSupplierAdapter(MutableState markdownState, Function1 clipboard) {
        this.kind = 0;
        this.state = markdownState;
        this.onChange = clipboard;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ConversationKebabKt.d((MutableState) state, onChange);
            default:
                return NumericRatingQuestionKt.f(
                    (SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.NumericRatingOption) state,
                    onChange
                );
        }
    }
}
