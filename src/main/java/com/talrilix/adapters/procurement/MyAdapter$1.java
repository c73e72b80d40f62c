/*
 * Saves the quantity typed into an item row's order field. Each edit is parsed with commas removed
 * and stored on the bound SalesRecommendation through setSupak. It is then written to the database
 * under getC, and the parent window's updateLines is called so its lines follow the field. An edit
 * that parses to the quantity already stored is dropped, so text written back from that same
 * quantity causes no second write.
 */
package com.talrilix.adapters.procurement;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.utils.Utils;

class MyAdapter$1 implements TextWatcher {
  final MyAdapter adapter;

  final SalesRecommendation salesRecommendation;

  MyAdapter$1(MyAdapter adapter, SalesRecommendation salesRecommendation) {
    this.adapter = adapter;
    this.salesRecommendation = salesRecommendation;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    try {

      // Only an empty field runs the first block; any other text goes straight to parsing. With a
      // positive stored quantity, emptying the field falls through and saves 0.0, so a stored 5
      // becomes 0.
      boolean isEmpty = editable.toString().equals("");
      String text;

      boolean notChange = false;
      if (isEmpty) {

        if (salesRecommendation.getSupak() > 0) {
          notChange = true;
        }

        if (!notChange) {

          salesRecommendation.setSupak(Utils.parseDouble(editable.toString()));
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

      if (editable.toString().equals("")) {

        text = "0";
      } else if (editable.toString().contains(",")) {

        // Removes every comma separator, e.g. "1,250,000" becomes "1250000".
        text = editable.toString().replace(",", "");
      } else {
        text = editable.toString();
      }

      // Text that is not a number, such as ".", throws here, outside the inner try. The outer
      // catch prints it and the item keeps its old quantity.
      Double quantity = Double.valueOf(text);

      if (salesRecommendation.getSupak() != null && salesRecommendation.getSupak().equals(quantity))
        return;

      try {
        salesRecommendation.setSupak(quantity);
        this.adapter.dbHelper.updateRecommendationQty(salesRecommendation.getC(), salesRecommendation.getSupak());
        this.adapter.parent.updateLines();
      } catch (NumberFormatException numberFormatException) {}


    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
