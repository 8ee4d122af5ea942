/*
 * The answers and the detected country are fixed at construction and can only be read. The
 * selected country, the message and validity change only through their setters. The message stays
 * null, validity stays false and the selected country stays null until they are set. The selected
 * country is never derived from the detected one.
 */
package internal.sdk.core.agreement.model

import com.gallaza.gallazaSdk.UI.CountriesSelectionView.Country

/**
 * The agreement screen's state. Its caller gives the user's answers and the detected country;
 * validation sets the message and validity.
 */
class AgreementViewData(
    private var termsAccepted: Boolean = false,
    private var consentGiven: Boolean = false,
    private var detectedCountry: Country? = null
) {
    private var selectedCountry: Country? = null

    private var message: Int? = null

    private var valid = false

    fun selectCountry(country: Country) {
        selectedCountry = country
    }

    fun selectedCountry() = selectedCountry

    fun detectedCountry() = detectedCountry

    fun isTermsAccepted() = termsAccepted

    fun isConsentGiven() = consentGiven

    fun setMessage(message: Int) {
        this.message = message
    }

    /** The string resource of the message to show, if any. */
    fun message() = message

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    fun isValid() = valid
}
