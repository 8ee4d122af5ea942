/*
 * Three nullable Boolean flags, one per side, fixed at construction. Check a getter's result for
 * null before using it as a boolean, because unboxing null throws.
 */
package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult;

/**
 * Which sides the check accepted: false asks for a retake, null means the side was not checked.
 */
public class RetakeSteps {

    private Boolean FRONT;

    private Boolean BACK;

    private Boolean FACE;

    public RetakeSteps(Boolean FRONT, Boolean BACK, Boolean FACE) {
        this.FRONT = FRONT;
        this.BACK = BACK;
        this.FACE = FACE;
    }

    public Boolean getFRONT() {
        return FRONT;
    }

    public Boolean getBACK() {
        return BACK;
    }

    public Boolean getFACE() {
        return FACE;
    }
}
