/*
 * Wraps Android Log. SDK callback messages go out at debug level under one fixed tag; other
 * messages go out at info level under the caller's tag.
 */
package com.gallaza.idenfysdk.core.logging

import android.util.Log

object LoggingHelper {

    private const val SDK_CALLBACKS_TAG = "GallazaSdkCallbacks"

    fun logSDKCallbacks(message: String) {
        Log.d(SDK_CALLBACKS_TAG, message)
    }

    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }
}
