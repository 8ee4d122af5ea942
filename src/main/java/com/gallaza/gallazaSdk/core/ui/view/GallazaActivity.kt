/*
 * Turns the view model's error, success and session-status LiveData into results handed back to
 * the caller of this activity. The first success or error event marks the response as sent, and
 * later ones are only logged. A saved identification result takes precedence over any error. Each
 * event is delivered either at once or after a delay on a Handler, depending on flow and
 * results-view settings. The delivery route follows the initialization method: an Intent through
 * setResult, static fields on GallazaController, or a manual-results event. Delayed deliveries
 * still pending are dropped in onDestroy.
 */
package com.gallaza.gallazaSdk.core.ui.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.ExitCode
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.innersdkinitialization.GallazaInitializationMethod
import com.gallaza.idenfysdk.core.logging.LoggingHelper
import com.gallazaSdk.R
import sdk.internal.core.domain.session.models.SessionStatus
import sdk.internal.core.presentation.helpers.results.response.ResponseHelper
import sdk.internal.core.presentation.mappers.AuthenticationResultResponseMapper

open class GallazaActivity : BaseGallazaActivity() {
    /**
     * Both handlers are bound to the looper of the thread that constructs the activity. Success
     * results post on successHandler with successDelayMillis (1200 ms); errors post on errorHandler
     * with errorDelayMillis.
     */
    val errorHandler = Handler()
    val successHandler = Handler()

    val responseHelper by lazy { ResponseHelper(this) }

    /**
     * Converts the internal result into the form that is put into the Intent extra or the static
     * GallazaController field.
     */
    private val resultMapper = AuthenticationResultResponseMapper()

    /**
     * These delays live in the companion, so they are shared by every instance in the process.
     */
    companion object{
        private var successDelayMillis = 1200
        // returnErrorAsync overwrites this whenever an error carries a non-zero seconds value, and
        // the new value stays in force for later errors and later activity instances.
        private var errorDelayMillis = 1000

    }

    /**
     * Observers are registered after super.onCreate and bound to this activity's lifecycle, so
     * events are handled only while it is active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeResults()
        observeStatus()
        observeSdkEvents()
    }

    override fun onDestroy() {
        // Clearing both queues means a result still waiting out its delay never calls setResult or
        // finish on a destroyed activity.
        errorHandler.removeCallbacksAndMessages(null)
        successHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Decide if result is sent sync or async
     */

    private fun handleSuccessEvent(result:AuthenticationResultResponseInternal) {


        // The flag makes delivery one-shot: the first success or error sets it, and any later
        // success is only logged.
        if (viewModel.isResponseEventOccurred()) {
            LoggingHelper.logSDKCallbacks("handleGallazaSuccessEvent: responseEventOccured")

        } else {
            viewModel.setResponseEventOccurred(true)
            handleSuccess(result)
        }
    }

    private fun handleErrorEvent(error: GallazaError) {
        // This check comes before the one-shot flag, so a saved result is returned even after a
        // response was already sent, and the error itself is never delivered.
        if (viewModel.getResultRepository().getSavedIdentificationResultResponse()!=null){
            LoggingHelper.logSDKCallbacks("handleGallazaErrorEvent: savedIdentificationResultResponse!=null")
            handleErrorWithSavedResult(error)
        } else if (viewModel.isResponseEventOccurred()) {
            LoggingHelper.logSDKCallbacks("handleGallazaErrorEvent: responseEventOccured is occured")
        } else {
            viewModel.setResponseEventOccurred(true)
            handleError(error)
        }
    }

    private fun handleErrorWithSavedResult(error:GallazaError){
        // The error's terminate request is honoured only if the results view shows automatically,
        // or if it doesn't but the error results view is visible; with neither, the flag is left
        // untouched.
        if (viewModel.isResultsViewShownAutomatically() && error.terminateWithoutWaitingResult){
            viewModel.setTerminateWithoutWaitingResult(true)
        } else if (!viewModel.isResultsViewShownAutomatically() &&
            viewModel.getGallazaSettings().gallazaIdentificationResultsSettings.isErrorResultsViewVisible
            && error.terminateWithoutWaitingResult
        ) {
            viewModel.setTerminateWithoutWaitingResult(true)
        }
        LoggingHelper.logInfo("gallazaError", "savedIdentificationResultResponsenotnull")
        // The caller has just checked that this value is non-null, and the !! relies on the
        // repository still returning it.
        viewModel.returnSavedResult(viewModel.getResultRepository().getSavedIdentificationResultResponse()!!)

    }

