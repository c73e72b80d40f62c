/*
 * Lists per-store item balances and loads further pages as the last row comes into view. The first
 * page comes from the ItemsBalanceByStoreResult given to the constructor. When getView renders the
 * final position, tryLoadNextPortionOfData asks the DataLoader for rows after the last item's id,
 * but only if the last result reported more rows and no request is pending. updateAdapterModel
 * appends the delivered page, records it as the last result and clears the pending flag, so a new
 * request can start only after the previous page has arrived.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.manager.ItemsBalanceByStoreResult;
import com.talrilix.objects.StoreItemBalance;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Formatter;

import java.util.List;

public class ItemsBalanceByStoreAdapter extends BaseAdapter{

    /**
     * Implemented by the hosting code; it receives the getC() value of the last shown item. The
     * adapter stays marked as loading until updateAdapterModel is called.
     */
    public interface DataLoader {
        void loadData(Long lastLoadedId);
    }
    
    /**
     * Initially the first result's own table list, so later pages are added into that same list
     * object.
     */
    private List<StoreItemBalance> mData;
    
    private LayoutInflater mInflater;
    
    private Context mContext;
    
    /**
     * Its getHasMoreRows decides whether paging continues; a null value stops all further
     * requests.
     */
    private ItemsBalanceByStoreResult mLastResult;
    
    /**
     * getView may draw the last row several times before data arrives, and this flag keeps those
     * calls from sending duplicate requests.
     */
    private boolean isDataLoadInProgress;
    
    private DataLoader mDataLoader;
    
    public ItemsBalanceByStoreAdapter(Context context, ItemsBalanceByStoreResult item, DataLoader dataLoader) {
        super();
        mContext = context;
        mData = item.getTable();
        mInflater = LayoutInflater.from(context);
        mDataLoader = dataLoader;
        mLastResult = item;
    }

    @Override
    public int getCount() {
        // A result with a null table yields a count of 0 rather than an exception.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing; getView and
        // tryLoadNextPortionOfData both check for that null.
        if (mData != null && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag tag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.items_balance_bystore_list_item, null);
            tag = new Tag();
            tag.name = (TextView) convertView.findViewById(R.id.textView1);
            tag.balance = (TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(tag);
        } else {
            tag = (Tag) convertView.getTag();
        }
        
        StoreItemBalance item = (StoreItemBalance) getItem(position);
        if (item != null) {
            tag.name.setText(item.getNm());
            Double balance = item.getCmt();
            // Negative balances are red and everything else is black, including a null balance.
            // Both branches set a colour so a recycled row never keeps the last one.
            if (balance != null && balance < 0) {
                tag.balance.setTextColor(Color.RED);
            } else {
                tag.balance.setTextColor(Color.BLACK);
            }
            tag.balance.setText(Formatter.formatValue(balance));
        }
        convertView.setBackgroundResource(position%2 == 0 ? ColorChooser.getColorDark()
                : ColorChooser.getColoLight());

        // Drawing the last row triggers paging: with 20 rows, binding position 19 requests rows
        // after item 19's id.
        if (position == (getCount() - 1)) {
            tryLoadNextPortionOfData();
        }
        return convertView;
    }
    
    // Requests the next page, continuing after the last loaded item
    private void tryLoadNextPortionOfData() {
        if ((mLastResult != null) && mLastResult.getHasMoreRows() && !isDataLoadInProgress
                && (mDataLoader != null)) {
            // The next page is keyed on the id of the last row already loaded.
            StoreItemBalance lastItem = (StoreItemBalance) getItem(getCount() - 1);
            if (lastItem != null) {
                isDataLoadInProgress = true;
                mDataLoader.loadData(lastItem.getC());
            }
        }
    }

    /**
     * A null result leaves the rows untouched but still stores null as the last result, which
     * stops paging. The in-progress flag is cleared and the view is notified either way.
     */
    public void updateAdapterModel(ItemsBalanceByStoreResult result) {
        if (result != null) {
            // If the adapter started without a table, the new result's table becomes the backing
            // list itself.
            if (mData == null) {
                mData = result.getTable();
            } else {
                mData.addAll(result.getTable());
            }
        }
        mLastResult = result;
        isDataLoadInProgress = false;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of a row, stored as the view's tag.
     */
    static class Tag {
        TextView name;

        TextView balance;
    }
    
}
