package com.ralvovia.beans;

/**
 * One error message from the backend.
 */
public class Error {
    private String message;

    public String getMessage() {
        return message;
    }
}
