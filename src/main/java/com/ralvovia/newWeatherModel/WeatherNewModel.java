/*
 * Plain Gson data holders for one weather reply: a success flag, an error value and a list of
 * Response entries, each holding Period entries, each holding one Temp block of temperature
 * figures. Gson fills the private fields by reflection, matching JSON keys through
 * @SerializedName, and the getters and setters only read and write those fields. Temp, Period and
 * Response are non-static inner classes of WeatherNewModel. Every field is a boxed type or an
 * object reference, so a key missing from the JSON leaves that field null rather than zero or
 * false.
 */
package com.ralvovia.newWeatherModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherNewModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Declared as Object, so Gson fills it with its own generic types, such as a map for a JSON
     * object or a string for a JSON string, and callers must check the type before use.
     */
    @SerializedName("error")
    @Expose
    private Object error;
    /**
     * Starts as null and stays null when the reply has no "response" key, so callers need a null
     * check before iterating.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }


    /**
     * Daily extremes and average in both Celsius and Fahrenheit, plus when the maximum and minimum
     * occurred, once as a number and once as an ISO text that is kept unparsed.
     */
    public class Temp {

        @SerializedName("maxC")
        @Expose
        private Double maxC;
        @SerializedName("minC")
        @Expose
        private Double minC;
        @SerializedName("avgC")
        @Expose
        private Double avgC;
        @SerializedName("maxF")
        @Expose
        private Double maxF;
        @SerializedName("minF")
        @Expose
        private Double minF;
        @SerializedName("avgF")
        @Expose
        private Double avgF;
        /**
         * Integer, so a value outside the int range in the JSON fails deserialization instead of
         * being stored.
         */
        @SerializedName("maxTimestamp")
        @Expose
        private Integer maxTimestamp;
        @SerializedName("maxDateTimeISO")
        @Expose
        private String maxDateTimeISO;
        @SerializedName("minTimestamp")
        @Expose
        private Integer minTimestamp;
        @SerializedName("minDateTimeISO")
        @Expose
        private String minDateTimeISO;

        public Double getMaxC() {
            return maxC;
        }

        public void setMaxC(Double maxC) {
            this.maxC = maxC;
        }

        public Double getMinC() {
            return minC;
        }

        public void setMinC(Double minC) {
            this.minC = minC;
        }

        public Double getAvgC() {
            return avgC;
        }

        public void setAvgC(Double avgC) {
            this.avgC = avgC;
        }

        public Double getMaxF() {
            return maxF;
        }

        public void setMaxF(Double maxF) {
            this.maxF = maxF;
        }

        public Double getMinF() {
            return minF;
        }

        public void setMinF(Double minF) {
            this.minF = minF;
        }

        public Double getAvgF() {
            return avgF;
        }

        public void setAvgF(Double avgF) {
            this.avgF = avgF;
        }

        public Integer getMaxTimestamp() {
            return maxTimestamp;
        }

        public void setMaxTimestamp(Integer maxTimestamp) {
            this.maxTimestamp = maxTimestamp;
        }

        public String getMaxDateTimeISO() {
            return maxDateTimeISO;
        }

        public void setMaxDateTimeISO(String maxDateTimeISO) {
            this.maxDateTimeISO = maxDateTimeISO;
        }

        public Integer getMinTimestamp() {
            return minTimestamp;
        }

        public void setMinTimestamp(Integer minTimestamp) {
            this.minTimestamp = minTimestamp;
        }

        public String getMinDateTimeISO() {
            return minDateTimeISO;
        }

        public void setMinDateTimeISO(String minDateTimeISO) {
            this.minDateTimeISO = minDateTimeISO;
        }

    }

    /**
     * Each period carries only its temperature block; other keys in a period object are ignored.
     */
    public class Period {

        @SerializedName("temp")
        @Expose
        private Temp temp;

        public Temp getTemp() {
            return temp;
        }

        public void setTemp(Temp temp) {
            this.temp = temp;
        }

    }

    /**
     * Each reply entry lists its periods; the list is null when "periods" is absent.
     */
    public class Response {

        @SerializedName("periods")
        @Expose
        private List<Period> periods = null;

        public List<Period> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Period> periods) {
            this.periods = periods;
        }

    }
}
