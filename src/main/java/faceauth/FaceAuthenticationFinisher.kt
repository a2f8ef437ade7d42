package faceauth

import android.content.Context
import android.content.Intent
import app.face.FaceAuthenticationResultHolder
import app.gallaza.ui2.MainActivity2
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Objects
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import okhttp3.ResponseBody

/**
 * Class responsible for finishing the [FaceAuthenticationActivity] to return
 * the Face Authentication module result.
 */
class FaceAuthenticationFinisher(
    context: MainActivity2,
    private var gallazaSettingsV2: GallazaSettingsV2,
    private var rxJavaUtils: DispatcherProvider,
    private var compositeDisposable: CompositeDisposable,
    private val storeFaceAuthenticationCallbackStatusImpl: FaceAuthenticationResultHolder,
    private val cancelFaceAuthenticationUseCase: CancelFaceAuthenticationUseCase
) {

    /**
     * Kept as Context; finishFlow casts it back, so it must be a FaceAuthenticationActivity.
     */
    private val context: Context = context

    /**
     * Sets the stored Face Authentication result as the activity result and finishes the activity.
     */
    fun finishFlow() {
        val result = storeFaceAuthenticationCallbackStatusImpl.result
        Objects.toString(result.faceAuthenticationStatus)

        val intent = Intent()
        // The result travels under a fixed extra key, paired with the result code set below.
        intent.putExtra("GALLAZA_FACE_AUTHENTICATION_RESULT", result)

        val activity = context as FaceAuthenticationActivity
        activity.setResult(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE, intent)
        activity.finish()
    }

    /**
     * Cancels the Face Authentication process and finishes with the EXIT result,
     * whether the cancel request succeeds or fails.
     */
    fun cancelFaceAuthentication() {
        // The cancel request is wrapped in a retry, runs on the io scheduler, and delivers on
        // main.
        val single = cancelFaceAuthenticationUseCase.cancelFaceAuthentication2(gallazaSettingsV2.authToken)
            .retrySingle(false)
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
        // Success and error do the same thing: record EXIT, then finish, so the screen closes even
        // when cancelling fails.
        val observer = ConsumerSingleObserver<ResponseBody>(
            {
                // Stored first because finishFlow reads the result back from the holder.
                storeFaceAuthenticationCallbackStatusImpl.result = FaceAuthenticationResult(FaceAuthenticationStatus.EXIT)
                finishFlow()
            },
            {
                storeFaceAuthenticationCallbackStatusImpl.result = FaceAuthenticationResult(FaceAuthenticationStatus.EXIT)
                finishFlow()
            }
        )
        single.subscribe(observer)
        // Tracked so that clearing the CompositeDisposable drops a pending request.
        compositeDisposable.add(observer)
    }
}
