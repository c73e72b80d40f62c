package com.talrilix.adapters.procurement;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.utils.Utils;

/**
 * Saves the quantity typed into a row's toOrder field: on its item, in the database through
 * updateRecommendationQty, and in the parent's lines.
 */
class MyAdapter$1 implements TextWatcher {
  final MyAdapter adapter;

  final SalesRecommendation salesRecommendation;

  MyAdapter$1(MyAdapter paramMyAdapter, SalesRecommendation paramSalesRecommendation) {
    this.adapter = paramMyAdapter;
    this.salesRecommendation = paramSalesRecommendation;
  }

  @Override
  public void afterTextChanged(Editable paramEditable) {
    try {

      boolean bool = paramEditable.toString().equals("");
      String str1;

      boolean notChange = false;
      // Emptied field: a positive stored Supak is reset to 0 by the code below; otherwise the
      // parsed empty text is stored directly.
      if (bool) {

        if (salesRecommendation.getSupak() > 0) {
          notChange = true;
        }

        if (!notChange) {

          salesRecommendation.setSupak(Utils.parseDouble(paramEditable.toString()));
          this.adapter.parent.updateLines();

        }

        this.adapter.dbHelper.updateRecommendationQty(salesRecommendation.getC(), salesRecommendation.getSupak());
        this.adapter.parent.updateLines();

      } else {
        notChange = true;
      }

      // an emptied field with no stored quantity needs nothing more
      if (!notChange)
        return;

      if (paramEditable.toString().equals("")) {

        str1 = "0";
      } else if (paramEditable.toString().contains(",")) {

        // Removes every comma separator, e.g. "1,250,000" becomes "1250000".
        str1 = paramEditable.toString().replace(",", "");
      } else {
        str1 = paramEditable.toString();
      }

      // Unparsable text throws here and is caught by the outer catch, leaving the item and
      // database unchanged.
      Double d = Double.valueOf(str1);

      // An unchanged value skips the write, so setting the same text again causes no database
      // update.
      if (salesRecommendation.getSupak() != null && salesRecommendation.getSupak().equals(d))
        return;

      try {
        salesRecommendation.setSupak(d);
        this.adapter.dbHelper.updateRecommendationQty(salesRecommendation.getC(), salesRecommendation.getSupak());
        this.adapter.parent.updateLines();
      } catch (NumberFormatException numberFormatException) {}


    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
