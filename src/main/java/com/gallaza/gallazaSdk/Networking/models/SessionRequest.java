/*
 * The body of requestCountryToken, filled through setters. A field left unset stays null, and Gson
 * leaves it out of the JSON.
 */
package com.gallaza.gallazaSdk.Networking.models;

public class SessionRequest {

    private String token;

    private String country;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
