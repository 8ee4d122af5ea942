/*
 * Follows the same pattern as AutoIdentificationStatus: getStatus equals name(), so valueOf
 * restores the constant from a stored status. INNACTIVE has that spelling in its text as well.
 */
package com.gallaza.gallazaSdk.api.response;

/**
 * The manual review's outcome, as InternalManualIdentificationStatus has it. Each status is its
 * constant's name.
 */
public enum ManualIdentificationStatus {
    INNACTIVE("INNACTIVE"),
    WAITING("WAITING"),
    APPROVED("APPROVED"),
    FAILED("FAILED");

    private final String status;

    ManualIdentificationStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
