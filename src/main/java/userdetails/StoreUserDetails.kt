package userdetails

import answer.AnswerValue
import app.questionnaire.answers.QuestionnaireAnswers
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials

/**
 * Holds the settings the session was started with (requests read their auth token from it) and
 * what the user entered on the way: the chosen utility provider, its login credentials, the MFA
 * request and method, and whether NFC reading is active.
 */
class StoreUserDetails {

    var userDetails: GallazaSettingsV2 = GallazaSettingsV2()

    /** The session's internal settings, set by init; its answers leave out image answers. */
    var internalSettings: QuestionnaireAnswers = QuestionnaireAnswers()
        private set

    /** Questionnaire answers by section, then question, image answers included. */
    private val questionnaireAnswers = LinkedHashMap<String, Map<String, Map<String, AnswerValue?>>>()

    fun init(settings: GallazaSettingsV2, internalSettings: QuestionnaireAnswers) {
        userDetails = settings
        this.internalSettings = internalSettings
    }

    /** The live map: a section written into it is kept. */
    fun getQuestionnaireAnswers(): MutableMap<String, Map<String, Map<String, AnswerValue?>>> = questionnaireAnswers

    /** Replaces every section with those given. */
    fun setQuestionnaireAnswers(answers: Map<String, Map<String, Map<String, AnswerValue?>>>) {
        questionnaireAnswers.clear()
        questionnaireAnswers.putAll(answers)
    }

    private var active = false
    private var provider: Provider? = null
    private var credentials: ProviderCredentials? = null
    private var mfaRequestId: String? = null
    private var selectedMfaMethod: String? = null

    /** True while the NFC reading screen is open; NFC status polling stops once it is false. */
    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun store(provider: Provider) {
        this.provider = provider
    }

    fun getProvider(): Provider? = provider

    fun saveCredentials(credentials: ProviderCredentials) {
        this.credentials = credentials
    }

    fun saveMfaRequestId(requestId: String?) {
        mfaRequestId = requestId
    }

    fun getMfaRequestId(): String? = mfaRequestId

    /** The raw option text of the way the MFA code is to be received; null when none matched. */
    fun updateSelectedMfaMethod(method: String?) {
        selectedMfaMethod = method
    }

    fun selectedMfaMethod(): String? = selectedMfaMethod

    /** The provider login credentials saved by the last login attempt. */
    fun getCredentials(): ProviderCredentials? = credentials
}
