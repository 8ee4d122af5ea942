/*
 * Pairs a step's name with whether that step is complete, and both fields stay mutable.
 */
package com.gallaza.gallazaSdk.Models;

public class StepStatus {

    public String step;

    public boolean complete;

    public StepStatus(String step, boolean complete) {
        this.step = step;
        this.complete = complete;
    }
}
