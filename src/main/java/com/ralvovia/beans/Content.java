package com.ralvovia.beans;

import java.util.List;

/**
 * Reply of /gdu/app-content/content: the HTML of one screen, or the errors.
 */
public class Content {
    private boolean success;
    private Data data;
    private List<Error> errors;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
