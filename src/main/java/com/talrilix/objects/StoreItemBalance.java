/*
 * Holds one item balance with fields C, Cmt, Kod and Nm and a toString for logs; only the implicit
 * no-argument constructor exists, so every field is null until its setter runs.
 */
package com.talrilix.objects;

public class StoreItemBalance {
    private Long C;
    private Double Cmt;
    private Long Kod;
    private String Nm;

    @Override
    public String toString() {
        // A field still null prints as the word null.
        final StringBuffer sb = new StringBuffer("StoreItemBalance{");
        sb.append("C=").append(C);
        sb.append(", Cmt=").append(Cmt);
        sb.append(", Kod=").append(Kod);
        sb.append(", Nm='").append(Nm).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public Long getC() {
        return C;
    }

    public Double getCmt() {
        return Cmt;
    }

    public Long getKod() {
        return Kod;
    }

    public String getNm() {
        return Nm;
    }

    public void setC(Long c) {
        C = c;
    }

    public void setCmt(Double cmt) {
        Cmt = cmt;
    }

    public void setKod(Long kod) {
        Kod = kod;
    }

    public void setNm(String nm) {
        Nm = nm;
    }
}
