/*
 * Writes the user's chosen country into the shared agreement data held by AgreementStore.
 */
package com.gallaza.gallazaSdk.initialagreement.ui.viewmodels

import internal.sdk.core.agreement.model.AgreementViewData
import internal.sdk.core.agreement.data.AgreementStore

import android.arch.lifecycle.ViewModel

import com.gallaza.gallazaSdk.UI.CountriesSelectionView.Country

class CountriesSelectionViewModel : ViewModel() {

    fun selectCountry(country: Country) {
        val agreementViewData: AgreementViewData? = AgreementStore.agreementData().value
        agreementViewData?.selectCountry(country)
        // Reassigning the changed object notifies observers such as InitialAgreementViewModel;
        // when no data exists, null is set again.
        AgreementStore.agreementData().value = agreementViewData
    }
}
