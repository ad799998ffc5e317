/*
 * ActiveAndroid model for the "Fields" table, with one row per field. It holds the field's
 * planting details, harvest state and GDU totals. The static helpers read rows with Select
 * queries, and each instance is saved through the Model base class. Dates and temperatures are
 * kept as plain strings, so their format is set by whoever writes them.
 */
package com.ralvovia.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Fields")
public class Field extends Model {


    /**
     * Unlike the other columns, name is public, but it is stored the same way through its Column
     * annotation.
     */
    @Column(name = "Name")
    public String name;

    @Column(name = "Zip_Code")
    private String zipCode;

    @Column(name = "Date_Planted")
    private String datePlanted;

    @Column(name = "Type")
    private String type;

    /**
     * FieldAdapter reads this flag to show a row in light green.
     */
    @Column(name = "Harvested")
    private boolean harvested;

    @Column(name = "TotalGDU")
    private float totalGdu;

    @Column(name = "Harvest_Date")
    private String harvestDate;

    @Column(name = "LostGDU")
    private float lostGdu;

    /**
     * Stored as free text and never parsed here. Callers must agree on its date format.
     */
    @Column(name = "LastDateQueried")
    private String lastDateQueried;

    @Column(name = "Temperatures")
    private String temperatures;

    @Column(name = "VarietyOrHybrid")
    private String varietyOrHybrid;

    @Column(name = "Pollination")
    private String pollination;

    @Column(name = "Maturity")
    private String maturity;


    /**
     * ActiveAndroid builds instances through this no-argument constructor when it loads rows.
     */
    public Field() {
        super();
    }

    public static List<Field> getAll(){

        // No orderBy is given, so rows come back in whatever order SQLite returns them.
        return new Select().from(Field.class).execute();
    }

    public static Field getItemById(long id) {
        // "Id" is the primary key column that ActiveAndroid adds. executeSingle gives null when no
        // row matches.
        return new Select().from(Field.class).where("Id = ?", id).executeSingle();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getDatePlanted() {
        return datePlanted;
    }

    public void setDatePlanted(String datePlanted) {
        this.datePlanted = datePlanted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHarvested() {
        return harvested;
    }

    public void setHarvested(boolean harvested) {
        this.harvested = harvested;
    }

    public float getTotalGdu() {
        return totalGdu;
    }

    public void setTotalGdu(float totalGdu) {
        this.totalGdu = totalGdu;
    }

    public String getHarvestDate() {
        return harvestDate;
    }

    public void setHarvestDate(String harvestDate) {
        this.harvestDate = harvestDate;
    }

    public float getLostGdu() {
        return lostGdu;
    }

    public void setLostGdu(float lostGdu) {
        this.lostGdu = lostGdu;
    }

    public String getLastDateQueried() {
        return lastDateQueried;
    }

    public void setLastDateQueried(String lastDateQueried) {
        this.lastDateQueried = lastDateQueried;
    }

    public String getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(String temperatures) {
        this.temperatures = temperatures;
    }

    public String getVarietyOrHybrid() {
        return varietyOrHybrid;
    }

    public void setVarietyOrHybrid(String varietyOrHybrid) {
        this.varietyOrHybrid = varietyOrHybrid;
    }

    public String getPollination() {
        return pollination;
    }

    public void setPollination(String pollination) {
        this.pollination = pollination;
    }

    public String getMaturity() {
        return maturity;
    }

    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }
}
