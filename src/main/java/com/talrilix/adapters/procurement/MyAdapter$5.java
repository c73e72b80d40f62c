package com.talrilix.adapters.procurement;

import android.view.View;

class MyAdapter$5 implements View.OnClickListener
{
  final MyAdapter adapter;

  MyAdapter$5(MyAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The clicked view's parent row is wrapped in a fresh holder to reach the sibling order field.
    MyViewHolderWithChild holder = new MyViewHolderWithChild((View)view.getParent());
    if (!holder.toOrder.getText().toString().equals("")) {
      holder.toOrder.setText("");
    } else {
      if (holder.mumlaz.getText().toString().contains("("))
      {
        // Keeps only the text before the first "(", so "12 (6)" fills the field with "12 " and the
        // bracketed suffix added at bind time is dropped.
        String[] parts = holder.mumlaz.getText().toString().split("\\(");
        holder.toOrder.setText(parts[0]);
        return;
      }
      holder.toOrder.setText(holder.mumlaz.getText().toString());
      return;
    }
    // Only clearing the field reaches this refresh; filling it returns earlier.
    this.adapter.parent.updateLines();
  }
}
