/*
 * Capture steps; Gson maps the JSON strings BACK, FACE and FRONT onto the lower-case constants.
 */
package com.gallaza.gallazaSdk.Models;

import com.google.gson.annotations.SerializedName;

public enum Step{
    @SerializedName("BACK") back("BACK"),
    @SerializedName("FACE") face("FACE"),
    @SerializedName("FRONT") front("FRONT");

    private String name;
    Step(String name){
        this.name = name;
    }
}
