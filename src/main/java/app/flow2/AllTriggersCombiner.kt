/*
 * Four-argument Boolean function that reduces the document type, issuing country, zoom SDK and
 * all-photos-uploaded triggers to one readiness flag.
 */
package app.flow2

/**
 * Yields true only once all four triggers are set.
 */
internal class AllTriggersCombiner(
    val owner: IdentificationSessionPresenter,
) : (Boolean, Boolean, Boolean, Boolean) -> Boolean {

    override fun invoke(
        setDocumentTypeSubjectTrigger: Boolean,
        setDocumentIssuingCountryTrigger: Boolean,
        zoomSDKSubjectTrigger: Boolean,
        allPhotosUploadedTrigger: Boolean,
    ): Boolean =
        setDocumentTypeSubjectTrigger && setDocumentIssuingCountryTrigger &&
                zoomSDKSubjectTrigger && allPhotosUploadedTrigger
}
