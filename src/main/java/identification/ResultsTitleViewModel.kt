/*
 * A results title given either as ints, a start and an optional end, or as a ready string.
 */
package identification

sealed class ResultsTitleViewModel {

    data class ResultsTitleIntProvided(val stepTitleStart: Int, val stepTitleEnd: Int? = null) :
        ResultsTitleViewModel() {
    }

    data class ResultsTitleStringProvided(val stepTitle: String) : ResultsTitleViewModel() {

    }
}
