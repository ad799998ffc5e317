package com.ralvovia.beans;

import java.util.List;

/**
 * Reply of the push registration calls: success, or the errors.
 */
public class GeneralResponse {
    private boolean success;
    private List<Error> error;

    public boolean isSuccess() {
        return success;
    }

    public List<Error> getError() {
        return error;
    }
}
