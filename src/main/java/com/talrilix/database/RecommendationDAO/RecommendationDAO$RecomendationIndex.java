package com.talrilix.database.RecommendationDAO;

import android.database.Cursor;

/**
 * Column indexes of a {@link Recomendation} row in a cursor.
 */
class RecommendationDAO$RecomendationIndex {

    int lkIndex;
    int swSqlIndex;
    int userCIndex;
    int companyIndex;
    int wSpkIndex;
    int prtStoreIndex;
    int savedIndex;
    int transmittedIndex;

    /**
     * Each column's index is looked up by name once. getColumnIndex returns -1 for a column the
     * cursor lacks. There is no _id index here, because callers pass the id in separately.
     */
    public RecommendationDAO$RecomendationIndex(Cursor c) {
        this.lkIndex= c.getColumnIndex(Recomendation.COLUMN_ID);
        this.lkIndex = c.getColumnIndex(Recomendation.COLUMN_Lk);
        this.swSqlIndex = c.getColumnIndex(Recomendation.COLUMN_SW_SQL);
        this.userCIndex = c.getColumnIndex(Recomendation.COLUMN_USER_C);
        this.companyIndex = c.getColumnIndex(Recomendation.COLUMN_COMPANY);
        this.wSpkIndex = c.getColumnIndex(Recomendation.COLUMN_WSPK);
        this.prtStoreIndex = c.getColumnIndex(Recomendation.COLUMN_PRT_STORE);
        this.savedIndex = c.getColumnIndex(Recomendation.COLUMN_SAVED);
        this.transmittedIndex = c.getColumnIndex(Recomendation.COLUMN_TRANSMITTED);
    }
}
