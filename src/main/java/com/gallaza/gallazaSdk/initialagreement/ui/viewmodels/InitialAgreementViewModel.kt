/*
 * Keeps viewData in step with the shared agreement data from AgreementStore and validates each
 * update before passing it on. Every new value goes through updateViewData, which skips null.
 * validateAgreement then sets a message and a validity flag on the object in place, and the object
 * is published to the UI.
 */
package com.gallaza.gallazaSdk.initialagreement.ui.viewmodels

import internal.sdk.core.agreement.model.AgreementViewData
import internal.sdk.core.agreement.data.AgreementStore

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

import com.gallazaSdk.R

class InitialAgreementViewModel : ViewModel() {
    var viewData: MediatorLiveData<AgreementViewData> = MediatorLiveData()
        private set

    init {
        viewData.addSource(AgreementStore.agreementData()) { agreementViewData ->
            updateViewData(agreementViewData)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun updateViewData(agreementViewData: AgreementViewData?) {
        if (agreementViewData == null) return

        validateAgreement(agreementViewData)

        viewData.value = agreementViewData
    }

    /**
     * With terms and consent accepted but no country, the result is the country message and
     * invalid. Without both, it is the terms message and invalid, whatever the country. With both
     * and a country, it becomes valid and the old message stays.
     */
    fun validateAgreement(viewData: AgreementViewData) {
        when {
            viewData.isTermsAccepted() && viewData.isConsentGiven() && (viewData.selectedCountry() == null && viewData.detectedCountry() == null) -> {
                viewData.setMessage(R.string.select_your_document_issuing_country_message)
                viewData.setValid(false)
                return
            }

            (!(viewData.isTermsAccepted() && viewData.isConsentGiven())) -> {
                viewData.setMessage(R.string.agree_with_terms_of_service_message)
                viewData.setValid(false)
                return
            }

            viewData.isTermsAccepted() && viewData.isConsentGiven() -> {
                if (viewData.detectedCountry() != null || viewData.selectedCountry() != null) {
                    viewData.setValid(true)
                }
            }
        }
    }
}
