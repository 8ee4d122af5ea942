/*
 * Carries the host's start options into the SDK. GallazaController writes the initialization
 * method and stores the object, and GallazaViewModel reads it back.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

import com.gallaza.gallazaSdk.innersdkinitialization.GallazaInitializationMethod

/**
 * What the host app starts the SDK with: its identification token and the SDK server's address.
 */
class GallazaSettings(val token: String, val baseUrl: String) {

    var customLocale: String? = null

    var setupAgreementFragment = false

    var isDesignV2FlowEnabled = false

    var gallazaIdentificationResultsSettings = GallazaIdentificationResultsSettings()

    var flowSettings: GallazaFlowSettings? = null

    @JvmField
    var optionalResultsChecking = false

    /**
     * Internal, so hosts cannot set it, and each start call overwrites it.
     */
    internal var gallazaInitializationMethod = GallazaInitializationMethod.REGULAR
}
