/*
 * Unchecked exception whose message is a code string. The int constructor keeps 409 as "409" and
 * maps every other code, for example 500, to "9999".
 */
package com.mivelin.mcpemaster4map.common.http.exception;

public class CommentFrequencyException extends RuntimeException {
    public CommentFrequencyException(int errorId) {
        this(getApiExceptionMessage(errorId));
    }

    public CommentFrequencyException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 409:
                message = "409";
                break;
            default:
                message = "9999";
        }
        return message;
    }
}
