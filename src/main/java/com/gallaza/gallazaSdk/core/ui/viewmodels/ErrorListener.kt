/*
 * onError only passes the text onError to LoggingHelper.logSDKCallbacks.
 */
package com.gallaza.gallazaSdk.core.ui.viewmodels

import com.gallaza.idenfysdk.core.logging.LoggingHelper

class ErrorListener {

    fun onError() {
        LoggingHelper.logSDKCallbacks("onError")
    }
}
