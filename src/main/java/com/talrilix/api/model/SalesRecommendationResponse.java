/*
 * Turns a JSON response body into a paged sales-recommendation result with Gson: parseJson maps
 * the keys HasMoreRows, TotalRows, Params and Table onto the fields through their @SerializedName
 * annotations, and the Params object is built from the nested class at the bottom of the file.
 * Keys absent from the JSON leave their fields null, and keys with no matching annotation are
 * ignored. The getters and setters then read or replace the parsed values without any validation.
 */
package com.talrilix.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesRecommendationResponse {
    /**
     * Gson matches the annotated name exactly, so a body that sends hasMoreRows in lower case
     * leaves this field null.
     */
    @SerializedName("HasMoreRows")
    Boolean hasMoreRows;

    @SerializedName("TotalRows")
    Integer totalRows;

    /**
     * Params here is the nested class below, which shadows com.talrilix.api.model.Params in this
     * file. This field and the constructor argument are therefore not the totals model.
     */
    @SerializedName("Params")
    Params params;

    /**
     * Each JSON object in the Table array becomes one SalesRecommendation element of this list.
     */
    @SerializedName("Table")
    List<SalesRecommendation> table;


    /**
     * Gson builds parsed instances without calling this constructor, so any logic added here runs
     * only for objects created in code; the list reference is stored as given.
     */
    public SalesRecommendationResponse(Boolean hasMoreRows, Integer totalRows, Params params, List<SalesRecommendation> records) {
        this.hasMoreRows = hasMoreRows;
        this.totalRows = totalRows;
        this.params = params;
        this.table = records;
    }
    /**
     * A new Gson is made on each call. A null body gives null back, malformed JSON throws
     * JsonSyntaxException, and so does a value Gson cannot convert to the field's type, such as
     * text in TotalRows. Example: {"HasMoreRows":true,"TotalRows":3} yields hasMoreRows true,
     * totalRows 3, and null params and table.
     */
    public static SalesRecommendationResponse parseJson(String jsonBody) {
        Gson gson = new Gson();
        return gson.fromJson(jsonBody, SalesRecommendationResponse.class);
    }

    public Boolean getHasMoreRows() {
        return hasMoreRows;
    }

    /**
     * The return type is the nested Params, so callers outside this file must name it
     * SalesRecommendationResponse.Params to use it.
     */
    public Params getParams() {
        return params;
    }

    public List<SalesRecommendation> getTable() {
        return table;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setHasMoreRows(Boolean hasMoreRows) {
        this.hasMoreRows = hasMoreRows;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setTable(List<SalesRecommendation> table) {
        this.table = table;
    }

    /**
     * setTotajydlRows is the only setter that writes totalRows.
     */
    public void setTotajydlRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    @Override
    public String toString() {
        return "SalesRecommendationResponse{" +
                "HasMoreRows=" + hasMoreRows +
                ", TotalRows=" + totalRows +
                ", Params=" + params +
                ", Table=" + table +
                '}';
    }

    public class Params {
        @SerializedName("CntPrt")
        Double cntPrt;

        @SerializedName("CntEndMivza")
        Double cntEndMivza;

        @SerializedName("CntMivza")
        Double cntMivza;

        /**
         * These day and date values are kept as raw strings; Gson does not parse them into dates,
         * and a numeric JSON value is stored as its text.
         */
        @SerializedName("ItratDaysSpk1")
        String itratDaysSpk1;

        @SerializedName("ItratDaysSpk2")
        String itratDaysSpk2;

        @SerializedName("ItratDaysSpkDate1")
        String itratDaysSpkDate1;

        @SerializedName("ItratDaysSpkDate2")
        String itratDaysSpkDate2;

        @SerializedName("ItratDaysSpkDay1")
        String itratDaysSpkDay1;

        @SerializedName("ItratDaysSpkDay2")
        String itratDaysSpkDay2;

        @SerializedName("ItratDaysSpkDate2_Save")
        String itratDaysSpkDate2_Save;

        @SerializedName("ItratDaysSpk_Tosefet")
        String itratDaysSpk_Tosefet;

        @SerializedName("SwRikuz")
        String swRikuz;

        /**
         * An Integer field makes parsing throw when the JSON carries a fractional number such as
         * 1.5.
         */
        @SerializedName("SwTypeHazmana")
        Integer swTypeHazmana;

        @SerializedName("AczCmtMishtachForIgul")
        Integer aczCmtMishtachForIgul;

        public Integer getAczCmtMishtachForIgul() {
            return aczCmtMishtachForIgul;
        }

        public Double getCntEndMivza() {
            return cntEndMivza;
        }

        public Double getCntMivza() {
            return cntMivza;
        }

        public Double getCntPrt() {
            return cntPrt;
        }

        public String getItratDaysSpk1() {
            return itratDaysSpk1;
        }

        public String getItratDaysSpk2() {
            return itratDaysSpk2;
        }

        public String getItratDaysSpkDate1() {
            return itratDaysSpkDate1;
        }

        public String getItratDaysSpkDate2() {
            return itratDaysSpkDate2;
        }

        public String getItratDaysSpkDate2_Save() {
            return itratDaysSpkDate2_Save;
        }

        public String getItratDaysSpkDay1() {
            return itratDaysSpkDay1;
        }

        public String getItratDaysSpkDay2() {
            return itratDaysSpkDay2;
        }

        public String getItratDaysSpk_Tosefet() {
            return itratDaysSpk_Tosefet;
        }

        public String getSwRikuz() {
            return swRikuz;
        }

        public Integer getSwTypeHazmana() {
            return swTypeHazmana;
        }

        public void setAczCmtMishtachForIgul(Integer aczCmtMishtachForIgul) {
            this.aczCmtMishtachForIgul = aczCmtMishtachForIgul;
        }

        public void setCntEndMivza(Double cntEndMivza) {
            this.cntEndMivza = cntEndMivza;
        }

        public void setCntMivza(Double cntMivza) {
            this.cntMivza = cntMivza;
        }

        public void setCntPrt(Double cntPrt) {
            this.cntPrt = cntPrt;
        }

        public void setItratDaysSpk1(String itratDaysSpk1) {
            this.itratDaysSpk1 = itratDaysSpk1;
        }

        public void setItratDaysSpk2(String itratDaysSpk2) {
            this.itratDaysSpk2 = itratDaysSpk2;
        }

        public void setItratDaysSpkDate1(String itratDaysSpkDate1) {
            this.itratDaysSpkDate1 = itratDaysSpkDate1;
        }

        public void setItratDaysSpkDate2(String itratDaysSpkDate2) {
            this.itratDaysSpkDate2 = itratDaysSpkDate2;
        }

        public void setItratDaysSpkDate2_Save(String itratDaysSpkDate2_Save) {
            this.itratDaysSpkDate2_Save = itratDaysSpkDate2_Save;
        }

        public void setItratDaysSpkDay1(String itratDaysSpkDay1) {
            this.itratDaysSpkDay1 = itratDaysSpkDay1;
        }

        public void setItratDaysSpkDay2(String itratDaysSpkDay2) {
            this.itratDaysSpkDay2 = itratDaysSpkDay2;
        }

        public void setItratDaysSpk_Tosefet(String itratDaysSpk_Tosefet) {
            this.itratDaysSpk_Tosefet = itratDaysSpk_Tosefet;
        }

        public void setSwRikuz(String swRikuz) {
            this.swRikuz = swRikuz;
        }

        public void setSwTypeHazmana(Integer swTypeHazmana) {
            this.swTypeHazmana = swTypeHazmana;
        }

        @Override
        public String toString() {
            // toString prints thirteen of the fourteen fields, leaving out aczCmtMishtachForIgul,
            // and quotes swTypeHazmana like a string although it is an Integer.
            return "Params{" +
                    "CntPrt=" + cntPrt +
                    ", CntEndMivza=" + cntEndMivza +
                    ", CntMivza=" + cntMivza +
                    ", ItratDaysSpk1='" + itratDaysSpk1 + '\'' +
                    ", ItratDaysSpk2='" + itratDaysSpk2 + '\'' +
                    ", ItratDaysSpkDate1='" + itratDaysSpkDate1 + '\'' +
                    ", ItratDaysSpkDate2='" + itratDaysSpkDate2 + '\'' +
                    ", ItratDaysSpkDay1='" + itratDaysSpkDay1 + '\'' +
                    ", ItratDaysSpkDay2='" + itratDaysSpkDay2 + '\'' +
                    ", ItratDaysSpkDate2_Save='" + itratDaysSpkDate2_Save + '\'' +
                    ", ItratDaysSpk_Tosefet='" + itratDaysSpk_Tosefet + '\'' +
                    ", SwRikuz='" + swRikuz + '\'' +
                    ", SwTypeHazmana='" + swTypeHazmana + '\'' +
                    '}';
        }
    }
}
