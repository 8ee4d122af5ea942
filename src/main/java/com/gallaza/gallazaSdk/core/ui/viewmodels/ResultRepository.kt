/*
 * Holds at most one result in memory, and each save replaces it. Saving null clears it, and a new
 * repository starts empty. GallazaViewModel owns one for each view model.
 */
package com.gallaza.gallazaSdk.core.ui.viewmodels

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

/**
 * The identification result that the flow has already received, returned in place of a later
 * error or a user exit.
 */
class ResultRepository {

    private var savedIdentificationResultResponse: AuthenticationResultResponseInternal? = null

    fun getSavedIdentificationResultResponse() = savedIdentificationResultResponse

    fun saveIdentificationResultResponse(result: AuthenticationResultResponseInternal?) {
        savedIdentificationResultResponse = result
    }
}
