/*
 * Wraps the optional liveness helper's streams so screens can observe session results, SDK
 * initialization, session success and errors. Construction first creates the helper, then attaches
 * its session response to resultLiveData, so that stream is fed only when a helper was created.
 * The other getters rebuild each helper stream through switchMap and need a non-null helper.
 */
package com.gallaza.gallazaSdk.ViewModelsCoreLogic

import android.app.Application
import android.arch.core.util.Function
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.util.Pair

import com.gallaza.idenfyliveness.GallazaLivenessHelper
import com.gallaza.idenfyliveness.LivenessCheck
import com.gallaza.idenfyliveness.Result

/**
 * Exposes GallazaLivenessHelper results as LiveData. The helper stays null when its class cannot be
 * loaded.
 */
class LivenessesViewModel(application: Application) : AndroidViewModel(application) {

    private var livenessHelper: GallazaLivenessHelper? = null

    private val resultLiveData: MediatorLiveData<Result<Pair<Boolean, LivenessCheck>>> = MediatorLiveData()


    /**
     * Order matters: observeSessionResponse reads livenessHelper, so it must be created first or
     * no source is attached.
     */
    init {
        livenessHelper = createLivenessHelper()
        observeSessionResponse()
    }

    public fun getResultLiveData(): MediatorLiveData<Result<Pair<Boolean, LivenessCheck>>> {
        return resultLiveData
    }

    /**
     * The !! throws NullPointerException when the helper or its stream is null;
     * zoomSdkInitialization and zoomError share this requirement.
     */
    public fun zoomSessionSuccess(): LiveData<Boolean> {
        return livenessHelper?.zoomSessionSuccess?.let { sessionSuccess ->
            Transformations.switchMap(sessionSuccess, ZoomSessionMapper())
        }!!
    }

    public fun zoomSdkInitialization(): LiveData<Pair<Boolean, String>> {
        return livenessHelper?.zoomSDKInicializationResponse?.let { initializationResponse ->
            Transformations.switchMap(initializationResponse, ZoomSdkInitializationMapper())
        }!!
    }

    public fun zoomError(): LiveData<Boolean> {
        return livenessHelper!!.zoomErrorOccured.let { mutableLiveData ->
            Transformations.switchMap(mutableLiveData, ZoomErrorMapper())
        }
    }

    /**
     * Results are forwarded only while resultLiveData has an active observer. Init already calls
     * this, and MediatorLiveData throws IllegalArgumentException when the same source is added
     * again with a new observer.
     */
    public fun observeSessionResponse() {
        livenessHelper?.zoomSessionResponse?.let {
            resultLiveData.addSource(it) { result: Result<Pair<Boolean, LivenessCheck>>? ->
                getResultLiveData().setValue(result)
            }
        }
    }

    /**
     * Class.forName checks that the helper class can be loaded; catching Throwable turns a missing
     * class or a failing constructor into null. An existing helper is reused.
     */
    public fun createLivenessHelper(): GallazaLivenessHelper? {
        try {
            Class.forName("com.gallaza.idenfyliveness.GallazaLivenessHelper")
            if (livenessHelper == null) {
                livenessHelper = GallazaLivenessHelper()
            }
            return livenessHelper
        } catch (th: Throwable) {
            return null
        }
    }

    /**
     * Each input is posted into a fresh MutableLiveData, so observers receive it later on the main
     * thread; the other two mappers work the same way.
     */
    private class ZoomSessionMapper : Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean?): MutableLiveData<Boolean> {
            val mutableLiveData = MutableLiveData<Boolean>()
            mutableLiveData.postValue(input)
            return mutableLiveData
        }
    }

    private class ZoomSdkInitializationMapper : Function<Pair<Boolean, String>, LiveData<Pair<Boolean, String>>> {
        override fun apply(input: Pair<Boolean, String>?): MutableLiveData<Pair<Boolean, String>> {
            val mutableLiveData = MutableLiveData<Pair<Boolean, String>>()
            mutableLiveData.postValue(input)
            return mutableLiveData
        }
    }

    private class ZoomErrorMapper : Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean?): MutableLiveData<Boolean> {
            val mutableLiveData = MutableLiveData<Boolean>()
            mutableLiveData.postValue(input)
            return mutableLiveData
        }
    }
}
