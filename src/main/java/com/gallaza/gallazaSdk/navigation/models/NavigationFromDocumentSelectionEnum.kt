package com.gallaza.gallazaSdk.navigation.models

/**
 * Where the document selection screen leads.
 */
internal enum class NavigationFromDocumentSelectionEnum {

    /**
     * Back to the country selection screen
     */
    NavigateToCountrySelection
}
