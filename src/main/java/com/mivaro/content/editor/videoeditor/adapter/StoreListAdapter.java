/*
 * Feeds a list of stores to a list view and tracks which store the user has picked. getView binds
 * each store's newest name and highlights the row whose newest code equals the current code. It
 * also installs a click handler that records that store as current and refreshes the list. The
 * three selection fields are updated together only by a click. setSelStoreCode seeds just the
 * code, so the current name and store stay empty or null until a row is tapped. Callers read the
 * result through the getCur* getters.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setData, which may pass null; getCount, getItem and getView each guard
     * against that.
     */
    private List<Store> mStoreList = new ArrayList<>();
    /**
     * Empty means nothing is selected, and getView then draws every row unhighlighted.
     */
    private String mCurStoreCode = "";
    private String mCurStoreName = "";
    /**
     * Null until the first row click, because setSelStoreCode does not set it.
     */
    private Store mCurrentStore;
    private Context mContext;


    public StoreListAdapter(Context ctx) {

        this.mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {

        if (mStoreList != null) {
            return mStoreList.size();
        } else {
            return 0;
        }
    }

    public Store getCurStore() {
        return mCurrentStore;
    }

    public String getCurStoreCode() {
        return mCurStoreCode;
    }

    public String getCurStoreName() {
        return mCurStoreName;
    }

    @Override
    public Store getItem(int position) {
        // Only the upper bound is checked, so an index at or past the size yields null.
        if (mStoreList != null && position < mStoreList.size()) {
            return mStoreList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a store across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mStoreList != null && mStoreList.size() > position) {
            final Store store = mStoreList.get(position);
            final ViewHoler holer;
            // The holder is kept in the view's tag, so findViewById runs only once per inflated
            // row and recycled rows reuse it.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = mInflater.inflate(R.layout.az_item_store_list, parent, false);
                holer.llStoreItem = (LinearLayout) convertView.findViewById(R.id.ll_store_item);
                holer.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
                holer.ivSelect = (ImageView) convertView.findViewById(R.id.iv_store_select);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            holer.tvStoreName.setText(store.getNewestStrNm());

            // A row is highlighted only when a code is selected and equals this store's newest
            // code. For example, with current code "S1" the "S1" row gets the accent color and the
            // check icon, and every other row gets the plain color with the icon gone. Both
            // branches set both properties because recycled rows keep their previous state.
            if (TextUtils.isEmpty(mCurStoreCode) || !TextUtils.equals(store.getNewestStrCd(), mCurStoreCode)) {
                holer.tvStoreName.setTextColor(mContext.getResources().getColor(R.color.az_color_222222));
                holer.ivSelect.setVisibility(View.GONE);
            } else {
                holer.tvStoreName.setTextColor(mContext.getResources().getColor(R.color.az_color_ff5500));
                holer.ivSelect.setVisibility(View.VISIBLE);
            }
            holer.llStoreItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the store that is already selected changes nothing and skips the
                    // refresh.
                    if (!TextUtils.equals(mCurStoreCode, store.getNewestStrCd())) {
                        mCurStoreCode = store.getNewestStrCd();
                        mCurStoreName = store.getNewestStrNm();
                        mCurrentStore = store;
                        // Redraws every row so the old highlight clears and the new one appears.
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
        return null;
    }

    public void setData(List<Store> storeList) {

        // Keeps the caller's list itself, so later changes to that list show on the next refresh.
        mStoreList = storeList;
        notifyDataSetChanged();
    }

    public void setSelStoreCode(String storeCode) {
        // Does not refresh, so the new highlight shows on the next getView pass, for example after
        // setData.
        mCurStoreCode = storeCode;
    }

    static class ViewHoler {

        LinearLayout llStoreItem;
        TextView tvStoreName;
        ImageView ivSelect;
    }
}
