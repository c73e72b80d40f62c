/*
 * Holds one quantity line tied to a recommendation, moving it between an SQLite row and the app
 * and printing it for logs. getDataFromCursor and getValues are the two halves of the database
 * mapping and use the same eight column names, so a field renamed in one must be renamed in the
 * other. Fields outside that mapping, such as name, barcode, dayes, the sales figures and
 * isAlterItem, are filled only through setters and are lost on a round trip through the database,
 * though Java serialization keeps them.
 */
package com.talrilix.objects;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class QtyPrt implements Serializable {

    /**
     * Row key read from the _id column; stays 0 on objects built with either constructor until
     * set.
     */
    private int id;
    private int recommendationId;
    private String code = null;

    private String spkC = null;
    private Double qty = null;
    private Double itratMlay = null;
    private Double memuzaMhrForDay = null;
    private Double cmtAmlaza = null;

    private Double mcrWeek = null;
    private Double mcrMonth = null;
    private Double sellYomi = null;
    private String dayes = null;
    private String name = null;
    private Double barcode;
    /**
     * Starts at 0 rather than null, unlike the other boxed fields, so getSwNoMarlog returns 0
     * until a setter changes it.
     */
    private Integer SwNoMarlog = 0;

    private boolean isAlterItem = false;

    /**
     * saved and transmitted are stored as int columns of the same names; the code here only copies
     * their values and gives them no meaning.
     */
    private int saved;
    private int transmitted;

    public QtyPrt() {
    }

    /**
     * Leaves id at 0 and the fields outside its parameters at their declared defaults.
     */
    public QtyPrt(int recommendationId, String code, String spkC, Double qty, int saved, int transmitted) {
        this.recommendationId = recommendationId;
        this.code = code;
        this.spkC = spkC;
        this.qty = qty;
        this.saved = saved;
        this.transmitted = transmitted;
    }

    public Double getBarcode() {
        return barcode;
    }

    public Double getCmtAmlaza() {
        return cmtAmlaza;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads the current row of cursor without moving it, so the caller must position the cursor
     * first; column C feeds code, Spk feeds spkC and Cmt feeds qty.
     */
    public void getDataFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setRecommendationId(cursor.getInt(cursor.getColumnIndex("recommendationId")));
        setCode(cursor.getString(cursor.getColumnIndex("C")));
        setSpkC(cursor.getString(cursor.getColumnIndex("Spk")));
        // The Double fields are filled from getDouble, which returns a primitive, so qty and
        // cmtAmlaza are never null after this call.
        setQty(cursor.getDouble(cursor.getColumnIndex("Cmt")));
        setCmtAmlaza(cursor.getDouble(cursor.getColumnIndex("cmtAmlaza")));
        setSaved(cursor.getInt(cursor.getColumnIndex("saved")));
        setTransmitted(cursor.getInt(cursor.getColumnIndex("transmitted")));
    }

    public String getDayes() {
        return dayes;
    }

    public int getId() {
        return id;
    }

    public Double getItratMlay() {
        return itratMlay;
    }

    public Double getMcrMonth() {
        return mcrMonth;
    }

    public Double getMcrWeek() {
        return mcrWeek;
    }

    public Double getMemuzaMhrForDay() {
        return memuzaMhrForDay;
    }

    public String getName() {
        return name;
    }

    public Double getQty() {
        return qty;
    }

    public int getRecommendationId() {
        return recommendationId;
    }

    public int getSaved() {
        return saved;
    }

    public Double getSellYomi() {
        return sellYomi;
    }

    public String getSpkC() {
        return spkC;
    }

    public Integer getSwNoMarlog() {
        return SwNoMarlog;
    }

    public int getTransmitted() {
        return transmitted;
    }

    /**
     * Builds column values with the same keys getDataFromCursor reads; id is included as it
     * stands, so an object never loaded from a cursor carries _id 0.
     */
    public ContentValues getValues() {

        ContentValues QtyPrtValues = new ContentValues();
        QtyPrtValues.put("_id", id);
        QtyPrtValues.put("recommendationId", recommendationId);
        QtyPrtValues.put("C", code);
        QtyPrtValues.put("Spk", spkC);
        // A null qty or cmtAmlaza is put as a null value for its column.
        QtyPrtValues.put("Cmt", qty);
        QtyPrtValues.put("cmtAmlaza", cmtAmlaza);
        QtyPrtValues.put("saved", saved);
        QtyPrtValues.put("transmitted", transmitted);
        return QtyPrtValues;
    }

    public boolean isAlterItem() {
        return isAlterItem;
    }

    public void setAlterItem(boolean alterItem) {
        isAlterItem = alterItem;
    }

    public void setBarcode(Double barcode) {
        this.barcode = barcode;
    }

    public void setCmtAmlaza(Double cmtAmlaza) {
        this.cmtAmlaza = cmtAmlaza;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDayes(String dayes) {
        this.dayes = dayes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItratMlay(Double itratMlay) {
        this.itratMlay = itratMlay;
    }

    public void setMcrMonth(Double mcrMonth) {
        this.mcrMonth = mcrMonth;
    }

    public void setMcrWeek(Double mcrWeek) {
        this.mcrWeek = mcrWeek;
    }

    public void setMemuzaMhrForDay(Double memuzaMhrForDay) {
        this.memuzaMhrForDay = memuzaMhrForDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setRecommendationId(int recommendationId) {
        this.recommendationId = recommendationId;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setSellYomi(Double sellYomi) {
        this.sellYomi = sellYomi;
    }

    public void setSpkC(String spkC) {
        this.spkC = spkC;
    }

    public void setSwNoMarlog(Integer swNoMarlog) {
        SwNoMarlog = swNoMarlog;
    }

    public void setTransmitted(int transmitted) {
        this.transmitted = transmitted;
    }

    /**
     * Includes name, barcode and isAlterItem, which getValues leaves out, but not id or
     * recommendationId.
     */
    @Override
    public String toString() {
        return "Code: " + code + ", Name: " + name + ", SpkC: " + spkC + ", Qty: " + qty + ", cmtAmlaza: " + cmtAmlaza + ", barcode: " + barcode + ", isAlterItem: " + isAlterItem + ", SwNoMarlog: " + SwNoMarlog;
    }
}
