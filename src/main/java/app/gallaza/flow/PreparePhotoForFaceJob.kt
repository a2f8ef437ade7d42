package app.gallaza.flow

import flow.GallazaMainViewModel

import imaging.BitmapSource

internal suspend fun GallazaMainViewModel.preparePhotoForFaceJob(photo: BitmapSource, onPrepared: (String) -> Unit) {
    // onPrepared receives the string result, using the view model's preparation config.
    getImagePreparationRunner().run(getPreparationConfig(), photo, onPrepared)
}
