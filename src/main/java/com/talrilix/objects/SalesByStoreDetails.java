package com.talrilix.objects;

import java.util.List;

/**
 * Sales of one day by store, read with Gson: the field names are the JSON keys. SalesInfo holds
 * the day's totals, StoreListInfo one row per store.
 */
public class SalesByStoreDetails {

    private Boolean HasMoreRows;
    private SalesInfo SalesInfo;
    private List<StoreInfo> StoreListInfo;

    public static class SalesInfo {
        public Double TotalSales;
        public Double TotalCash;
        public Double TotalAshrai;
        public Double TotalOther;
    }

    public static class StoreInfo {
        public Long StoreC;
        public String StoreNm;
        public Double Scm;
    }

    /**
     * Null when the key was not sent, so unboxing it unchecked can throw.
     */
    public Boolean getHasMoreRows() {
        return HasMoreRows;
    }

    public SalesInfo getSalesInfo() {
        return SalesInfo;
    }

    public List<StoreInfo> getStoreListInfo() {
        return StoreListInfo;
    }
}
