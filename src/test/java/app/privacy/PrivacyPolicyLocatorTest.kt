package app.privacy

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PrivacyPolicy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which policy text a locale gets, and whether the locale has one of its own. */
class PrivacyPolicyLocatorTest {
    @Test
    fun aKnownLocaleGetsItsOwnTextAnUnknownOneTheEnglish() {
        val policy = PrivacyPolicy(en = "english", de = "deutsch")
        assertEquals("deutsch" to true, findPolicyForLocale("de", policy))
        assertEquals(null to true, findPolicyForLocale("lt", policy))
        assertEquals("english" to false, findPolicyForLocale("xx", policy))
        assertEquals(null to false, findPolicyForLocale("xx", null))
    }
}
