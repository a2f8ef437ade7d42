/*
 * Maps each DocumentTypeEnum value to the drawable used as that document type's illustration, as a
 * plain lookup with no state. The when is an expression with no else branch, so the compiler
 * demands a branch for every enum constant: adding a document type will not compile until it gets
 * an icon here.
 */
package app.documents

import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum

object DocumentIconMapper {
    fun getIconRes(documentTypeEnum: DocumentTypeEnum): Int = when (documentTypeEnum) {
        // ID_CARD, OLD_ID_CARD, PAN_CARD and AADHAAR all resolve to this same identity card
        // drawable, so these four types look alike on screen; giving one of them its own art means
        // changing only that branch.
        DocumentTypeEnum.ID_CARD -> R.drawable.ic_identity_card_illustration_en
        DocumentTypeEnum.OLD_ID_CARD -> R.drawable.ic_identity_card_illustration_en
        DocumentTypeEnum.PASSPORT -> R.drawable.ic_passport_montserrat_v2_illustration_en
        DocumentTypeEnum.OTHER -> R.drawable.ic_other_illustration_en
        DocumentTypeEnum.DRIVER_LICENSE -> R.drawable.ic_drivers_licence_illustration_en
        DocumentTypeEnum.RESIDENCE_PERMIT -> R.drawable.ic_residence_permit_illustration_en
        DocumentTypeEnum.VISA -> R.drawable.ic_visa_illustration_en
        DocumentTypeEnum.BORDER_CROSSING -> R.drawable.ic_border_crossing_illustration_en
        DocumentTypeEnum.ASYLUM -> R.drawable.ic_asylum_illustration_en
        DocumentTypeEnum.NATIONAL_PASSPORT -> R.drawable.ic_national_passport_illustration_en
        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.ic_provisional_licence_illustration_en
        DocumentTypeEnum.VOTER_CARD -> R.drawable.ic_voter_card_illustration_en
        DocumentTypeEnum.TRAVEL_CARD -> R.drawable.ic_travel_card_illustration_en
        DocumentTypeEnum.PHOTO_CARD -> R.drawable.ic_photo_card_illustration_en
        DocumentTypeEnum.MILITARY_CARD -> R.drawable.ic_military_illustration_en
        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.drawable.ic_proof_of_age_card_illustration_en
        DocumentTypeEnum.DIPLOMATIC_ID -> R.drawable.ic_diplomatic_illustration_en
        DocumentTypeEnum.PAN_CARD -> R.drawable.ic_identity_card_illustration_en
        DocumentTypeEnum.AADHAAR -> R.drawable.ic_identity_card_illustration_en
        DocumentTypeEnum.ADDRESS_CARD -> R.drawable.ic_address_card_illustration_en
        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.drawable.ic_soccial_security_illustration_en
        DocumentTypeEnum.WORK_PERMIT -> R.drawable.ic_work_permit_illustration_en
    }
}
