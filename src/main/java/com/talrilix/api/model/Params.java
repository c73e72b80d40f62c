/*
 * Nine nullable Double totals travel together in one mutable holder: the constructor fills all of
 * them by position, and each Total_ getter or setter reads or overwrites one field with no checks.
 * SalesProfitResponse carries one instance as its Params next to the row list. toString prints
 * seven of the nine fields and leaves out totalScmNoMaam and totalScmNoMaamM.
 */
package com.talrilix.api.model;

public class Params {

    /**
     * Fields are package-private, so classes in com.talrilix.api.model can read and write them
     * without the accessors.
     */
    Double totalCmt;
    Double totalScmM;
    Double totalScm;
    Double totalScmAczRev;
    Double totalRevach;
    Double totalAczRevach;
    Double totalScmAlut;
    Double totalScmNoMaam;
    Double totalScmNoMaamM;

    /**
     * Arguments are stored strictly by position, so swapping two Double arguments at a call site
     * still compiles and files each value under the wrong total; null is accepted for any of them.
     */
    public Params(Double cmt, Double scmm, Double scm, Double scm_acz_rev, Double revach, Double acz_revach, Double scm_alut, Double scm_no_maam_, Double scm_no_maam_m_) {
        this.totalCmt = cmt;
        this.totalScmM = scmm;
        this.totalScm = scm;
        this.totalScmAczRev = scm_acz_rev;
        this.totalRevach = revach;
        this.totalAczRevach = acz_revach;
        this.totalScmAlut = scm_alut;
        this.totalScmNoMaam = scm_no_maam_;
        this.totalScmNoMaamM = scm_no_maam_m_;
    }

    /**
     * Getters return the boxed value as stored, so a field left null throws NullPointerException
     * if a caller unboxes it into a double.
     */
    public Double getTotal_AczRevach() {
        return totalAczRevach;
    }

    public Double getTotal_Cmt() {
        return totalCmt;
    }

    public Double getTotal_Revach() {
        return totalRevach;
    }

    public Double getTotal_Scm() {
        return totalScm;
    }

    public Double getTotal_ScmAczRev() {
        return totalScmAczRev;
    }

    public Double getTotal_ScmAlut() {
        return totalScmAlut;
    }

    public Double getTotal_ScmM() {
        return totalScmM;
    }

    public Double getTotal_ScmNoMaam() {
        return totalScmNoMaam;
    }

    public Double getTotal_ScmNoMaamM() {
        return totalScmNoMaamM;
    }

    /**
     * Setters overwrite without validation; null, negative or NaN values are stored as given.
     */
    public void setTotal_AczRevach(Double totalAczRevach) {
        this.totalAczRevach = totalAczRevach;
    }

    public void setTotal_Cmt(Double totalCmt) {
        this.totalCmt = totalCmt;
    }

    public void setTotal_Revach(Double totalRevach) {
        this.totalRevach = totalRevach;
    }

    public void setTotal_Scm(Double totalScm) {
        this.totalScm = totalScm;
    }

    public void setTotal_ScmAczRev(Double totalScmAczRev) {
        this.totalScmAczRev = totalScmAczRev;
    }

    public void setTotal_ScmAlut(Double totalScmAlut) {
        this.totalScmAlut = totalScmAlut;
    }

    public void setTotal_ScmM(Double totalScmM) {
        this.totalScmM = totalScmM;
    }

    public void setTotal_ScmNoMaam(Double totalScmNoMaam) {
        this.totalScmNoMaam = totalScmNoMaam;
    }

    public void setTotal_ScmNoMaamM(Double totalScmNoMaamM) {
        this.totalScmNoMaamM = totalScmNoMaamM;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null rather than failing.
        return "Params{" +
                "Total_Cmt=" + totalCmt +
                ", Total_ScmM=" + totalScmM +
                ", Total_Scm=" + totalScm +
                ", Total_ScmAczRev=" + totalScmAczRev +
                ", Total_Revach=" + totalRevach +
                ", Total_AczRevach=" + totalAczRevach +
                ", Total_ScmAlut=" + totalScmAlut +
                '}';
    }
}
