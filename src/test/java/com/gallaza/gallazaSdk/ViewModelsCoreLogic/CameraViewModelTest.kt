/*
 * Drives CameraViewModel against a local GallazaStubServer under Robolectric. Each test points the
 * shared GallazaController settings at a new server with a new token. It then calls the view
 * model, waits with awaitMain until a LiveData answers, and checks both the LiveData and the
 * server's record of the session. Error cases swap in an unknown token, a stopped server, or a
 * plain HttpServer that returns a chosen status and body.
 */
package com.gallaza.gallazaSdk.ViewModelsCoreLogic

import android.graphics.Bitmap
import android.graphics.Color
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaSettings
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.Models.DocumentTypeEnum
import com.gallaza.gallazaSdk.Models.Step
import com.gallaza.gallazaSdk.Networking.Status
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.UI.CountriesSelectionView.CountryEnum
import com.gallaza.gallazaSdk.awaitMain
import com.gallaza.gallazaSdk.helpers.ErrorMessageHelper
import com.gallaza.gallazaSdk.helpers.ViewModelHelper
import com.gallaza.gallazaSdk.helpers.enums.UploadDocumentPhotoType
import com.gallaza.idenfyliveness.LivenessCheck
import com.gallaza.stubserver.GallazaStubServer
import com.gallazaSdk.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraViewModelTest {

    private lateinit var server: GallazaStubServer
    private lateinit var token: String
    private lateinit var settings: GallazaSettings

    @Before
    fun startServer() {
        // Each test gets its own server and token, so session records never carry over between
        // tests.
        server = GallazaStubServer(0).start()
        token = server.issueToken()
        settings = GallazaSettings(token, server.baseUrl())
        // The settings go on the process-wide controller singleton before any view model exists.
        // Tests that need another token or URL overwrite them first.
        GallazaController.getInstance().settings = settings
    }

    @After
    fun stopServer() = server.stop()

    private fun viewModel() = CameraViewModel(RuntimeEnvironment.getApplication()).also {
        // Empty observeForever observers keep combinedState and the error LiveData active for the
        // whole test, since there is no lifecycle owner here. The tests read their values
        // directly.
        it.combinedState.observeForever { }
        it.getErrorLive().observeForever { }
    }

    private fun errorIdentifier(viewModel: CameraViewModel): String? {
        // Waits for any error, then returns its identifier, or null when the error carries no
        // response.
        awaitMain { viewModel.errorResult.value != null }
        return viewModel.errorResult.value!!.gallazaErrorResponse?.identifier
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * reloadDocumentTypes answers asynchronously, so this waits until the step-manager list is
     * published and returns it. Index 0 is the ID card and index 1 the passport.
     */
    private fun documentTypes(viewModel: CameraViewModel) = viewModel.apply { reloadDocumentTypes() }.let {
        awaitMain { it.getStepListLive().value != null }
        it.getStepListLive().value!!
    }

    /**
     * Every upload sends the same 8x8 solid red bitmap.
     */
    private fun photo() = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    /** Takes and uploads each step's photo in order, as the camera screens do. */
    private fun uploadPhotos(viewModel: CameraViewModel, count: Int = viewModel.stepManager.steps.size) {
        // Uploads begin only after the server session records the manager's document type, which
        // the flow sends asynchronously. count defaults to every step.
        awaitMain { server.session(token).documentType == viewModel.stepManager.documentType.name }
        for (index in 0 until count) {
            // The photo is added under the current step's type and uploaded with that step's
            // position. moveToNextStep then advances, and past the last step it marks the flow
            // complete.
            viewModel.addPhoto(photo(), viewModel.getStepPhotoType())
            viewModel.uploadDocumentPhoto(viewModel.getStepPhotoType(), index)
            viewModel.moveToNextStep()
        }
    }

    @Test
    fun retryTokenPublishesTheIssuedTokenAndMarksFirstCountry() {
        val viewModel = viewModel()
        viewModel.retryToken()
        // Success means the token LiveData reports SUCCESS. Its data is the issued token, which
        // the server must know as a session.
        awaitMain { viewModel.getTokenErrorResult().value?.status == Status.SUCCESS }
        assertTrue(server.session(viewModel.getTokenErrorResult().value!!.data) != null)
        // combinedState's data is a map of state flags, and a successful retry sets FirstCountry.
        assertEquals(true, viewModel.combinedState.value!!.data!!["FirstCountry"])
    }

    @Test
    fun retryTokenWithoutServerGivesServerError() {
        // With the server stopped, the request fails to connect. That shows up as the generic
        // server-error identifier and an ERROR status on the token LiveData.
        server.stop()
        val viewModel = viewModel()
        viewModel.retryToken()
        assertEquals(string(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), errorIdentifier(viewModel))
        assertEquals(Status.ERROR, viewModel.getTokenErrorResult().value!!.status)
    }

    @Test
    fun fetchSessionHandsTheSessionToTheFlow() {
        val viewModel = viewModel()
        viewModel.fetchSession()
        awaitMain { viewModel.getSessionResult().value?.status == Status.SUCCESS }
        // The fetched session reaches the user flow controller with the configured token, and
        // combinedState gains AuthToken.
        assertEquals(token, viewModel.getUserFlowController().session.token)
        assertEquals(true, viewModel.combinedState.value!!.data!!["AuthToken"])
    }

    @Test
    fun fetchSessionWithUnknownTokenGivesTheServerError() {
        // The server refuses an unknown token. Its TOKEN_NOT_FOUND identifier is passed through
        // unchanged, and the session LiveData settles on ERROR, which may arrive after the error
        // itself.
        GallazaController.getInstance().settings = GallazaSettings("unknown", server.baseUrl())
        val viewModel = viewModel()
        viewModel.fetchSession()
        assertEquals("TOKEN_NOT_FOUND", errorIdentifier(viewModel))
        awaitMain { viewModel.getSessionResult().value?.status == Status.ERROR }
    }

    @Test
    fun reloadDocumentTypesBuildsOneManagerPerServedType() {
        val viewModel = viewModel()
        val managers = documentTypes(viewModel)
        // The server offers five document types in this order, and the ID card gets front, back
        // and face steps. Other tests index into this list.
        assertEquals(listOf(DocumentTypeEnum.ID_CARD, DocumentTypeEnum.PASSPORT, DocumentTypeEnum.DRIVER_LICENSE,
            DocumentTypeEnum.RESIDENCE_PERMIT, DocumentTypeEnum.OTHER), managers.map { it.documentType })
        assertEquals(listOf(Step.front, Step.back, Step.face), managers[0].steps)
        assertEquals(true, viewModel.combinedState.value!!.data!!["DocumentTypes"])
    }

    @Test
    fun selectCountrySendsItForTheToken() {
        val viewModel = viewModel()
        viewModel.loadCountries()
        awaitMain { viewModel.getCountries().value?.status == Status.SUCCESS }
        val countries = viewModel.getCountries().value!!.data!!
        // Countries come back in CountryEnum order, so a CountryEnum ordinal indexes the matching
        // country.
        assertEquals(CountryEnum.values().map { it.code }, countries.map { it.code })
        // A null selection leaves lt selected. Choosing DE then sends de, and the server records
        // it on the token's session.
        viewModel.selectCountry(null)
        assertEquals("lt", viewModel.selectedCountry.code)
        viewModel.selectCountry(countries[CountryEnum.DE.ordinal])
        awaitMain { server.session(token).country == "de" }
    }

    @Test
    fun startSessionMarksTheSessionStarted() {
        val viewModel = viewModel()
        viewModel.startSession()
        awaitMain { server.session(token).started }
        assertEquals(Status.SUCCESS, viewModel.getSessionStartedResult().value!!.status)
    }

    @Test
    fun sendMobileSdkRequestRegistersOrReportsTheRefusal() {
        // A valid token registers the mobile SDK on the session. The same call with an unknown
        // token reports TOKEN_NOT_FOUND.
        viewModel().sendMobileSdkRequest()
        awaitMain { server.session(token).mobileSdk }

        GallazaController.getInstance().settings = GallazaSettings("unknown", server.baseUrl())
        val refused = viewModel()
        refused.sendMobileSdkRequest()
        assertEquals("TOKEN_NOT_FOUND", errorIdentifier(refused))
    }

    @Test
    fun captureFlowUploadsEachSideThenStartsProcessing() {
        val viewModel = viewModel()
        val idCard = documentTypes(viewModel)[0]
        viewModel.initStepLists(idCard)
        viewModel.startUserFlow(idCard)
        // initStepLists builds one status entry per step for the card's three steps, and
        // startUserFlow begins at the front.
        assertEquals(3, viewModel.stepStatusList.size)
        assertEquals(UploadDocumentPhotoType.ID_CARD_FRONT, viewModel.getStepPhotoType())
        // After all three sides are uploaded, the last step reads complete and processing starts
        // without a startProcessing call.
        uploadPhotos(viewModel)
        assertTrue(viewModel.isCurrentStepComplete())
        awaitMain { viewModel.getProcessingResult().value?.status == Status.SUCCESS }
        // Sorting the recorded sides makes the check independent of the order in which uploads
        // finish.
        assertEquals(listOf("BACK", "FACE", "FRONT"), server.session(token).uploads.sorted())
        assertTrue(server.session(token).processing)
        assertTrue(GallazaUserFlowController.processingStarted)

        // Clearing the server's processing flag lets the retake's own processing be detected.
        server.session(token).processing = false
        // RetakeSteps(false, true, null) leaves only the front step. The manager's lists are
        // rebuilt and the flow restarted on that same manager.
        viewModel.setRetakeSteps(RetakeSteps(false, true, null))
        viewModel.initStepLists(viewModel.stepManager)
        viewModel.startUserFlow(viewModel.stepManager)
        assertEquals(listOf(Step.front), viewModel.stepManager.steps)
        uploadPhotos(viewModel)
        awaitMain { server.session(token).processing }
        // drop(3) skips the three first-pass uploads, leaving only the retake's FRONT.
        assertEquals(listOf("FRONT"), server.session(token).uploads.drop(3))
    }

    @Test
    fun livenessCheckCompletesTheFaceStepAndOptionalResultsAreChecked() {
        // Optional results checking is turned on in the shared settings before the view model is
        // built.
        settings.optionalResultsChecking = true
        val viewModel = viewModel()
        val passport = documentTypes(viewModel)[1]
        viewModel.startUserFlow(passport)
        // Only the passport's first step is uploaded; the liveness check then stands for the face
        // step.
        uploadPhotos(viewModel, 1)
        viewModel.startLivenessCheck(LivenessCheck("scan"))
        awaitMain { viewModel.optionalResultsState.value == true }
        assertTrue(server.session(token).livenessPassed)
        // With optional results checking on, optionalResultsState turns true while processing
        // stays LOADING instead of reaching SUCCESS.
        assertEquals(Status.LOADING, viewModel.getProcessingResult().value!!.status)
    }

    @Test
    fun startProcessingBeforeTheUploadsGivesTheServerError() {
        val viewModel = viewModel()
        // Processing requested before any upload is refused with STEPS_NOT_UPLOADED, and the
        // session stays not processing.
        viewModel.startProcessing()
        assertEquals("STEPS_NOT_UPLOADED", errorIdentifier(viewModel))
        assertFalse(server.session(token).processing)
    }

    @Test
    fun flowFailureBecomesAnErrorWithItsMessage() {
        val viewModel = viewModel()
        // An empty scan fails the liveness check. Its identifier matches none in
        // ErrorMessageHelper, so the error gets the server-error message, with 1000 in its seconds
        // field.
        viewModel.startLivenessCheck(LivenessCheck(""))
        assertEquals("LIVENESS_CHECK_FAILED", errorIdentifier(viewModel))
        assertEquals(string(R.string.GALLAZA_SERVER_ERROR_MESSAGE), viewModel.errorResult.value!!.gallazaErrorResponse.message)
        assertEquals(1000, viewModel.errorResult.value!!.seconds)
        // A known identifier, by contrast, maps to its own message.
        assertEquals(string(R.string.MALFORMED_JSON_MESSAGE),
            ErrorMessageHelper.getErrorMessage(RuntimeEnvironment.getApplication(), string(R.string.MALFORMED_JSON_IDENTIFIER)))
    }

    @Test
    fun applySessionDataRestoresStatesAndRequestsTheCountryToken() {
        // customLocale is applied when the view model is created, changing the application's
        // configuration locale.
        settings.customLocale = "lt"
        val viewModel = viewModel()
        assertEquals("lt", RuntimeEnvironment.getApplication().resources.configuration.locale.language)
        // Only the states passed as true come back true, and the rest keep their false defaults.
        // The country code sends a token request for fr.
        viewModel.applySessionData(ViewModelHelper(countryCode = "fr", sessionState = true, backStepState = true))
        assertEquals(true, viewModel.getSessionState().value)
        assertEquals(true, viewModel.getBackStepState().value)
        assertEquals(false, viewModel.getUploadState().value)
        awaitMain { server.session(token).country == "fr" }
    }

    /** A server whose every reply is the given status and body. */
    private fun replying(status: Int, body: String): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // One handler for every path answers with the fixed status and body.
            createContext("/") { exchange ->
                val bytes = body.toByteArray()
                // -1 tells HttpServer there is no body, while 0 would mean chunked encoding. An
                // empty body therefore needs -1, and any other body sends its exact length.
                exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

    /**
     * Points the settings at the raw server, fetches the session and waits for both the ERROR
     * status and the error, because they arrive separately. The finally block stops the server
     * even when the wait fails.
     */
    private fun sessionErrorFrom(status: Int, body: String): CameraViewModel {
        val fixture = replying(status, body)
        try {
            GallazaController.getInstance().settings =
                GallazaSettings(token, "http://${fixture.address.address.hostAddress}:${fixture.address.port}/")
            return viewModel().apply {
                fetchSession()
                awaitMain { getSessionResult().value?.status == Status.ERROR && errorResult.value != null }
            }
        } finally {
            fixture.stop(0)
        }
    }

    @Test
    fun errorBodiesOfTheSessionRequest() {
        // A JSON error body is passed through by identifier, and this reply yields 1500 in the
        // seconds field.
        val json = sessionErrorFrom(403, """{"identifier":"SESSION_CLOSED","message":"closed"}""")
        assertEquals("SESSION_CLOSED", json.errorResult.value!!.gallazaErrorResponse.identifier)
        assertEquals(1500, json.errorResult.value!!.seconds)

        // An unparsable body becomes the malformed-JSON identifier, and an empty body gives an
        // error with no response at all.
        val malformed = sessionErrorFrom(500, "[1, 2")
        assertEquals(string(R.string.MALFORMED_JSON_IDENTIFIER), malformed.errorResult.value!!.gallazaErrorResponse.identifier)

        val empty = sessionErrorFrom(500, "")
        assertNull(empty.errorResult.value!!.gallazaErrorResponse)
    }
}
