/*
 * Holds one page of table rows with its paging data: the row list, whether more rows follow, and a
 * total count. Each field stays null until its setter is called.
 */
package com.talrilix.manager;

import java.util.List;

public class ResponseTableListResult<T> {
    private Boolean HasMoreRows;
    private List<T> Table;
    private Integer TotalRows;

    public Boolean getHasMoreRows() {
        return this.HasMoreRows;
    }

    public List<T> getTable() {
        return this.Table;
    }

    public Integer getTotalRows() {
        return this.TotalRows;
    }

    public void setHasMoreRows(Boolean hasMoreRows) {
        this.HasMoreRows = hasMoreRows;
    }

    public void setTable(List<T> table) {
        this.Table = table;
    }

    public void setTotalRows(Integer totalRows) {
        this.TotalRows = totalRows;
    }

    @Override
    public String toString() {
        // The total is quoted, as in TotalRows='42', and a null list or flag prints as null.
        return "ResponseTableList{Table=" + this.Table + ", HasMoreRows=" + this.HasMoreRows + ", TotalRows='" + this.TotalRows + '\'' + '}';
    }
}
