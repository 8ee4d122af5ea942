/*
 * The body of startUpload, naming the token and the document type being uploaded.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class UploadRequest {

    private String token;

    private String documentType;

    public UploadRequest(String token, String documentType) {
        this.token = token;
        this.documentType = documentType;
    }
}
