package com.gallaza.gallazaSdk.identificationresults.data.models

/**
 * Internal manual identification status.
 */
internal enum class InternalManualIdentificationStatus(val status: String) {
    /**
     * Manual identification is not active
     */
    INNACTIVE("INNACTIVE"),

    /**
     * Currently waiting for manual identification result
     */
    WAITING("WAITING"),

    /**
     * Manual identification result is APPROVED
     */
    APPROVED("APPROVED"),

    /**
     * Manual identification result is FAILED
     */
    FAILED("FAILED"),
}
