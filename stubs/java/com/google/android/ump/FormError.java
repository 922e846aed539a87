// Stand-in for Google UMP's FormError: code and message of a consent error.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError{code=" + errorCode + ", message=" + message + "}";
    }
}
