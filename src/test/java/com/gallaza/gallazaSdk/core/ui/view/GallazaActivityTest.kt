/*
 * Tests how GallazaActivity returns its outcome to the host for each GallazaController start mode.
 * A bare host Activity calls the start method, which must launch an activity with
 * GALLAZA_REQUEST_CODE, and that intent is replayed into a Robolectric-built GallazaActivity.
 * Tests set the view model's events directly, then check the result code, the extras, the
 * controller's static fields or the finishing state. Timed cases advance the paused main looper
 * with idleFor to step over the results-view delays, and the shared settings are changed before
 * start.
 */
package com.gallaza.gallazaSdk.core.ui.view

import android.app.Activity
import android.os.Looper
import android.os.Parcel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaFlowSettings
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaSettings
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.ExitCode
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sdk.internal.core.domain.session.models.SessionStatus
import sdk.internal.core.presentation.mappers.AuthenticationResultResponseMapper
import java.time.Duration

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class GallazaActivityTest {

    /**
     * An approved auto status with manual WAITING, and the text the mapped result must print;
     * returned extras are compared by that text.
     */
    private val approved = AuthenticationResultResponseInternal("APPROVED", InternalManualIdentificationStatus.WAITING)
    private val approvedText = "GallazaIdentificationResult{autoIdentificationStatus=APPROVED, manualIdentificationStatus=WAITING}"
    private val settings = GallazaSettings("token", "http://localhost/")
    private lateinit var host: Activity

    @Before
    fun startHost() {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The start method is passed as an extension on the controller, so one helper covers all three
     * start modes. The intent the host recorded builds the activity.
     */
    private fun start(startCall: GallazaController.(Activity, GallazaSettings) -> Unit): GallazaActivity {
        GallazaController.getInstance().startCall(host, settings)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(GallazaController.GALLAZA_REQUEST_CODE, started.requestCode)
        return Robolectric.buildActivity(GallazaActivity::class.java, started.intent).setup().get()
    }

    /**
     * idleFor moves the main looper's clock forward, running delayed messages that fall due within
     * the span.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun GallazaActivity.resultCode() = shadowOf(this).resultCode

    /**
     * Reads a result extra by name and fails the test if there are no extras or the key is
     * missing.
     */
    private fun GallazaActivity.extra(name: String) = shadowOf(this).resultIntent.extras!!.get(name)!!

    /**
     * Builds an error with a fixed message; seconds defaults to 0.
     */
    private fun error(identifier: String, seconds: Int = 0) = GallazaError(GallazaErrorResponse(identifier, "message"), false, seconds)

    @Test
    fun startOpensTheActivityWithTheHostSettings() {
        val activity = start(GallazaController::startForResult)
        // An identity check: the view model holds the very settings object the host passed.
        assertTrue(activity.viewModel.getGallazaSettings() === settings)
        assertTrue(activity.isRegular())
    }

    @Test
    fun regularSuccessReturnsTheMappedResultOnlyOnce() {
        val activity = start(GallazaController::startForResult)
        // With no results view, idleFor(0) is enough for the success to set
        // AUTHENTICATION_RESULT_CODE with the mapped result and begin finishing.
        activity.viewModel.getSuccessEvent().value = approved
        idleFor(0)
        assertEquals(GallazaController.AUTHENTICATION_RESULT_CODE, activity.resultCode())
        assertEquals(approvedText, activity.extra("ON_AUTHENTICATION_RESULT").toString())
        assertTrue(activity.isFinishing)

        // A later error and a later success, even after 5000 ms, leave the first result in place,
        // so only the first outcome is returned.
        activity.viewModel.getErrorEvent().value = error("LATE")
        activity.viewModel.getSuccessEvent().value = AuthenticationResultResponseInternal("FAILED", InternalManualIdentificationStatus.FAILED)
        idleFor(5000)
        assertEquals(approvedText, activity.extra("ON_AUTHENTICATION_RESULT").toString())
    }

    @Test
    fun successWaitsWhileTheResultsViewShows() {
        // With the success results view visible, the result waits: the activity is not finishing
        // at 1100 ms, and the result code is set by 1200 ms.
        settings.gallazaIdentificationResultsSettings.isSuccessResultsViewVisible = true
        val activity = start(GallazaController::startForResult)
        activity.viewModel.getSuccessEvent().value = approved
        idleFor(1100)
        assertFalse(activity.isFinishing)
        idleFor(100)
        assertEquals(GallazaController.AUTHENTICATION_RESULT_CODE, activity.resultCode())
    }

    @Test
    fun listenerAndManualStartsTakeTheSuccessTheirWay() {
        // A listener start stores the mapped result on the static controller field and finishes at
        // once, without idling.
        val listener = start(GallazaController::startWithListener)
        listener.viewModel.getSuccessEvent().value = approved
        assertEquals(approvedText, GallazaController.authenticationResultResponse.toString())
        assertTrue(listener.isFinishing)

        // A manual-results start raises the manual results event by 1200 ms and keeps the activity
        // open.
        val manual = start(GallazaController::startWithManualResults)
        manual.viewModel.getSuccessEvent().value = approved
        idleFor(1200)
        assertEquals(true, manual.viewModel.getManualResultsEvent().value)
        assertFalse(manual.isFinishing)
    }

    @Test
    fun errorReturnsAtOnceWhenClassifiedOrWithoutResultsView() {
        // With flow settings given true and the error view visible, a GALLAZA_SERVER_ERROR still
        // returns ERROR_CODE at once, carrying the error response in ON_ERROR.
        settings.flowSettings = GallazaFlowSettings(true)
        settings.gallazaIdentificationResultsSettings.isErrorResultsViewVisible = true
        val classified = start(GallazaController::startForResult)
        classified.viewModel.getErrorEvent().value = error("GALLAZA_SERVER_ERROR")
        assertEquals(GallazaController.ERROR_CODE, classified.resultCode())
        assertEquals("GALLAZA_SERVER_ERROR", (classified.extra("ON_ERROR") as GallazaErrorResponse).identifier)

        // With the error view hidden, any error returns immediately.
        settings.gallazaIdentificationResultsSettings.isErrorResultsViewVisible = false
        val plain = start(GallazaController::startForResult)
        plain.viewModel.getErrorEvent().value = error("TOKEN_NOT_FOUND")
        assertEquals(GallazaController.ERROR_CODE, plain.resultCode())
    }

    @Test
    fun errorWaitsItsSecondsWhileTheErrorResultsViewShows() {
        // With the error view visible, the activity waits out the error's seconds value as
        // main-looper milliseconds. For 3000 it is still open at 2900 and has finished by 3000,
        // with the error on the static controller field.
        settings.flowSettings = GallazaFlowSettings(true)
        settings.gallazaIdentificationResultsSettings.isErrorResultsViewVisible = true
        val activity = start(GallazaController::startWithListener)
        activity.viewModel.getErrorEvent().value = error("TOKEN_NOT_FOUND", 3000)
        idleFor(2900)
        assertFalse(activity.isFinishing)
        idleFor(100)
        assertEquals("TOKEN_NOT_FOUND", GallazaController.gallazaError!!.identifier)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savedResultIsReturnedInsteadOfTheErrorOrTheExit() {
        val errored = start(GallazaController::startForResult)
        // A result saved in the repository before the error is returned in its place.
        errored.viewModel.getResultRepository().saveIdentificationResultResponse(approved)
        errored.viewModel.getErrorEvent().value = error("TOKEN_NOT_FOUND")
        assertEquals(approvedText, errored.extra("ON_AUTHENTICATION_RESULT").toString())

        val closed = start(GallazaController::startForResult)
        // finishIdentification likewise returns a saved result with AUTHENTICATION_RESULT_CODE
        // rather than a user exit.
        closed.viewModel.getResultRepository().saveIdentificationResultResponse(approved)
        closed.finishIdentification()
        assertEquals(GallazaController.AUTHENTICATION_RESULT_CODE, closed.resultCode())
    }

    @Test
    fun closeShowsTheDialogAndFinishingIsAUserExit() {
        val activity = start(GallazaController::startForResult)
        // The close status opens a dialog. Finishing then returns USER_EXIT_CODE with exit code 1.
        activity.viewModel.getSessionStatus().value = SessionStatus.CloseSdkUserAction
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.finishIdentification()
        assertEquals(GallazaController.USER_EXIT_CODE, activity.resultCode())
        assertEquals(1, (activity.extra("ON_USER_EXIT") as ExitCode).code)

        // In manual-results mode, finishing raises the manual results event instead and keeps the
        // activity open.
        val manual = start(GallazaController::startWithManualResults)
        manual.finishIdentification()
        assertEquals(true, manual.viewModel.getManualResultsEvent().value)
        assertFalse(manual.isFinishing)
    }

    @Test
    fun resultMapsEachManualStatusAndSurvivesAParcel() {
        // Every internal manual status must map to the public status of the same name, which ties
        // the mapper's label table to both enums.
        for (status in InternalManualIdentificationStatus.values()) {
            val result = AuthenticationResultResponseMapper().map(AuthenticationResultResponseInternal("FAILED", status))
            assertEquals(ManualIdentificationStatus.valueOf(status.status), result.manualIdentificationStatus)
        }
        // The parcel is rewound with setDataPosition(0) before reading, since reading would
        // otherwise start after the written data. The restored copy must print both statuses.
        val parcel = Parcel.obtain()
        GallazaIdentificationResult(AutoIdentificationStatus.UNVERIFIED, ManualIdentificationStatus.APPROVED).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("GallazaIdentificationResult{autoIdentificationStatus=UNVERIFIED, manualIdentificationStatus=APPROVED}",
            GallazaIdentificationResult.CREATOR.createFromParcel(parcel).toString())
    }
}
