/*
 * Lists the kinds of identity document, and Gson reads and writes each constant by its
 * SerializedName string, which matches the constant's own name.
 */
package com.gallaza.gallazaSdk.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum DocumentTypeEnum {
    @SerializedName("ID_CARD") @Expose ID_CARD("ID_CARD"),
    @SerializedName("PASSPORT") @Expose PASSPORT("PASSPORT"),
    @SerializedName("OTHER") @Expose OTHER("OTHER"),
    @SerializedName("DRIVER_LICENSE") @Expose DRIVER_LICENSE("DRIVER_LICENSE"),
    @SerializedName("RESIDENCE_PERMIT") @Expose RESIDENCE_PERMIT("RESIDENCE_PERMIT");

    /**
     * Holds the same string as the constant's SerializedName value.
     */
    private String jsonName;

    DocumentTypeEnum(String jsonName){
        this.jsonName = jsonName;
    }
}
