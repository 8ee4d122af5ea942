/*
 * The token-only body shared by getSession, startProcessing and startSession.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class StartProcessingRequest {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
