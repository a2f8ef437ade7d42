/*
 * Checks JalvoLiaSessionStatus from outside: which statuses count as failures through
 * isFailureStatus, and which theme resource each status maps to.
 */
package liveness2

import com.jalvolia.sdk.JalvoLiaSessionStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which ended sessions the liveness step retries, and the message each retry shows. */
class LivenessUiTest {

    @Test
    fun aFailedOrCancelledSessionIsRetriedButAKeyOrDeviceProblemAndSuccessAreNot() {
        // values() keeps declaration order, so the expected list also fixes the order in which
        // these five are declared.
        val notFailures = JalvoLiaSessionStatus.values().filterNot { it.isFailureStatus }
        assertEquals(
            listOf(
                JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED,
                JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID,
                JalvoLiaSessionStatus.DEVICE_NOT_SUPPORTED
            ),
            notFailures
        )
    }

    @Test
    fun bothOrientationsShareOneMessageTimeoutHasItsOwnAndTheRestTheDefault() {
        // Both orientation statuses return the same id, so they share one theme;
        // INITIALIZATION_NOT_COMPLETED stands for the statuses that get the default.
        assertEquals(2131951936, JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED.getStatusThemeRes())
        assertEquals(2131951936, JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED.getStatusThemeRes())
        assertEquals(2131951937, JalvoLiaSessionStatus.TIMEOUT.getStatusThemeRes())
        assertEquals(2131951935, JalvoLiaSessionStatus.INITIALIZATION_NOT_COMPLETED.getStatusThemeRes())
    }
}
