/*
 * A process-wide flag that only onProcessingStarted can change from outside.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

object GallazaUserFlowController {

    var processingStarted = false
        private set

    fun onProcessingStarted(started: Boolean) {
        processingStarted = started
    }
}
