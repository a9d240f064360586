/*
 * Unchecked exception whose message is "405" when it is built from code 405.
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class UserNoPermissionException extends RuntimeException {
    public UserNoPermissionException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public UserNoPermissionException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 405:
                message = "405";
                break;
            default:
                // Any other int code yields "9999"; pass a String to keep arbitrary message text.
                message = "9999";
        }
        return message;
    }
}
