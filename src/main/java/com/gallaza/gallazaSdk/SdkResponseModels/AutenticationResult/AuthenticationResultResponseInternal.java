/*
 * An immutable pair set once in the constructor. ResultRepository saves it, and GallazaViewModel's
 * success event carries it.
 */
package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult;

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus;

/**
 * The identification result inside the SDK. identificationStatus holds an AutoIdentificationStatus
 * name.
 */
public class AuthenticationResultResponseInternal {

    /**
     * A plain String, so any text is accepted here. AutoIdentificationStatus.getStatus gives the
     * values that match.
     */
    private String identificationStatus;

    private InternalManualIdentificationStatus manualIdentificationStatus;

    public AuthenticationResultResponseInternal(String identificationStatus, InternalManualIdentificationStatus manualIdentificationStatus) {
        this.identificationStatus = identificationStatus;
        this.manualIdentificationStatus = manualIdentificationStatus;
    }

    public String getIdentificationStatus() {
        return identificationStatus;
    }

    public InternalManualIdentificationStatus getManualIdentificationStatus() {
        return manualIdentificationStatus;
    }
}
