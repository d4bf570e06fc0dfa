// Stand-in for the ad network's SDK: the error a failed load reports.
package com.loopme.common;

public class LoopMeError {

    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
