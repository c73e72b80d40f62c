package com.talrilix.dialogs;

import com.talrilix.ComaxApplication;
import com.talrilix.R;

class ChoiceDialog$2 implements Runnable {
   final ChoiceDialog dialog;

   ChoiceDialog$2(ChoiceDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      try {
         ChoiceDialog choiceDialog = this.dialog;
         String wareHouseCode;
         if(ComaxApplication.getInstance().getWareHouse() != null) {
            // A warehouse code "7" is sent as ",7,". With no warehouse chosen, null is sent.
            wareHouseCode = "," + ComaxApplication.getInstance().getWareHouse().getCode() + ",";
         } else {
            wareHouseCode = null;
         }

         choiceDialog.SalesProfitRequest(choiceDialog.salesType, choiceDialog.salesKey, null, choiceDialog.fromDate, choiceDialog.toDate, null, ComaxApplication.getInstance().getFilter(), "false", "", "false", null, null, null, null, null, wareHouseCode, R.layout.choice_list_item, choiceDialog.search_query);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
