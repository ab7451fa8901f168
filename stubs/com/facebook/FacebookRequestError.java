package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API error (the stand-in GraphRequest never fails).
 */
public class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
