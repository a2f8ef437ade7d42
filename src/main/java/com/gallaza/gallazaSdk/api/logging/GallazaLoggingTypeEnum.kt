/*
 * Pairs each SDK flow with the fixed text tag its logs use; a flow reaches its tag through the
 * constant's tag property.
 */
package com.gallaza.gallazaSdk.api.logging

/**
 * A list of SDK flows that have their own logging tags.
 * @property[tag] SDK Flow logging tag
 */
enum class GallazaLoggingTypeEnum(
    val tag: String,
) {
    /**
     * Tags are hand-written and not derived from constant names, so anything matching on a tag
     * needs its exact casing, e.g. ONBOARDING carries "OnBoarding".
     */
    CAMERALOG("CameraLog"),
    FACEDETECTION("FaceDetection"),
    ANGLEDETECTION("AngleDetection"),
    SPLASHSCREEN("SplashScreen"),
    COUNTRYSELECTION("CountrySelection"),
    DOCUMENTSELECTION("DocumentSelection"),
    LANGUAGESELECTION("LanguageSelection"),
    CONFIRMATION("Confirmation"),
    ONBOARDING("OnBoarding"),
    CAMERASESSION("CameraSession"),
    UPLOADSESSION("UploadSession"),
    IDENTIFICATIONRESULTS("IdentificationResults"),
    NFCSCREEN("NFCScreen"),
    NFCTIMEOUT("NFCTimeOut"),
    NFCREQUIRED("NFCRequired"),
    ADDITIONALSUPPORT("AdditionalSupport"),
    LEAVINGSDK("LeavingSDK"),
    PROVIDERSELECTION("ProviderSelection"),
    PROVIDERLOGIN("ProviderLogin"),
    MFACAPTCHAMETHOD("MFACaptchaMethod"),
    MFAGENERALMETHOD("MFAGeneralMethod"),
    MFAMETHODSELECTION("MFAMethodSelection"),
    ERROREVENT("ErrorEvent"),
    /**
     * Lookup by constant name, as with valueOf, needs the spelling NETWORKREQEUST, while the tag
     * reads "NetworkRequest".
     */
    NETWORKREQEUST("NetworkRequest"),
    FACEAUTHENTICATION("FaceAuthentication"),
    QUESTIONNAIRE("Questionnaire"),
    PRIVACYPOLICY("PrivacyPolicy"),
}
