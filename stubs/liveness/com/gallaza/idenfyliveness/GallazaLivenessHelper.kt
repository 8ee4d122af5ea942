// Stand-in for the maker's face-scan (liveness) module: a device-level SDK that drives the camera
// and is not served from a public registry. It holds the LiveData that LivenessesViewModel reads;
// on a device the scan posts to them, here the caller does. It scans nothing.
package com.gallaza.idenfyliveness

import android.arch.lifecycle.MutableLiveData
import android.util.Pair

class GallazaLivenessHelper {

    val zoomSessionSuccess = MutableLiveData<Boolean>()

    val zoomSDKInicializationResponse = MutableLiveData<Pair<Boolean, String>>()

    val zoomErrorOccured = MutableLiveData<Boolean>()

    /** A finished scan: whether it succeeded on the device, and the check to send to the server. */
    val zoomSessionResponse = MutableLiveData<Result<Pair<Boolean, LivenessCheck>>>()
}

/** A scan's data for the server, which decides whether the check passed. */
class LivenessCheck(var faceScan: String? = null) {

    var authToken: String? = null
}

class Result<T>(val data: T)
