/*
 * Holds sixteen payment totals parsed from a JSON object: cash, check, card and overall sales for
 * four groups, one with unsuffixed keys and one each for keys ending in _W, _M and _Y. Each key is
 * read only when present and not JSON null, so any total the server omits stays null. Both
 * constructors can leave every field null, and the setters fill fields afterwards.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesByDayDetails {

    /**
     * Totals from the unsuffixed keys; totalCard comes from TotalAshrai, as the card total does in
     * every group.
     */
    private Double totalCash = null;
    private Double totalCard = null;
    private Double totalCheck = null;
    private Double totalSales = null;


    /**
     * Totals from the keys ending in _M.
     */
    private Double totalCash_m = null;
    private Double totalCard_m = null;
    private Double totalCheck_m = null;
    private Double totalSales_m = null;

    /**
     * Totals from the keys ending in _W.
     */
    private Double totalCash_w = null;
    private Double totalCard_w = null;
    private Double totalCheck_w = null;
    private Double totalSales_w = null;

    /**
     * Totals from the keys ending in _Y.
     */
    private Double totalCash_y = null;
    private Double totalCard_y = null;
    private Double totalCheck_y = null;
    private Double totalSales_y = null;

    /**
     * Leaves all sixteen totals null, the same result as passing null to the JSON constructor.
     */
    public SalesByDayDetails() {
    }

    /**
     * A null json skips parsing. Otherwise keys are read in the order unsuffixed, _W, _M, _Y
     * inside one try block, so a JSONException, such as from a value that can't be read as a
     * number, stops the remaining reads; a bad TotalCheck_W keeps totalCash_w but leaves the other
     * week totals and all month and year totals null.
     */
    public SalesByDayDetails(JSONObject json) {
        if (json != null) {
            try {
                // isNull is true both for an absent key and for an explicit JSON null, so this
                // check keeps getDouble from throwing in either case and the field keeps its null.
                if (!json.isNull("TotalCash")) {
                    setTotalCash(json.getDouble("TotalCash"));
                }

                if (!json.isNull("TotalCheck")) {
                    setTotalCheck(json.getDouble("TotalCheck"));
                }

                if (!json.isNull("TotalAshrai")) {
                    setTotalCard(json.getDouble("TotalAshrai"));
                }

                if (!json.isNull("TotalSales")) {
                    setTotalSales(json.getDouble("TotalSales"));
                }

                // The week group is read after the unsuffixed one, and month after week, although
                // the fields are declared month before week.
                if (!json.isNull("TotalCash_W")) {
                    setTotalCash_w(json.getDouble("TotalCash_W"));
                }

                if (!json.isNull("TotalCheck_W")) {
                    setTotalCheck_w(json.getDouble("TotalCheck_W"));
                }

                if (!json.isNull("TotalAshrai_W")) {
                    setTotalCard_w(json.getDouble("TotalAshrai_W"));
                }

                if (!json.isNull("TotalSales_W")) {
                    setTotalSales_w(json.getDouble("TotalSales_W"));
                }

                if (!json.isNull("TotalCash_M")) {
                    setTotalCash_m(json.getDouble("TotalCash_M"));
                }

                if (!json.isNull("TotalCheck_M")) {
                    setTotalCheck_m(json.getDouble("TotalCheck_M"));
                }

                if (!json.isNull("TotalAshrai_M")) {
                    setTotalCard_m(json.getDouble("TotalAshrai_M"));
                }

                if (!json.isNull("TotalSales_M")) {
                    setTotalSales_m(json.getDouble("TotalSales_M"));
                }

                if (!json.isNull("TotalCash_Y")) {
                    setTotalCash_y(json.getDouble("TotalCash_Y"));
                }

                if (!json.isNull("TotalCheck_Y")) {
                    setTotalCheck_y(json.getDouble("TotalCheck_Y"));
                }

                if (!json.isNull("TotalAshrai_Y")) {
                    setTotalCard_y(json.getDouble("TotalAshrai_Y"));
                }

                if (!json.isNull("TotalSales_Y")) {
                    setTotalSales_y(json.getDouble("TotalSales_Y"));
                }


            } catch (JSONException e) {
                // The exception is printed and not rethrown, so construction always completes with
                // whatever totals were read before the failure.
                e.printStackTrace();
            }
        }
    }


    /**
     * Each getter returns the boxed total as stored, null when its key was absent, so callers must
     * check before unboxing.
     */
    public Double getTotalCard() {
        return totalCard;
    }

    public Double getTotalCard_m() {
        return totalCard_m;
    }

    public Double getTotalCard_w() {
        return totalCard_w;
    }

    public Double getTotalCard_y() {
        return totalCard_y;
    }

    public Double getTotalCash() {
        return totalCash;
    }

    public Double getTotalCash_m() {
        return totalCash_m;
    }

    public Double getTotalCash_w() {
        return totalCash_w;
    }

    public Double getTotalCash_y() {
        return totalCash_y;
    }

    public Double getTotalCheck() {
        return totalCheck;
    }

    public Double getTotalCheck_m() {
        return totalCheck_m;
    }

    public Double getTotalCheck_w() {
        return totalCheck_w;
    }

    public Double getTotalCheck_y() {
        return totalCheck_y;
    }

    public Double getTotalSales() {
        return totalSales;
    }

    public Double getTotalSales_m() {
        return totalSales_m;
    }

    public Double getTotalSales_w() {
        return totalSales_w;
    }

    public Double getTotalSales_y() {
        return totalSales_y;
    }

    public void setTotalCard(Double totalCard) {
        this.totalCard = totalCard;
    }

    public void setTotalCard_m(Double totalCard_m) {
        this.totalCard_m = totalCard_m;
    }

    public void setTotalCard_w(Double totalCard_w) {
        this.totalCard_w = totalCard_w;
    }

    public void setTotalCard_y(Double totalCard_y) {
        this.totalCard_y = totalCard_y;
    }

    public void setTotalCash(Double totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalCash_m(Double totalCash_m) {
        this.totalCash_m = totalCash_m;
    }

    public void setTotalCash_w(Double totalCash_w) {
        this.totalCash_w = totalCash_w;
    }

    public void setTotalCash_y(Double totalCash_y) {
        this.totalCash_y = totalCash_y;
    }

    public void setTotalCheck(Double totalCheck) {
        this.totalCheck = totalCheck;
    }

    public void setTotalCheck_m(Double totalCheck_m) {
        this.totalCheck_m = totalCheck_m;
    }

    public void setTotalCheck_w(Double totalCheck_w) {
        this.totalCheck_w = totalCheck_w;
    }

    public void setTotalCheck_y(Double totalCheck_y) {
        this.totalCheck_y = totalCheck_y;
    }

    public void setTotalSales(Double totalSales) {
        this.totalSales = totalSales;
    }

    public void setTotalSales_m(Double totalSales_m) {
        this.totalSales_m = totalSales_m;
    }

    public void setTotalSales_w(Double totalSales_w) {
        this.totalSales_w = totalSales_w;
    }

    public void setTotalSales_y(Double totalSales_y) {
        this.totalSales_y = totalSales_y;
    }
}
