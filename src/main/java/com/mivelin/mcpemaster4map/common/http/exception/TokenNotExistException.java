/*
 * Unchecked exception whose message is a code string built by the int constructor, which keeps
 * only 304.
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class TokenNotExistException extends RuntimeException {

    public TokenNotExistException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public TokenNotExistException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 304:
                message = "304";
                break;
            default:
                // Every other value, for example 305, collapses to "9999".
                message = "9999";
        }
        return message;
    }
}
