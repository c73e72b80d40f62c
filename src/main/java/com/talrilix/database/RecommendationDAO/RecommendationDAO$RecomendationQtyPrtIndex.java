package com.talrilix.database.RecommendationDAO;

import android.database.Cursor;

/**
 * Column indexes of a {@link RecomendationQtyPrt} row in a cursor.
 */
class RecommendationDAO$RecomendationQtyPrtIndex {

    int recommendationIdIndex;
    int codeIndex;
    int qtyIndex;
    int spkCIndex;
    int savedIndex;
    int transmittedIndex;

    /**
     * The quantity index points at the Cmt column, the same column getValues writes the quantity
     * to. Any column missing from the cursor gives -1.
     */
    public RecommendationDAO$RecomendationQtyPrtIndex(Cursor c) {
        this.recommendationIdIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_RECOMMENDATION_ID);
        this.codeIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_C);
        this.qtyIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_CMT);
        this.spkCIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_SPK);
        this.savedIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_SAVED);
        this.transmittedIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_TRANSMITTED);

    }
}
