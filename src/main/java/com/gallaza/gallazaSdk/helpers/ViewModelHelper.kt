package com.gallaza.gallazaSdk.helpers

/**
 * The capture flow's state saved across a restart, which CameraViewModel.applySessionData restores.
 */
class ViewModelHelper(
    var countryCode: String? = null,
    var sessionState: Boolean = false,
    var authTokenState: Boolean = false,
    var firstCountryState: Boolean = false,
    var processingState: Boolean = false,
    var livenessState: Boolean = false,
    var uploadState: Boolean = false,
    var faceRetakeState: Boolean = false,
    var documentTypesState: Boolean = false,
    var selfieStepState: Boolean = false,
    var backStepState: Boolean = false
)
