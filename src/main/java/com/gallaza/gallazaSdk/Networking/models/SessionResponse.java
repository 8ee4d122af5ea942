/*
 * Gson reads it from startSession and getSession replies. Fields missing from the JSON keep their
 * Java defaults: null, or false for the flags.
 */
package com.gallaza.gallazaSdk.Networking.models;

import java.util.List;

/**
 * What the server holds for a token's session.
 */
public class SessionResponse {

    public String token;

    public String country;

    public String documentType;

    public boolean started;

    public boolean mobileSdk;

    public List<String> uploadedSteps;

    public boolean livenessPassed;

    public boolean processing;
}
