/*
 * Pairs a server error with two options for ending on it, all fixed at construction. The
 * two-argument constructor sets the delay to 0, which means no wait. GallazaViewModel's error
 * event carries it, and Resource can hold one as an error's cause.
 */
package com.gallaza.gallazaSdk.SdkResponseModels;

/**
 * An error with how to end on it: seconds, when not 0, is the delay in milliseconds before it is
 * returned (its callers give 1000 and 1500).
 */
public class GallazaError {

    private final GallazaErrorResponse gallazaErrorResponse;

    private final boolean terminateWithoutWaitingResult;

    private final int seconds;

    public GallazaError(GallazaErrorResponse gallazaErrorResponse, boolean terminateWithoutWaitingResult) {
        this(gallazaErrorResponse, terminateWithoutWaitingResult, 0);
    }

    public GallazaError(GallazaErrorResponse gallazaErrorResponse, boolean terminateWithoutWaitingResult, int seconds) {
        this.gallazaErrorResponse = gallazaErrorResponse;
        this.terminateWithoutWaitingResult = terminateWithoutWaitingResult;
        this.seconds = seconds;
    }

    public GallazaErrorResponse getGallazaErrorResponse() {
        return gallazaErrorResponse;
    }

    public boolean getTerminateWithoutWaitingResult() {
        return terminateWithoutWaitingResult;
    }

    public int getSeconds() {
        return seconds;
    }
}
