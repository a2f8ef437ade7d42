/*
 * Turns an SDK error code into a display message. Without a Context a fixed English fallback is
 * returned. Known codes are matched case-insensitively and mapped to string resources, or to
 * inline English text when an SDK module is missing. Null and unrecognised codes get the
 * malformed-JSON message.
 */
package ui.errors

import com.gallaza.gallazaSdk.R
import android.content.Context

/**
 * Maps an SDK error identifier to a user-facing message.
 */
object ErrorMessages {
    /**
     * Lets Java callers use ErrorMessages.errorMessageFor directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun errorMessageFor(context: Context?, errorCode: String?): String {
        // Resources cannot be resolved without a context, so the same hardcoded text is returned
        // whatever the code.
        return if (context == null) {
            "Oops! Something went wrong."
        } else {
            // A null code gets the same message as an explicit malformed-JSON code.
            if (errorCode == null) {
                context.getString(R.string.error_message_malformed_json)
            } else if (errorCode.equals("TOKEN_NOT_VALID", ignoreCase = true)) {
                // Because case is ignored, "token_not_valid" also matches here.
                context.getString(R.string.error_message_token_not_valid)
            } else if (errorCode.equals("MALFORMED_JSON_IDENTIFIER", ignoreCase = true)) {
                context.getString(R.string.error_message_malformed_json)
            } else if (errorCode.equals("TOO_MANY_REATTEMPTS", ignoreCase = true)) {
                context.getString(R.string.error_message_too_many_attempts)
            } else if (errorCode.equals("FACE_LIVENESSS_ERROR_IDENTIFIER", ignoreCase = true)) {
                // The liveness error code shares the too-many-attempts message.
                context.getString(R.string.error_message_too_many_attempts)
            } else if (errorCode.equals("NFC_REQUIRED_ERROR", ignoreCase = true)) {
                context.getString(R.string.error_message_nfc_required)
            } else if (errorCode.equals("NFC_AUTHENTICATION_FAILED_ERROR", ignoreCase = true)) {
                context.getString(R.string.error_message_nfc_auth_failed)
            } else if (errorCode.equals("DOC_RECOGNITION_SDK_NOT_INTEGRATED", ignoreCase = true)) {
                "Document Recognition SDK module not integrated in the app module. Check documentation for integrating doc recognition SDK"
            } else if (errorCode.equals("NFC_READING_NOT_INTEGRATED", ignoreCase = true)) {
                "NFC Reading SDK module not integrated in the app module. Check documentation for integrating nfc reading SDK"
            } else if (errorCode.equals("LIVENESS_SDK_NOT_INTEGRATED", ignoreCase = true)) {
                "Liveness SDK module not integrated in the app module. Check documentation for integrating liveness SDK"
            } else {
                // Any unmatched code, e.g. "UNKNOWN", ends here; resources.getString yields the
                // same string as context.getString.
                context.resources.getString(R.string.error_message_malformed_json)
            }
        }
    }
}
