package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.utils.Formatter;

class MyAdapter$7 implements View.OnFocusChangeListener {
  final MyAdapter adapter;
  
  MyAdapter$7(MyAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    MyViewHolderWithChild holder = new MyViewHolderWithChild((View) view.getParent());
    int position = ((Integer) view.getTag()).intValue();
    // A tag can outlive the list, for example after clear(), so positions past the end are
    // ignored.
    if (this.adapter.items.size() <= position)
      return;

    SalesRecommendation item = this.adapter.items.get(position);
    if (!holder.toOrder.getText().toString().equals("")) {

      if (!hasFocus) {

        // focus lost: round the typed quantity to the item's units
        double toOrder;
        try {
          toOrder = Double.valueOf(holder.toOrder.getText().toString().contains(",") ? holder.toOrder.getText().toString().replace(",", "") : holder.toOrder.getText().toString());
        } catch (NumberFormatException e) {
          // text that is not a number, e.g. "." or "-", is left as typed
          return;
        }
        double cmtAmr3 = item.getCmtAmr3();
        double sml = item.getCmtAmr();
        double sml3 = sml * cmtAmr3;
        double cmtAmr = item.getCmtAmr();
        double b2 = toOrder % cmtAmr;
        Double multiple = toOrder;
        // Snaps to the nearest multiple, with halves rounding up and never going below one unit.
        // With getCmtAmr 6, 4 becomes 6, 14 becomes 12 and 16 becomes 18.
        if (item.getCmtAmr() > 1) {
          if (toOrder < cmtAmr) {
            multiple = cmtAmr;
          } else if (b2 == 0) {
            multiple = toOrder;
          } else if (b2 >= cmtAmr / 2) {
            multiple = cmtAmr - b2 + toOrder;
          } else {
            multiple = toOrder - b2;
          }
        }

        if (!(item.getCmtAmr3() <= 1)) {
          if (item.getSwHovatMishtach() == 1) {
            // With getCmtAmr 6 and getCmtAmr3 4, sml3 is 24. A typed 14 is below 18 and keeps 12,
            // while a typed 20 becomes 24.
            if (toOrder < sml3 * 0.75)
              multiple = multiple;
            else
              multiple = (int) Math.round(toOrder / sml3) * sml3;

          } else {
            double CmtMishtach = item.getAczCmtMishtachForIgul() > 0 ? item.getAczCmtMishtachForIgul() : this.adapter.salesRecommendationResponse.getParams().getAczCmtMishtachForIgul();
            // Let r be the remainder over whole sml3 units. If r is below CmtMishtach percent of
            // sml3, the value is kept only while it is under one sml3. Otherwise it is kept while
            // r stays under 100 minus CmtMishtach percent, and anything else is rounded from the
            // typed value. With getCmtAmr 1, getCmtAmr3 24 and 25 percent: 3 and 30 stay, 27
            // becomes 24, and 42 becomes 48.
            if ((multiple - (Math.floor(multiple / sml3) * sml3) < (sml3 * CmtMishtach) / 100) ? multiple < sml3 : multiple - (Math.floor(multiple / sml3) * sml3) < (sml3 * (100 - CmtMishtach)) / 100) {
              multiple = multiple;
            } else
              multiple = (int) Math.round(toOrder / sml3) * sml3;
          }
        } else {
          multiple = multiple;
        }
        holder.toOrder.setText(Formatter.formatRoundValue(multiple));
      }

    } else {

      this.adapter.parent.updateLines();

    }
  }
}
