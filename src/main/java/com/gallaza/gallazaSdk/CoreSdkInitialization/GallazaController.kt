/*
 * Keeps the settings of the latest start on one process-wide instance, together with the result
 * codes and the static outcome fields. Each start call writes the chosen initialization method
 * into the settings, stores them, and opens GallazaActivity for a result under
 * GALLAZA_REQUEST_CODE. GallazaViewModel reads the settings back through getInstance, so a start
 * call must come before GallazaActivity is created.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

import android.app.Activity
import android.content.Intent
import com.gallaza.gallazaSdk.SdkResponseModels.ExitCode
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.core.ui.view.GallazaActivity
import com.gallaza.gallazaSdk.innersdkinitialization.GallazaInitializationMethod

/**
 * The SDK's entry point. A host Activity starts the identification with one of the start calls
 * and gets the outcome in onActivityResult under GALLAZA_REQUEST_CODE; with the deprecated
 * listener start, the outcome is left in the static fields below instead.
 */
class GallazaController private constructor() {

    /**
     * Null until the first start call. Each later start replaces it, so only the latest run's
     * settings are seen.
     */
    var settings: GallazaSettings? = null

    fun startForResult(activity: Activity, settings: GallazaSettings) =
        start(activity, settings, GallazaInitializationMethod.REGULAR)

    /**
     * Every outcome leads to the manual results, and the SDK stays open.
     */
    fun startWithManualResults(activity: Activity, settings: GallazaSettings) =
        start(activity, settings, GallazaInitializationMethod.WITH_MANUAL_RESULTS)

    @Deprecated("Use startForResult.")
    @Suppress("DEPRECATION")
    fun startWithListener(activity: Activity, settings: GallazaSettings) =
        start(activity, settings, GallazaInitializationMethod.REGULAR_WITH_LISTENER)

    private fun start(activity: Activity, settings: GallazaSettings, method: GallazaInitializationMethod) {
        // The method is written into the caller's own settings object, so one GallazaSettings
        // reused for two kinds of start keeps whichever method came last.
        settings.gallazaInitializationMethod = method
        this.settings = settings
        // The intent names only the activity class and carries no extras, so the activity gets
        // everything else from settings.
        activity.startActivityForResult(Intent(activity, GallazaActivity::class.java), GALLAZA_REQUEST_CODE)
    }

    companion object {
        /**
         * The host compares this with the request code in onActivityResult to tell the SDK's
         * result from its own.
         */
        const val GALLAZA_REQUEST_CODE = 1001
        const val AUTHENTICATION_RESULT_CODE = 2
        const val ERROR_CODE = 3
        const val USER_EXIT_CODE = 4

        @JvmStatic
        var authenticationResultResponse: GallazaIdentificationResult? = null

        @JvmStatic
        var gallazaError: GallazaErrorResponse? = null

        @JvmStatic
        var exitCode: ExitCode? = null

        /**
         * Created together with the companion, so getInstance always returns this same object.
         */
        private val instance = GallazaController()

        @JvmStatic
        fun getInstance(): GallazaController = instance
    }
}