    private fun handleError(error: GallazaError) {
        LoggingHelper.logSDKCallbacks("handleGallazaErrorEvent: handleGallazaError")

        // The listener is notified before any delivery, on both the immediate and the delayed
        // path.
        viewModel.getErrorListener().onError()
        if (viewModel.getFlowSettings()!=null && viewModel.getFlowSettings()!!.isEnabled()){
            // With an enabled flow, the classifier can force an immediate return that skips any
            // results-view delay.
            if (viewModel.getErrorClassifier().shouldFinishImmediately(error.gallazaErrorResponse)){
                returnErrorSync(error)
                return
            }
        }
        //if user should be able to view results or results are automatically shown in SDK
        if (viewModel.isResultsViewShownAutomatically() || viewModel.getGallazaSettings().gallazaIdentificationResultsSettings.isErrorResultsViewVisible) {
            returnErrorAsync(error)
        } else {
            returnErrorSync(error)
        }
    }

    private fun handleSuccess(result: AuthenticationResultResponseInternal) {
        LoggingHelper.logSDKCallbacks("onSuccessEvent:handleGallazaSuccess")
        // With an enabled flow and design V2 together, success is always returned at once.
        // Otherwise, for example with results shown automatically, it waits successDelayMillis
        // (1200 ms).
        if (viewModel.getFlowSettings()!=null && viewModel.getFlowSettings()!!.isEnabled() &&
            viewModel.getGallazaSettings().isDesignV2FlowEnabled){
            returnSuccessSync(result)
        } else {
            if (viewModel.isResultsViewShownAutomatically() ||
                viewModel.getGallazaSettings().gallazaIdentificationResultsSettings.isSuccessResultsViewVisible) {
                returnSuccessAsync(result)
            } else {
                returnSuccessSync(result)
            }
        }
    }

    /**
     * REGULAR returns an Intent through setResult. REGULAR_WITH_LISTENER stores the mapped result
     * in a static GallazaController field. Both then finish. WITH_MANUAL_RESULTS only fires an
     * event and keeps the activity open. Any other method does nothing.
     */
    private fun returnSuccessSync(result: AuthenticationResultResponseInternal) {

        LoggingHelper.logSDKCallbacks("onSuccessEvent:returnSDKSuccessCallbackSync")
        if(isRegular()) {
            LoggingHelper.logInfo("gallazaError", "terminatingGallazaSucessWithCustomSettings")
            val data = Intent().apply {
                putExtra("ON_AUTHENTICATION_RESULT", resultMapper.map(result))
            }
            // The mapped result goes under the "ON_AUTHENTICATION_RESULT" key, with
            // AUTHENTICATION_RESULT_CODE as the result code.
            setResult(GallazaController.AUTHENTICATION_RESULT_CODE, data)
            finish()
        } else if (isRegularWithListener()) {
            LoggingHelper.logInfo("gallazaError", "savedIdentificationResultResponselegacynull")
            GallazaController.authenticationResultResponse = resultMapper.map(result)
            finish()
        } else if (isManualResults()) {
            viewModel.getManualResultsEvent().trigger()
        }
    }


    /**
     * The initialization method is read when the runnable runs, not when it is posted, and each
     * branch then matches returnSuccessSync.
     */
    private fun returnSuccessAsync(result: AuthenticationResultResponseInternal) {
        successHandler.postDelayed({
            LoggingHelper.logSDKCallbacks("onSuccessEvent:returnSDKSuccessCallbackAsync")

            if (isRegular()) {
                LoggingHelper.logInfo("gallazaError", "terminatingGallazaSucessWithRegularSettings")
                val data = Intent().apply {
                    putExtra("ON_AUTHENTICATION_RESULT", resultMapper.map(result))
                }
                setResult(GallazaController.AUTHENTICATION_RESULT_CODE, data)
                finish()
            } else if (isRegularWithListener()) {
                GallazaController.authenticationResultResponse = resultMapper.map(result)
                finish()
            } else if (isManualResults()) {
                viewModel.getManualResultsEvent().trigger()
            }
        }, successDelayMillis.toLong())
    }

    private fun returnErrorAsync(error: GallazaError) {
        // The flag is set at once, before the delay starts, not when the result is delivered.
        if (error.terminateWithoutWaitingResult)
            viewModel.setTerminateWithoutWaitingResult(true)

        // A zero value keeps whatever delay is current, which is 1000 ms or an earlier override.
        // For example, seconds = 3000 gives a 3000 ms wait here and on every later error that
        // carries zero.
        if(error.seconds != 0) {
            errorDelayMillis = error.seconds
        }

        // The same three routes as returnErrorSync, but run after the delay, with the error under
        // the "ON_ERROR" key and ERROR_CODE as the result code.
        errorHandler.postDelayed({
            LoggingHelper.logSDKCallbacks("handleGallazaErrorEvent: returnSDKErrorCallbackAsync")

            if (isRegular()) {
                LoggingHelper.logInfo("gallazaError", "terminatingRegularWay")
                val data = Intent().apply {
                    putExtra("ON_ERROR", error.gallazaErrorResponse)
                }
                setResult(GallazaController.ERROR_CODE, data)
                finish()
            } else if (isRegularWithListener()) {
                GallazaController.gallazaError = error.gallazaErrorResponse
                finish()
            } else if (isManualResults()) {
                viewModel.getManualResultsEvent().trigger()
            }
        }, errorDelayMillis.toLong())
    }

