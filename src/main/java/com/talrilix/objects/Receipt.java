/*
 * Holds one receipt read from a JSON object: document number, date, amount, customer code and
 * customer name.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Receipt {

    private Double doc = null;
    private String date = null;
    private Double money = null;
    private Double customer = null;
    private String name = null;

    /**
     * Reads all five keys in order and propagates the JSONException thrown for a missing key or a
     * value that can't be read as the wanted type, so no half-filled Receipt is returned; IdxKod
     * feeds customer and IdxNm feeds name.
     */
    public Receipt(JSONObject json)
            throws JSONException {
        setDoc(json.getDouble("Doc"));
        setDate(json.getString("DateDoc"));
        setMoney(json.getDouble("Money"));
        setCustomer(json.getDouble("IdxKod"));
        setName(json.getString("IdxNm"));

    }

    public Double getCustomer() {
        return this.customer;
    }

    public String getDate() {
        return this.date;
    }

    public Double getDoc() {
        return this.doc;
    }

    public Double getMoney() {
        return this.money;
    }

    public String getName() {
        return this.name;
    }

    public void setCustomer(Double idx)
    {
      this.customer = idx;
    }

    public void setDate(String date)
    {
      this.date = date;
    }

    public void setDoc(Double doc)
    {
      this.doc = doc;
    }

    public void setMoney(Double money)
    {
      this.money = money;
    }

    public void setName(String name)
    {
      this.name = name;
    }
}
