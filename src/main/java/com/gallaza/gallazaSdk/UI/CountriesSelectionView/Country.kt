package com.gallaza.gallazaSdk.UI.CountriesSelectionView

/**
 * The agreement screens' name for a CountryItem: both are one class.
 */
typealias Country = CountryItem
