/*
 * Compares an error's identifier with two string resources. It returns true for either match and
 * false otherwise, a null identifier included.
 */
package com.gallaza.gallazaSdk.core.ui.viewmodels

import android.content.Context
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallazaSdk.R

/**
 * A server that cannot be reached or read leaves no result to show, so such errors end the SDK at
 * once.
 */
class ErrorClassifier(private val context: Context) {

    fun shouldFinishImmediately(error: GallazaErrorResponse) = error.identifier in listOf(
        context.getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER),
        context.getString(R.string.MALFORMED_JSON_IDENTIFIER)
    )
}
