/*
 * Holds an identifier and a message. Gson fills both from a server error body, or the constructor
 * builds one in code, and it is Serializable so it can travel in a Bundle. ErrorClassifier and
 * GallazaUserFlowController2 branch on identifier.
 */
package com.gallaza.gallazaSdk.SdkResponseModels;

import java.io.Serializable;

/**
 * An error as the server sends it, and as the host app gets it back.
 */
public class GallazaErrorResponse implements Serializable {

    private String identifier;

    private String message;

    public GallazaErrorResponse(String identifier, String message) {
        this.identifier = identifier;
        this.message = message;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "GallazaErrorResponse{identifier=" + identifier + ", message=" + message + '}';
    }
}
