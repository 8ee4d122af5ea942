package com.gallaza.gallazaSdk.navigation.models

/**
 * Internal enum with the results of country skipping: document type selection, country selection or closing the SDK
 */
internal enum class CountrySkippingNavigationEnum {

    /**
     * Country skipping results in document type selection screen
     */
    NavigateToDocumentSelection,

    /**
     * Country skipping leads to a country selection screen
     */
    NavigateToCountrySelection,

    /**
     * Closes the SDK
     */
    CloseSDK
}
