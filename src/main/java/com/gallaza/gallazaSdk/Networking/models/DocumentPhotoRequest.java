/*
 * The body of uploadPhoto. Gson writes its private fields as JSON, and GallazaUserFlowController2
 * reads step back to learn which step was sent.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class DocumentPhotoRequest {

    private String token;

    /** The photo as Base64-encoded JPEG. */
    private String image;

    /** The side it shows: FRONT, BACK or FACE. */
    private String step;

    public DocumentPhotoRequest(String token, String image, String step) {
        this.token = token;
        this.image = image;
        this.step = step;
    }

    public String getStep() {
        return step;
    }
}
