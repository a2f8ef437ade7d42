/*
 * Declares the HTTP endpoints of the identification backend as a Retrofit interface, so a Retrofit
 * instance generates the implementation and each method builds one request from its annotations.
 * Every method returns an RxJava Single or Observable, and a call is only sent when that stream is
 * subscribed, with a non-success status arriving as an error. Most POSTs send an AuthTokenRequest
 * body, while some GETs pass the token as an authToken query parameter instead. The interface
 * holds no state, so any ordering between calls is left to its callers.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.apiservies;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO;
import com.gallaza.gallazaSdk.backgrounduploading.domain.models.BackgroundPhotosRequestModel;
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel;
import com.gallaza.gallazaSdk.core.domain.models.CountryDTO;
import com.gallaza.gallazaSdk.core.domain.models.SdkVersionModel;
import com.gallaza.gallazaSdk.core.domain.models.SmartEnginesBundleResponse;
import com.gallaza.gallazaSdk.errorhandling.domain.models.ErrorReportModel;
import com.gallaza.gallazaSdk.features.privacypolicy.domain.models.SubmitPrivacyPolicy;
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireList;
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeDTO;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.SetDeviceTypeForAPI;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.StreamPost;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse;
import com.gallaza.gallazaSdk.identificationresults.domain.models.StartProcessingResponseModel;
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO;
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessSessionTokenResponseDTO;
import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO;
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel;
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel;
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel;
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials;
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO;
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAResponse;
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

import okhttp3.ResponseBody;

public interface APIService {
    /**
     * The leading slash resolves this path from the host root and drops any path part of the base
     * URL, while entries without it are appended to that path; with a base URL ending in /api/,
     * partner/info becomes /api/partner/info but /identification/error stays
     * /identification/error.
     */
    @POST("/identification/error")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> reportError(@Body ErrorReportModel errorReportModel);

    @POST("partner/info")
    @Headers("Content-Type: application/json")
    Single<PartnerInfoDTO> getPartnerInfo(@Body AuthTokenRequest authTokenRequest);

    @POST("identification/get/redirect-url")
    @Headers("Content-Type: application/json")
    Single<URLResponse> getRedirectUrlResponse(@Body AuthTokenRequest authTokenRequest);

    /**
     * Shares its StreamPost body and PhotoUploadResultModel result with
     * streamUploadPhotoNewObservable and differs only in path, so the caller's choice of method
     * decides the endpoint.
     */
    @POST("storage/store/stream-v3")
    @Headers("Content-Type: application/json")
    Single<PhotoUploadResultModel> streamPhotoNewObservable(@Body StreamPost streamPost);

    /**
     * Sends no token or body, so the request carries only what the client itself adds.
     */
    @GET("liveliness/license/mobile")
    Single<LivelinessLicenseDTO> getLivelinessLicense();

    /**
     * The token travels as a query parameter, so a value of abc gives
     * document/list-v3?authToken=abc, and Retrofit omits the parameter when the value is null.
     */
    @GET("document/list-v3")
    Single<List<DocumentTypeDTO>> getDocumentsTypes(@Query("authToken") String authToken);

    @GET("document/get-v2")
    Single<DocumentDataAfterAnalyzationDTO> getDocumentDataAfterAnalyzation(@Query("authToken") String authToken);

    /**
     * A ResponseBody result is passed on unconverted, and OkHttp expects the caller to close or
     * fully read it so the connection is released.
     */
    @POST("document/set")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> setDocumentTypeObservable(@Body DocumentTypeRequest body);

    @POST("token/start-session")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> startSessionObservable(@Body AuthTokenRequest body);

    @POST("/identification/get-providers")
    @Headers("Content-Type: application/json")
    Single<ProviderListDTO> getProviderList(@Body AuthTokenRequest body);

    @POST("/nfc/failed")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> setNFCReadingFailed(@Body NFCReadingFailedRequestModel body);

    @POST("identification/get/result")
    @Headers("Content-Type: application/json")
    Single<AuthenticationResultResponseInternalDTO> checkAuthenticationStatusObservable(@Body AuthTokenRequest body);

    @POST("/identification/cancel")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> cancelIdentification(@Body AuthTokenRequest body);

    @POST("liveliness/session-token/v3")
    @Headers("Content-Type: application/json")
    Single<LivenessSessionTokenResponseDTO> getSessionTokenLiveness(@Body AuthTokenRequest body);

    @POST("identification/start-process")
    @Headers("Content-Type: application/json")
    Single<StartProcessingResponseModel> startProcessObservable(@Body AuthTokenRequest body);

    /**
     * The country argument is URL-encoded into the path, so LT yields
     * /smartengines/template-mobile/LT/V23; this POST sets no Content-Type header, so the body's
     * type comes from the converter.
     */
    @POST("/smartengines/template-mobile/{country}/V23")
    Single<SmartEnginesBundleResponse> getSmartEnginesUrl(@Path("country") String country, @Body AuthTokenRequest body);

    @GET
    Single<ResponseBody> getSmartEnginesFile(@Url String url);

    @POST("identification/set/country")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> setIssuingCountryObservable(@Body CountrySetRequest body);

    /**
     * The fixed Accept-Language header asks for English whatever the device locale is.
     */
    @GET("identification/list/country")
    @Headers("Accept-Language: en")
    Single<List<CountryDTO>> getCountryList(@Query("authToken") String authToken);

    @POST("/nfc/process")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> sendNFCDataGroups(@Body NFCDataModel data);

    /**
     * Retrofit emits one response on this Observable and then completes, so subscribers see at
     * most one item despite the stream type.
     */
    @POST("/nfc/init")
    @Headers("Content-Type: application/json")
    Observable<NFCReadingKeyValuesModelDTO> getNFCKeyValues(@Body AuthTokenRequest authToken);

    @POST("identification/set-sdk-versions")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> setSdkVersion(@Body SdkVersionModel sdkVersionModel);

    @POST("/storage/store/videozip-v2")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> uploadBackgroundPhotosToCore(@Body BackgroundPhotosRequestModel backgroundPhotosJSONModel);

    @POST("/storage/store/pdf-v2")
    @Headers("Content-Type: application/json")
    Single<PhotoUploadResultModel> storeUploadPdf(@Body PdfUploadModel object);

    @POST("storage/store/upload-v3")
    @Headers("Content-Type: application/json")
    Single<PhotoUploadResultModel> streamUploadPhotoNewObservable(@Body StreamPost streamPost);

    /**
     * The Authorization value is given per call rather than fixed in an annotation, and Retrofit
     * leaves the header out when it is null.
     */
    @POST("/identification/submit-privacy-policy")
    Single<ResponseBody> submitPrivacyPolicy(@Body SubmitPrivacyPolicy submitPrivacyPolicy, @Header("Authorization") String auth);

    /**
     * The scanRef is encoded into the path, so abc yields /identification/identifications/abc/,
     * keeping the trailing slash that fetchQuestionnaire's path lacks.
     */
    @PUT("/identification/identifications/{scanRef}/")
    Single<ResponseBody> submitQuestionnaire(@Path("scanRef") String scanRef,
                                                 @Body QuestionnaireSubmissionModel body,
                                                 @Header("Authorization") String auth);

    @GET("/identification/identifications/{scanRef}")
    Single<QuestionnaireList> fetchQuestionnaire(@Path("scanRef") String scanRef,
                                                     @Header("Authorization") String auth);

    /**
     * Like the other Observable calls, this one emits a single response and completes.
     */
    @POST("/identification/login-urjanet")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> checkProviderCredentials(@Body ProviderCredentials body);

    @POST("/identification/get-urjanet-mfa")
    @Headers("Content-Type: application/json")
    Observable<UrjanetMFAResponse> getUrjanetMFA(@Body AuthTokenRequest authTokenRequest);

    @POST("/identification/get-urjanet-status")
    @Headers("Content-Type: application/json")
    Observable<UrjanetStatusResponse> getUrjanetStatus(@Body AuthTokenRequest authTokenRequest);

    @POST("/identification/submit-urjanet-mfa")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> submitUrjanetMFA(@Body MFASubmissionModel mfaSubmissionModel);

    /**
     * The same model type is used for the request body and the parsed response.
     */
    @POST("identification/set/platform")
    @Headers("Content-Type: application/json")
    Single<SetDeviceTypeForAPI> setDeviceTypeForAPI(@Body SetDeviceTypeForAPI setDeviceTypeForAPI);
}