    /**
     * Runs on the calling thread with no delay, so the activity finishes during the current event
     * dispatch.
     */
    private fun returnErrorSync(error: GallazaError) {
        LoggingHelper.logSDKCallbacks("handleGallazaErrorEvent: returnSDKErrorCallbackSync")

        if(isRegular()) {
            val data = Intent().apply {
                putExtra("ON_ERROR", error.gallazaErrorResponse)
            }
            setResult(GallazaController.ERROR_CODE, data)
            finish()
        } else if (isRegularWithListener()) {
            GallazaController.gallazaError = error.gallazaErrorResponse
            finish()
        } else if (isManualResults()) {
            viewModel.getManualResultsEvent().trigger()
        }
    }

    private fun showCloseDialog() {
        // The builder sets no buttons, so the dialog's content comes only from the inflated
        // layout.
        val builder = AlertDialog.Builder(this, R.style.GallazaStyleAlertDialog)

        // A null root is passed because the dialog attaches the view itself through setView.
        val view = layoutInflater.inflate(R.layout.gallaza_dialog_identification_session_on_close_sdk_user_action_v2, null)
        builder.setView(view)
        builder.create().apply {
            // Not cancelable, so the back key and outside touches do not dismiss the dialog.
            setCancelable(false)
            show()
        }
    }

    /**
     * Finds out what type of initialization user did to set right result back
     */
    @Deprecated("Use regular.")
    fun isRegularWithListener() =
        viewModel.getGallazaSettings().gallazaInitializationMethod == GallazaInitializationMethod.REGULAR_WITH_LISTENER

    /**
     * Each of these predicates reads the settings again on every call, so a change in the settings
     * changes the route taken.
     */
    fun isManualResults() = viewModel.getGallazaSettings().gallazaInitializationMethod == GallazaInitializationMethod.WITH_MANUAL_RESULTS

    fun isRegular() = viewModel.getGallazaSettings().gallazaInitializationMethod == GallazaInitializationMethod.REGULAR

    /**
     * Observes errors and success results to set results to user
     */
    fun observeResults() {
        // Null emissions are skipped, so only real errors reach the one-shot handling.
        viewModel.getErrorEvent().observe(this, { error ->
            if (error != null) {
                LoggingHelper.logSDKCallbacks("onErrorEvent:" + error.gallazaErrorResponse)
                handleErrorEvent(error)
            }
        })

        viewModel.getSuccessEvent().observe(this, { result ->
            if (result != null) {
                LoggingHelper.logSDKCallbacks("onSuccessEvent:" + result.identificationStatus)
                handleSuccessEvent(result)
            }
        })
    }


    fun observeStatus(){
        // CloseSdkUserAction is the only status acted on, and every other status is ignored.
        viewModel.getSessionStatus().observe(this, { status:SessionStatus?->
            status?.let {
                when (status) {

                    SessionStatus.CloseSdkUserAction -> showCloseDialog()
                    else -> {}
                }
            }
        } )

    }

    fun observeSdkEvents() {
        // The observer body is empty; registering it still makes the LiveData active while the
        // activity is started.
        viewModel.getSdkEvents().observe(this, Observer { })
    }


    /**
     * Manual-results mode hands finishing to the view model. Other modes return a saved result if
     * one exists, and fall back to a user exit if not.
     */
    fun finishIdentification() {
        if (isManualResults()){
            viewModel.finishIdentification()
        } else {
            viewModel.getResultRepository().getSavedIdentificationResultResponse()?.let {
                viewModel.returnSavedResult(it)
            } ?: run {
                finishWithUserExit()
            }
        }
    }

    /**
     * Manual-results mode never reaches here, because finishIdentification routes it to the view
     * model. For any method other than REGULAR and REGULAR_WITH_LISTENER, the activity is left
     * open.
     */
    private fun finishWithUserExit() {
        if (isRegular()) {
            val data = Intent().apply {
                putExtra(
                    "ON_USER_EXIT",
                    ExitCode(1)
                )
            }
            // The same ExitCode value goes back through USER_EXIT_CODE here and into
            // GallazaController.exitCode on the listener path.
            setResult(GallazaController.USER_EXIT_CODE, data)
            finish()
        } else if (isRegularWithListener()) {
            GallazaController.exitCode = ExitCode(1)
            finish()
        }
    }


}
