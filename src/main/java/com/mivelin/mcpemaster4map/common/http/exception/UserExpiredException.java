/*
 * Unchecked exception whose int constructor keeps 401 as the message text.
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class UserExpiredException extends RuntimeException {
    public UserExpiredException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public UserExpiredException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 401:
                message = "401";
                break;
            default:
                // Other codes, such as 403, all become "9999"; the String constructor bypasses
                // this mapping.
                message = "9999";
        }
        return message;
    }
}
