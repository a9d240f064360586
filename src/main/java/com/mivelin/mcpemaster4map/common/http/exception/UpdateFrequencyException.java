/*
 * Unchecked exception whose int constructor turns code 604 into the message "604".
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class UpdateFrequencyException extends RuntimeException {
    public UpdateFrequencyException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public UpdateFrequencyException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 604:
                message = "604";
                break;
            default:
                // Any other code maps to "9999", so getMessage() cannot tell which unknown code
                // was passed.
                message = "9999";
        }
        return message;
    }
}
