/*
 * trigger always sets true through setValue, so it must run on the main thread.
 */
package com.gallaza.gallazaSdk.core.ui.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Tells the manual results view to show.
 */
class ManualResultsEvent : MutableLiveData<Boolean>() {

    fun trigger() {
        value = true
    }
}
