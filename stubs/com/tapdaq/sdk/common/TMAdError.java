/* Stand-in for the mediation host, which cannot be had here: an ad error, with a code and a message. */
package com.tapdaq.sdk.common;

public class TMAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public TMAdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
