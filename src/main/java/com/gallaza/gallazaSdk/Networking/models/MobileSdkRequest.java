/*
 * Sent as the body of registerMobileSdk, and the same class also reads that call's reply.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class MobileSdkRequest {

    private String token;

    private String type;

    public MobileSdkRequest(String token, String type) {
        this.token = token;
        this.type = type;
    }
}
