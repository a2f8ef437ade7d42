package app.questionnaire.answers

/**
 * The files picked for the questionnaire's FILE questions: their names by question key, which
 * the question rows show.
 */
class QuestionnaireUploads {

    private val fileNames = LinkedHashMap<String, String>()

    /** The live map: a name written into it is shown when its row binds again. */
    fun fileNames(): MutableMap<String, String> = fileNames
}
