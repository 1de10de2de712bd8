/*
 * Mutable holder for two durations in seconds; setters fill it and getters read it, and each value
 * stays 0 until its setter runs.
 */
package com.zalveren.miaolive.model;

/**
 * Valid and total live duration of the anchor (seconds).
 */
public class SuperTubeKitInfo {
    private int validDuration;
    private int totalDuration;

    public void setValidDuration(int validDuration) {
        this.validDuration = validDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getValidDuration() {
        return validDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
