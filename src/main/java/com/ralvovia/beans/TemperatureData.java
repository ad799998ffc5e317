/*
 * ActiveAndroid model for the "Temperature_Field" table. Each row stores one day's maximum and
 * minimum temperature for a zip code, all as strings. checkItemById looks up the row for a given
 * date and zip code, so a caller can check for it before saving a new one.
 */
package com.ralvovia.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Temperature_Field")
public class TemperatureData extends Model {

    @Column(name = "Zip_Code")
    private String zipCode;

    /**
     * date is public, unlike the other columns, but is persisted in the same way.
     */
    @Column(name = "date")
    public String date;

    @Column(name = "maxTemp")
    private String maxTemp;

    @Column(name = "minTemp")
    private String minTemp;

    public TemperatureData() {
        super();
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public static List<TemperatureData> getAll() {

        return new Select().from(TemperatureData.class).execute();
    }

    public static TemperatureData getItemById(long id) {
        return new Select().from(TemperatureData.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Parameters come date first, zip second, which is the reverse of the order the where clauses
     * are applied.
     */
    public static TemperatureData checkItemById(String date, String zipCode) {

        // ActiveAndroid joins chained where calls with AND, so both zip and date must match. The
        // result is null when no row does.
        return new Select().from(TemperatureData.class).where("Zip_Code = ?", zipCode)
                .where("date = ?", date).executeSingle();
    }

}
