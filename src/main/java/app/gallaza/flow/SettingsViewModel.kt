/*
 * Keeps the settings given to init and answers two questions from them: whether language selection
 * is needed and whether an auth token is present; init must come before either.
 */
package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import events.Event
import base.SingleLiveEvent
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import app.questionnaire.answers.QuestionnaireAnswers

class SettingsViewModel {

    /**
     * lateinit: reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var gallazaSettings: GallazaSettingsV2

    val settingsState = MutableLiveData<Event<Boolean>>()

    private val localeSelected = SingleLiveEvent<Event<Boolean>>()

    fun init(
        gallazaSettings: GallazaSettingsV2,
        gallazaInternalSettings: QuestionnaireAnswers
    ) {
        this.gallazaSettings = gallazaSettings
    }

    fun isLanguageSelectionNeeded2(): Boolean {
        // Face-authentication settings decide from their own UI settings, while any other flow
        // reads the general UI settings, so the flag is taken from exactly one of them.
        return when (gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
            true -> {
                gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.isLanguageSelectionNeeded
            }

            false -> {
                gallazaSettings.gallazaUISettingsV2.isLanguageSelectionNeeded
            }
        }
    }

    /** The settings can start a flow only with an auth token. */
    fun isSettingsValid(): Boolean = gallazaSettings.authToken.isNotBlank()

    fun localeSelected(): SingleLiveEvent<Event<Boolean>> = localeSelected
}
