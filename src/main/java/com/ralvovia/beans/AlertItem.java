package com.ralvovia.beans;

import java.util.ArrayList;

/**
 * Reply of /gdu/alert: the growth stage alerts, each reached at a GDU total for a crop.
 */
public class AlertItem {
    private boolean success;
    private ArrayList<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String crop;
        private int gdu;
        private String alert;
        /**
         * The day the alert was first shown for a field, as MM/dd/yyyy; not sent by the server.
         */
        private String date;

        public String getCrop() {
            return crop;
        }

        public int getGdu() {
            return gdu;
        }

        public String getAlert() {
            return alert;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
