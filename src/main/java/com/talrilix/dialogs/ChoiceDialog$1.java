package com.talrilix.dialogs;

import com.talrilix.adapters.ProgramAdapter;
import com.talrilix.api.model.SalesProfitResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChoiceDialog$1 implements Callback<SalesProfitResponse> {
   final ChoiceDialog dialog;
   final int type;

   ChoiceDialog$1(ChoiceDialog dialog, int type) {
      this.dialog = dialog;
      this.type = type;
   }

   @Override
   public void onFailure(Call<SalesProfitResponse> call, Throwable tr) {
      System.out.println("Some error!!! ");
      tr.printStackTrace();
      this.dialog.progressDialog.dismiss();
   }

   @Override
   public void onResponse(Call<SalesProfitResponse> call, Response<SalesProfitResponse> response) {
      SalesProfitResponse body = response.body();
      if (body == null) {
         this.dialog.progressDialog.dismiss();
         return;
      }
      ChoiceDialog choiceDialog = this.dialog;
      choiceDialog.salesProfitResponse = body;
      // flags must hold an entry at selectedIndex. The adapter is rebuilt for each response with
      // this call's type.
      choiceDialog.programAdapter = new ProgramAdapter(choiceDialog.context, choiceDialog.salesProfitResponse.getTable(), choiceDialog.flags.get(choiceDialog.selectedIndex).booleanValue(), this.type);
      choiceDialog.programList.setAdapter(choiceDialog.programAdapter);
      choiceDialog.programAdapter.notifyDataSetChanged();
      // On success the progress dialog closes here, after the new adapter is attached.
      choiceDialog.progressDialog.dismiss();
   }
}
