package com.gallaza.gallazaSdk.CoreSdkInitialization

/**
 * Whether the SDK shows its own results view after an error or a success.
 */
class GallazaIdentificationResultsSettings(
    var isErrorResultsViewVisible: Boolean = false,
    var isSuccessResultsViewVisible: Boolean = false
)
