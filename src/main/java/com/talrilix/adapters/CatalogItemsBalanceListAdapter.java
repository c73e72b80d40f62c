/*
 * Binds catalog items into list rows that show an image, name, code and balance, and in selection
 * mode lets the user tick rows and edit their balance. Ticked rows are tracked in sumBalance, a
 * per-adapter list of code/quantity entries: getView reads it to restore check state, the checkbox
 * listener adds and removes entries, the balance dialog updates them, and getSumBalance hands the
 * list out. Two static flags, set through setCheckBox and setCheckBoxClean, are shared by every
 * instance and steer each bind: one shows the checkboxes, the other unticks rows and drops their
 * entries. getView alone reads the flags, so a change only shows on rows bound afterwards.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.BalanceUpdateDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.QtyBalanceCatalogItems;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import java.util.ArrayList;

public class CatalogItemsBalanceListAdapter extends SimpleAdapter {

    /**
     * Backing rows; never null after construction, since a null argument is replaced by an empty
     * list. addItems and clear change it in place.
     */
    private ArrayList<CatalogItem> list = null;
    /**
     * Paging hint kept for callers through hasMoreRows and setHasMoreRows.
     */
    private boolean has_more_rows = false;
    Context context = null;
    private ImageLoaderHelper image_loader = null;
    /**
     * Holds the row view being built by the current getView call; each call overwrites it.
     */
    private View list_item = null;
    /**
     * Static, so setCheckBox on any instance changes checkbox visibility for all adapters of this
     * class.
     */
    public static boolean checkBoxStatus;
    /**
     * Static like checkBoxStatus; while true, every bound row is unticked and its matching
     * sumBalance entries are removed.
     */
    public static boolean  checkBoxClear;

    /**
     * Scratch entry that the checkbox listener builds on each click; only the latest one is kept
     * here.
     */
    QtyBalanceCatalogItems currentQtyBalance;
    /**
     * Selected codes with their quantity strings, matched against String.valueOf(item.getCode()).
     */
    ArrayList<QtyBalanceCatalogItems> sumBalance;




    public CatalogItem getlastItem() {
        return (CatalogItem) AppUtils.getFromEnd(list, -1);
    }

    public CatalogItemsBalanceListAdapter(Context context, int resource,
                                          ArrayList<CatalogItem> list, ArrayList<QtyBalanceCatalogItems> sumBalance) {
        super(context, null, resource, null, null);

        this.list = list;
        if (this.list == null) this.list = new ArrayList<CatalogItem>(0);
        this.context = context;

        image_loader = new ImageLoaderHelper(context);

        // The caller's entries go into a fresh list, so add, remove and clear here change this
        // adapter's list and not the one passed in; the entry objects themselves are shared, so
        // setQty changes show through to the caller.
        this.sumBalance = new ArrayList<QtyBalanceCatalogItems>();
        if(sumBalance!=null) {
            this.sumBalance.addAll(sumBalance);

        }

    }

    public void addItems(final ArrayList<CatalogItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already carries its ViewHolder tag, so only freshly inflated rows need
        // the lookups below.
        if (view != null) {
            list_item = view;
        } else {
            list_item = inflater.inflate(R.layout.catalog_items_balance_list_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) list_item.findViewById(R.id.image);
            holder.image.setSelected(true);
            holder.name = (TextView) list_item.findViewById(R.id.name);
            holder.name.setSelected(true);
            holder.code = (TextView) list_item.findViewById(R.id.code);
            holder.code.setSelected(true);
            holder.balance = (TextView) list_item.findViewById(R.id.balance);
            holder.checkBox = (CheckBox) list_item.findViewById(R.id.checkBox_multiple_selection);
            if (checkBoxStatus) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            list_item.setTag(holder);
        }


        final ViewHolder tag = (ViewHolder) list_item.getTag();

        final CatalogItem item = this.list.get(position);

        // Visibility is set again on every bind because a recycled row may have been built while
        // the flag had the other value.
        if(checkBoxStatus == true){
            tag.checkBox.setVisibility(View.VISIBLE);
            boolean  isChecked = false;
            if(sumBalance != null &&sumBalance.size() > 0){

                // The row is ticked if any entry's code matches; isChecked stops a later
                // non-matching entry from unticking it. E.g. entries "15" and "22" with item code
                // 15: entry 0 ticks the row and entry 1 leaves it ticked.
                for(int i = 0; i< sumBalance.size(); i++) {
                    if ( sumBalance.get(i).getCode().equals(String.valueOf(item.getCode()))) {
                        tag.checkBox.setChecked(true);
                        isChecked = true;
                    }else{
                        if(!isChecked) {
                            tag.checkBox.setChecked(false);
                        }
                    }
                }
            }else{
                // With no entries at all, the tick is cleared so a recycled row does not keep the
                // state of its previous item.
                tag.checkBox.setChecked(false);
            }


        }else{
            tag.checkBox.setVisibility(View.GONE);
        }


        // Runs after the selection block, so in clear mode the row ends up unticked even if the
        // block above ticked it.
        if(checkBoxClear == true){
            boolean  isChecked = false;
            if(sumBalance != null &&sumBalance.size() > 0){

                for(int i = 0; i< sumBalance.size(); i++) {
                    if ( sumBalance.get(i).getCode().equals(String.valueOf(item.getCode()))) {
                        sumBalance.remove(i);
                        tag.checkBox.setChecked(false);
                        isChecked = true;
                    }else{
                        if(!isChecked) {
                            tag.checkBox.setChecked(false);
                        }
                    }
                }
            }
        }







             // Rows without a picture hide the image but keep its space (INVISIBLE) and drop any
             // listener left on the recycled view by a previous item.
             if (item.isSwPic()) {
                String url = Utils.formatItemImageURL(item, ImageSize.ImageSizeMedium);
                tag.image.setVisibility(View.VISIBLE);
                image_loader.DisplayImage(url, tag.image);

                 tag.image.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                         new ViewImageDialog(context, R.layout.dialog_image_view, item, 1).show();
                     }
                 });
             } else {
                 tag.image.setOnClickListener(null);
                 tag.image.setVisibility(View.INVISIBLE);
             }


        tag.name.setText(item.getName());

        double bar = item.getBarCode();
        double kod = item.getKod();

        String extra = "";
        // The code line shows the barcode, with the kod in brackets only when it differs; %.0f
        // prints both as whole numbers. E.g. bar 7290001 and kod 1234 give "7290001(1234)", while
        // equal values give "7290001".
        if(kod == bar){
            extra = "";
        }else{
            extra = "(" + String.format("%.0f", kod) + ")";
        }

        tag.code.setText(String.format("%.0f", bar) + extra);

            // Negative balances are red and all others use the medium_gray resource color; the
            // color is reset on each bind so a recycled row loses its red.
            if (item.getBalance() < 0) {
                tag.balance.setTextColor(Color.RED);
            } else {
                tag.balance.setTextColor(context.getResources().getColor(R.color.medium_gray));
            }


            if(item.getBalance() == 0){
                    tag.balance.setText(String.format("%.0f", item.getBalance()));
            }else{
                tag.balance.setText(String.format("%.0f", item.getBalance()));
            }

        // Balance edits are offered only for ticked rows; the listener is replaced on every bind
        // so it always refers to this row's item.
        tag.balance.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if(tag.checkBox.isChecked()){
                    final BalanceUpdateDialog dialog = new BalanceUpdateDialog(context);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // A null answer changes nothing. Otherwise the row shows the answer
                            // with a trailing asterisk in green, the item's balance is updated,
                            // and each sumBalance entry with this code gets the raw answer string
                            // as its quantity.
                            String answer = dialog.getAnswer();
                            if (!(dialog.getAnswer() == null)) {
                                tag.balance.setText(answer.toString() + " * ");
                                tag.balance.setTextColor(Color.GREEN);
                                // Answers other than "0" go through Double.valueOf, which throws
                                // NumberFormatException on text it cannot parse; "0" is stored
                                // directly as 0.0.
                                if (!answer.equals("0")) {
                                    item.setBalance(Double.valueOf(answer));
                                    if (sumBalance != null && sumBalance.size() > 0) {
                                        for (int i = 0; i < sumBalance.size(); i++) {
                                            if (sumBalance.get(i).getCode().equals(String.valueOf(item.getCode()))) {
                                                    sumBalance.get(i).setQty(answer);
                                            }
                                        }
                                    }
                                } else {
                                    item.setBalance(0.0);
                                    if (sumBalance != null && sumBalance.size() > 0) {
                                        for (int i = 0; i < sumBalance.size(); i++) {
                                            if (sumBalance.get(i).getCode().equals(String.valueOf(item.getCode()))) {
                                                    sumBalance.get(i).setQty(answer);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    });
                    dialog.show();

                }

        }
      });

        tag.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Ticking takes the item's current balance, formatted with %.0f, as the quantity:
                // existing entries with the same code take that quantity, then the new entry is
                // appended. Unticking finds the last entry with this code and passes that object
                // to remove; with no match, the fresh entry is passed instead.
                if (tag.checkBox.isChecked()) {

                    currentQtyBalance = new QtyBalanceCatalogItems();
                    currentQtyBalance.setCode(String.valueOf(item.getCode()));
                    currentQtyBalance.setQty(String.format("%.0f", item.getBalance()));

                    for(QtyBalanceCatalogItems items : sumBalance){

                        if(items.getCode().equals(currentQtyBalance.getCode())){
                            items.setQty(currentQtyBalance.getQty());
                        }
                    }
                    sumBalance.add(currentQtyBalance);

                } else {
                    currentQtyBalance = new QtyBalanceCatalogItems();
                    currentQtyBalance.setCode(String.valueOf(item.getCode()));

                    for(QtyBalanceCatalogItems items : sumBalance){

                        if(items.getCode().equals(currentQtyBalance.getCode())){
                            currentQtyBalance = items;
                        }
                    }


                    sumBalance.remove(currentQtyBalance);
                }
            }
        });








        return list_item;
    }

    public boolean hasMoreRows() {
        return this.has_more_rows;
    }

    public void setHasMoreRows(final boolean has_more_rows) {
        this.has_more_rows = has_more_rows;
    }

    /**
     * Only 1 turns selection mode on and any other value turns it off; the flag is static, so all
     * instances see the change.
     */
    public void setCheckBox(int status) {

        if(status == 1){
            this.checkBoxStatus = true;
        }else{
            this.checkBoxStatus = false;
        }
    }

    /**
     * Status 1 also empties this adapter's sumBalance and discards all selections; other values
     * only turn the flag off.
     */
    public void setCheckBoxClean(int status) {

        if(status == 1){
            this.checkBoxClear = true;
            this.sumBalance.clear();
        }else{
            this.checkBoxClear = false;

        }

    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect what getView and the
     * listeners see.
     */
    public ArrayList<QtyBalanceCatalogItems> getSumBalance() {

        return sumBalance;
    }

    /**
     * Cached child views, stored as the row's tag so reused rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView code;
        TextView balance;
        CheckBox checkBox;

    }
}
