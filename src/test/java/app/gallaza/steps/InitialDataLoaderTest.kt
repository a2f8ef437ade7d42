/*
 * Builds an InitialDataLoader over the country and partner info repositories, all sharing one
 * StoreUserDetails, against the server BackendStandIn starts from session.json. One test sets a
 * token BackendStandIn made and checks the loaded state. The other sets a token the server refuses
 * and checks the HTTP error it ends with.
 */
package app.gallaza.steps

import backend.BackendStandIn
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin
import gallaza.countries.CountryListRepository
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import sentrylogging.SentryLoggingManagerImpl
import userdetails.StoreUserDetails

/** The SDK's initial loading (partner info, then countries) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InitialDataLoaderTest {

    /**
     * Shared by both repositories. Each test writes the auth token into it only after startBackend
     * has built them, so the token has to be read from here when the request is made.
     */
    private val store = StoreUserDetails()
    private lateinit var loader: InitialDataLoader

    @Before
    fun startBackend() {
        val settings = File(System.getProperty("basedir"), "../stubs/backend/session.json").readText()
        // The URL BackendStandIn returns goes into gallaza.api.url before the Retrofit service is
        // made on the next line; stopBackend clears it again.
        System.setProperty("gallaza.api.url", BackendStandIn.start(settings))
        val api = RetrofitFactoryKotlin.makeRetrofitService(GallazaSettingsV2())
        val logger = GallazaInternalLoggingHandlerUseCase(SentryLoggingManagerImpl(), null)
        loader = InitialDataLoader(
            RuntimeEnvironment.getApplication(),
            CountryListRepository(api, store, logger),
            PartnerInfoRepository(api, store, logger),
            logger
        )
    }

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    @Test
    fun aSessionTokenLoadsThePartnerSettingsAndTheCountriesInTheServersOrder() {
        store.userDetails.authToken = BackendStandIn.createToken()

        val state = loader.loadInitialData().blockingGet()

        // This order is the country list as it is written in session.json.
        assertEquals(listOf("LT", "LV", "DE", "GB"), state.countryList.map { it.countryISO })
        assertTrue(state.partnerInfo.isShowDocumentSelection)
        assertFalse(state.partnerInfo.nfcRequired)
    }

    @Test
    fun aRefusedTokenFailsTheLoadWithTheServersAnswer() {
        store.userDetails.authToken = "unknown"

        val error = runCatching { loader.loadInitialData().blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
    }
}
