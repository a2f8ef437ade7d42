package answers

/** The main view model's name for one questionnaire answer. */
typealias QuestionnaireAnswer = answer.AnswerValue
