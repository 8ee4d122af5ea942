/*
 * getStatus returns the same text as name(), so a status stored as a String can be read back with
 * valueOf.
 */
package com.gallaza.gallazaSdk.api.response;

/**
 * The automatic check's outcome. Each status is its constant's name.
 */
public enum AutoIdentificationStatus {
    APPROVED("APPROVED"),
    FAILED("FAILED"),
    UNVERIFIED("UNVERIFIED");

    private final String status;

    AutoIdentificationStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
