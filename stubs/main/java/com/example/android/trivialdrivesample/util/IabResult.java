// Stand-in for Google Play billing's helper: the result of a billing call (0 is success).
package com.example.android.trivialdrivesample.util;

public class IabResult {

    public final int response;
    public final String message;

    /**
     * Keeps the message as given; the sample's IabResult adds the response code's description to
     * it.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
