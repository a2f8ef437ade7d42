package app.gallaza.flow

import flow.GallazaMainViewModel

import imaging.BitmapSource
import kotlinx.coroutines.coroutineScope

internal suspend fun GallazaMainViewModel.preparePhotoForFaceJob(photo: BitmapSource, onPrepared: (String) -> Unit) {
    // onPrepared receives the string result; the preparation runs in this job's scope.
    coroutineScope { prepareImageForFaceAuthenticationUseCase.run(this, photo, onPrepared) }
}
