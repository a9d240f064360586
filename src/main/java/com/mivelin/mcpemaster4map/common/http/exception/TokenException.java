/*
 * Unchecked exception whose message is a code string; through the int constructor only 305 keeps
 * its own text.
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class TokenException extends RuntimeException {

    public TokenException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public TokenException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 305:
                message = "305";
                break;
            default:
                // Any other code, including 304 or 0, becomes "9999".
                message = "9999";
        }
        return message;
    }
}
