/*
 * Immutable holder of one flag that the constructor sets once.
 */
package com.gallaza.gallazaSdk.Networking;

public class ProcessingResult {

    public final boolean started;

    public ProcessingResult(boolean started) {
        this.started = started;
    }
}
