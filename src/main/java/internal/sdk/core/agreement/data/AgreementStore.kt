/*
 * Holds one process-wide MutableLiveData that starts with no value. Every caller of agreementData
 * gets that same instance and can both read and set it.
 */
package internal.sdk.core.agreement.data

import android.arch.lifecycle.MutableLiveData
import internal.sdk.core.agreement.model.AgreementViewData

/**
 * The agreement data that the agreement and country screens share.
 */
object AgreementStore {

    private val agreementData = MutableLiveData<AgreementViewData>()

    fun agreementData() = agreementData
}
