package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import events.Event
import app.questionnaire.answers.QuestionnaireAnswers
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

internal class SettingsViewModel {

    /**
     * lateinit: reading it before initSettings throws UninitializedPropertyAccessException.
     */
    private lateinit var gallazaSettings: GallazaSettingsV2

    val settingsState = MutableLiveData<Event<Boolean>>()

    fun initSettings(
        gallazaSettings: GallazaSettingsV2,
        gallazaInternalSettings: QuestionnaireAnswers
    ) {
        this.gallazaSettings = gallazaSettings
    }

    fun isLanguageSelectionNeeded2(): Boolean {
        // The face-authentication flag decides which UI settings object supplies the
        // language-selection choice.
        return when (gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication) {
            true -> {
                gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.isLanguageSelectionNeeded
            }

            false -> {
                gallazaSettings.gallazaUISettingsV2.isLanguageSelectionNeeded
            }
        }
    }
}
