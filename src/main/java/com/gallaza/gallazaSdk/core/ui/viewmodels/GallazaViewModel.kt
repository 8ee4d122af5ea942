/*
 * Holds GallazaActivity's state across configuration changes: LiveData for the outcome, the
 * session status and SDK events, a ResultRepository for a received result, and helpers for errors.
 * Settings are not copied; they are read from GallazaController on every call, so they reflect the
 * latest start and throw if no start was made. returnSavedResult and finishIdentification post
 * with setValue, so they must run on the main thread.
 */
package com.gallaza.gallazaSdk.core.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.innersdkinitialization.GallazaInitializationMethod
import sdk.internal.core.domain.session.models.SessionStatus

/**
 * GallazaActivity's state. The flow's screens post its outcome to the error and success events
 * and the user's close to the session status.
 */
class GallazaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Changed only by setResponseEventOccurred, and false in a new view model.
     */
    private var responseEventOccurred = false

    private var terminateWithoutWaitingResult = false

    private val resultRepository = ResultRepository()

    private val errorListener = ErrorListener()

    private val errorClassifier = ErrorClassifier(application)

    private val manualResultsEvent = ManualResultsEvent()

    private val errorEvent = MutableLiveData<GallazaError>()

    private val successEvent = MutableLiveData<AuthenticationResultResponseInternal>()

    private val sessionStatus = MutableLiveData<SessionStatus>()

    private val sdkEvents = MutableLiveData<String>()

    fun isResponseEventOccurred() = responseEventOccurred

    fun setResponseEventOccurred(occurred: Boolean) {
        responseEventOccurred = occurred
    }

    fun getResultRepository() = resultRepository

    /**
     * With manual results the SDK shows its results view by itself.
     */
    fun isResultsViewShownAutomatically() =
        getGallazaSettings().gallazaInitializationMethod == GallazaInitializationMethod.WITH_MANUAL_RESULTS

    /**
     * The !! throws a NullPointerException when no start call has stored settings.
     */
    fun getGallazaSettings() = GallazaController.getInstance().settings!!

    fun setTerminateWithoutWaitingResult(terminate: Boolean) {
        terminateWithoutWaitingResult = terminate
    }

    fun returnSavedResult(result: AuthenticationResultResponseInternal) {
        // Publishes a saved result as a success, so observers handle it as they would a fresh one.
        successEvent.value = result
    }

    fun getErrorListener() = errorListener

    fun getFlowSettings() = getGallazaSettings().flowSettings

    fun getErrorClassifier() = errorClassifier

    fun getManualResultsEvent() = manualResultsEvent

    fun getErrorEvent() = errorEvent

    fun getSuccessEvent() = successEvent

    fun getSessionStatus() = sessionStatus

    fun getSdkEvents() = sdkEvents

    /**
     * With manual results the identification ends in the manual results view.
     */
    fun finishIdentification() {
        // Only sets the manual results event to true, and that event's observers do the rest.
        manualResultsEvent.trigger()
    }
}
