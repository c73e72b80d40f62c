/*
 * One page of sales-profit results: a more-rows flag, a total row count, a Params totals object
 * and the list of SalesProfit rows, all set together by the constructor and replaceable one by
 * one.
 */
package com.talrilix.api.model;

import java.util.List;

public class SalesProfitResponse {
    Boolean HasMoreRows;
    Integer TotalRows;
    Params Params;
    List<SalesProfit> Table;


    /**
     * The list reference is stored as given, so later changes to the caller's list show up through
     * getTable.
     */
    public SalesProfitResponse(Boolean hasMoreRows, Integer totalRows, Params params, List<SalesProfit> records) {
        this.HasMoreRows = hasMoreRows;
        this.TotalRows = totalRows;
        this.Params = params;
        this.Table = records;
    }

    public Boolean getHasMoreRows() {
        return HasMoreRows;
    }

    public Params getParams() {
        return Params;
    }

    public List<SalesProfit> getTable() {
        return Table;
    }

    public Integer getTotalRows() {
        return TotalRows;
    }

    public void setHasMoreRows(Boolean hasMoreRows) {
        this.HasMoreRows = hasMoreRows;
    }

    public void setParams(Params params) {
        this.Params = params;
    }

    public void setTable(List<SalesProfit> table) {
        this.Table = table;
    }

    /**
     * setTotajydlRows is the only setter that writes TotalRows.
     */
    public void setTotajydlRows(Integer totalRows) {
        this.TotalRows = totalRows;
    }

    @Override
    public String toString() {
        return "SalesProfitResponse{" +
                "HasMoreRows=" + HasMoreRows +
                ", TotalRows=" + TotalRows +
                ", Params=" + Params +
                ", Table=" + Table +
                '}';
    }
}
