// Stand-in for the Hyphenate chat SDK's HyphenateException: an error of the in-process chat
// service with its numeric code (203 = account already exists).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
