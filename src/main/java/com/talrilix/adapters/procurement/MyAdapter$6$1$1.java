package com.talrilix.adapters.procurement;

import android.content.Context;

import com.talrilix.tasks.UpdateBalanceTask;

import org.json.JSONException;
import org.json.JSONObject;

class MyAdapter$6$1$1
  extends UpdateBalanceTask
{
  final MyAdapter$6$1 outer;

  MyAdapter$6$1$1(MyAdapter$6$1 outer, Context context)
  {
    super(context);
    this.outer = outer;
  }
  
  @Override
  protected final void onPostExecute(String result)
  {
    super.onPostExecute(result);
    if (result != null) {
      try
      {
        // A missing "Table" array or key throws JSONException, which lands in the catch below
        // before any field is changed.
        JSONObject jsonObject = new JSONObject(result).getJSONArray("Table").getJSONObject(0);
        this.outer.outer.adapter.items.get(this.outer.position).setMumlaz(jsonObject.getDouble("Mumlaz"));
        this.outer.outer.adapter.items.get(this.outer.position).setItraV(jsonObject.getDouble("ItraV"));
        this.outer.outer.adapter.items.get(this.outer.position).setSwUpData(Integer.valueOf(1));
        this.outer.outer.adapter.notifyDataSetChanged();
        this.outer.outer.adapter.notifyItemChanged(this.outer.position);
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
}
