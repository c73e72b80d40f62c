/*
 * One row of a sales-profit table as a mutable bean: there is no declared constructor, so
 * instances start with every field null and are filled through the setters, then read back through
 * the matching getters. SalesProfitResponse holds a list of these rows. ScmAczRev and AczTr are
 * String here, while every total in Params is a Double, so comparing rows with those totals needs
 * a parse step.
 */
package com.talrilix.api.model;

public class SalesProfit {

    private String AczTr;
    String cCode;
    private Double Revach;
    private Double Scm;
    private String ScmAczRev;
    private Double ScmM;
    private Double ScmNoMaam;
    private Double ScmNoMaamM;
    Double cmt;
    String kod;
    String nm;

    public String getAczTr() {
        return AczTr;
    }

    /**
     * getC and setC are the accessors for cCode, so callers see the property as C.
     */
    public String getC() {
        return cCode;
    }

    public Double getCmt() {
        return cmt;
    }

    public String getKod() {
        return kod;
    }

    public String getNm() {
        return nm;
    }

    public Double getRevach() {
        return Revach;
    }

    public Double getScm() {
        return Scm;
    }

    public String getScmAczRev() {
        return ScmAczRev;
    }

    public Double getScmM() {
        return ScmM;
    }

    public Double getScmNoMaam() {
        return ScmNoMaam;
    }

    public Double getScmNoMaamM() {
        return ScmNoMaamM;
    }

    public void setAczTr(String aczTr) {
        this.AczTr = aczTr;
    }

    public void setC(String c) {
        this.cCode = c;
    }

    public void setCmt(Double cmt) {
        this.cmt = cmt;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setRevach(Double revach) {
        this.Revach = revach;
    }

    public void setScm(Double scm) {
        this.Scm = scm;
    }

    public void setScmAczRev(String scmAczRev) {
        this.ScmAczRev = scmAczRev;
    }

    public void setScmM(Double scmM) {
        this.ScmM = scmM;
    }

    public void setScmNoMaam(Double scmNoMaam) {
        this.ScmNoMaam = scmNoMaam;
    }

    public void setScmNoMaamM(Double scmNoMaamM) {
        this.ScmNoMaamM = scmNoMaamM;
    }

    @Override
    public String toString() {
        // toString shows nine of the eleven fields; ScmNoMaam and ScmNoMaamM are not printed, and
        // the String fields are wrapped in single quotes.
        return "SalesProfit{" +
                "C='" + cCode + '\'' +
                ", Kod='" + kod + '\'' +
                ", Nm='" + nm + '\'' +
                ", Cmt=" + cmt +
                ", ScmM=" + ScmM +
                ", Scm=" + Scm +
                ", ScmAczRev='" + ScmAczRev + '\'' +
                ", Revach=" + Revach +
                ", AczTr='" + AczTr + '\'' +
                '}';
    }
}
