/*
 * Checks how InitialAgreementViewModel judges AgreementViewData: which message resource it sets
 * and whether it marks the data valid. The first test goes through AgreementStore and LiveData,
 * showing that a country chosen in a separate CountriesSelectionViewModel reaches the agreement's
 * viewData and makes it valid. The second test calls validateAgreement directly on standalone
 * objects. Robolectric runs the Android classes on the JVM.
 */
package com.gallaza.gallazaSdk.initialagreement.ui.viewmodels

import com.gallaza.gallazaSdk.UI.CountriesSelectionView.CountryItem
import com.gallazaSdk.R
import internal.sdk.core.agreement.data.AgreementStore
import internal.sdk.core.agreement.model.AgreementViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgreementTest {

    @Test
    fun selectedCountryIsWrittenBackAndValidatedAgain() {
        val data = AgreementViewData(termsAccepted = true, consentGiven = true)
        // Terms and consent are given but there is no country at all, so the first check expects
        // the select-country message.
        AgreementStore.agreementData().value = data
        val agreement = InitialAgreementViewModel()
        // An empty observer keeps viewData active so it goes on receiving updates. The test reads
        // its value directly.
        agreement.viewData.observeForever { }
        assertEquals(R.string.select_your_document_issuing_country_message, agreement.viewData.value!!.message())
        assertFalse(agreement.viewData.value!!.isValid())

        // The selection made in a different view model reaches this agreement's viewData. "LT" is
        // read back as "lt", so the code is lowercased along the way.
        CountriesSelectionViewModel().selectCountry(CountryItem("LT"))
        assertEquals("lt", agreement.viewData.value!!.selectedCountry()!!.code)
        assertTrue(agreement.viewData.value!!.isValid())
    }

    @Test
    fun termsOrConsentNotGivenAskForTheTermsAndADetectedCountryIsEnough() {
        val viewModel = InitialAgreementViewModel()
        for (notAgreed in listOf(AgreementViewData(termsAccepted = false, consentGiven = true, detectedCountry = CountryItem("de")),
                AgreementViewData(termsAccepted = true, consentGiven = false, detectedCountry = CountryItem("de")))) {
            // validateAgreement writes its result into the object it is given, because the asserts
            // read message() and isValid() from that same object.
            viewModel.validateAgreement(notAgreed)
            assertEquals(R.string.agree_with_terms_of_service_message, notAgreed.message())
            assertFalse(notAgreed.isValid())
        }

        // With terms and consent given, a detected country alone makes the data valid and leaves
        // no message. In the first test, having no country at all gave the select-country message
        // instead.
        val agreed = AgreementViewData(termsAccepted = true, consentGiven = true, detectedCountry = CountryItem("de"))
        viewModel.validateAgreement(agreed)
        assertTrue(agreed.isValid())
        assertNull(agreed.message())
    }
}
