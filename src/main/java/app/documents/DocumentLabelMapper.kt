/*
 * Turns a DocumentTypeEnum into the localized display name for that document, wrapped in
 * DocumentState.DocumentNameKnown. Unlike DocumentIconMapper, where several types share one
 * drawable, every type here has its own string resource. The text is resolved through the Context
 * passed on each call, so the object holds no Context and the result follows that Context's
 * current locale and configuration.
 */
package app.documents

import com.gallaza.gallazaSdk.R
import android.content.Context
import app.document.DocumentState
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum

object DocumentLabelMapper {
    /**
     * Builds a new DocumentNameKnown on every call and stores the resolved text rather than the
     * resource id, so a state built earlier keeps its old wording after a locale change. The when
     * is an exhaustive expression with no else, so a new enum constant needs a branch and a string
     * resource here before the code compiles.
     */
    fun getDocumentLabel(
        documentType: DocumentTypeEnum,
        context: Context
    ): DocumentState.DocumentNameKnown {
        return when (documentType) {
            DocumentTypeEnum.ID_CARD -> {
                // The localized name goes into the constructor parameter named _url; every branch
                // below fills that same parameter and differs only in the string resource.
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_idCard))
            }

            DocumentTypeEnum.PASSPORT -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_passport))
            }

            DocumentTypeEnum.OTHER -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_other))
            }

            DocumentTypeEnum.DRIVER_LICENSE -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_driverLicense))
            }

            DocumentTypeEnum.RESIDENCE_PERMIT -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_residencePermit))
            }

            DocumentTypeEnum.VISA -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_visa))
            }

            DocumentTypeEnum.BORDER_CROSSING -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_borderCrossing))
            }

            DocumentTypeEnum.ASYLUM -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_asylum))
            }

            DocumentTypeEnum.NATIONAL_PASSPORT -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_nationalPassport))
            }

            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_provisionalDriverLicense))
            }

            DocumentTypeEnum.VOTER_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_voterCard))
            }

            // OLD_ID_CARD gets its own label string even though DocumentIconMapper shows it with
            // the same drawable as ID_CARD.
            DocumentTypeEnum.OLD_ID_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_oldIdCard))
            }

            DocumentTypeEnum.TRAVEL_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_travelCard))
            }

            DocumentTypeEnum.PHOTO_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_photoCard))
            }

            DocumentTypeEnum.MILITARY_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_militaryCard))
            }

            DocumentTypeEnum.PROOF_OF_AGE_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_proofOfAgeCard))
            }

            DocumentTypeEnum.DIPLOMATIC_ID -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_diplomaticId))
            }

            // PAN_CARD and AADHAAR also have distinct labels while sharing the identity card
            // drawable, so only the label tells these types apart on screen.
            DocumentTypeEnum.PAN_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_panCard))
            }

            DocumentTypeEnum.AADHAAR -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_aadhaar))
            }

            DocumentTypeEnum.ADDRESS_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_addressCard))
            }

            DocumentTypeEnum.SOCIAL_SECURITY_CARD -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_socialSecurityCard))
            }

            DocumentTypeEnum.WORK_PERMIT -> {
                DocumentState.DocumentNameKnown(_url = context.getString(R.string.gallaza_idFlow_workPermit))
            }
        }
    }
}
