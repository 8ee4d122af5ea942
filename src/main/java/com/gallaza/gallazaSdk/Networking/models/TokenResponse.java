/*
 * A reply holding one token. Gson fills it, so getToken returns null when the reply has no token
 * field.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class TokenResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
