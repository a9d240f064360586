/*
 * Unchecked exception carrying a code string as its message. The int constructor passes its
 * argument through a lookup that keeps only recognised codes.
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class ServerException extends RuntimeException {

    public ServerException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    /**
     * Use this constructor when the caller already has the exact message text, since it skips the
     * code mapping.
     */
    public ServerException(String detailMessage) {
        super(detailMessage);
    }


    private static String getApiExceptionMessage(int errorCode) {
        String message;
        // Codes 1002, 1003, 400, 301, 404, 405, 408 and 409 become their own decimal text;
        // anything else, such as 500, becomes "9999".
        switch (errorCode) {
            case 1002:
                message = "1002";
                break;
            case 1003:
                message = "1003";
                break;
            case 400:
                message = "400";
                break;
            case 301:
                message = "301";
                break;
            case 404:
                message = "404";
                break;
            case 405:
                message = "405";
                break;
            case 408:
                message = "408";
                break;
            case 409:
                message = "409";
                break;
            default:
                message = "9999";
        }
        return message;
    }
}
