/*
 * Shows a bottom-anchored dialog that lists the stores of the signed-in user's sale region and
 * lets the user pick one. onCreateView binds the views, builds the adapter with any preselected
 * store code and then calls requestData. requestData runs QueryStoreListUseCase and switches
 * between the loading, list and no-data panels. Confirm writes the chosen store into the shared
 * VideoConstant state (mStore and mAuthUserInfo) and calls onConfirm. Every dismissal calls
 * onCancel, so the callback and preselected code must be set before the view is created.
 */
package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.StoreListAdapter;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.model.Store;
import com.mivaro.content.editor.videoeditor.task.QueryStoreListUseCase;

import java.util.List;

public class StoreSelectDialog extends SNDialogFragment {

    private StoreListAdapter mAdapter;
    private ListView lvList;
    private TextView tvConfirm;
    private ImageView ivClose;
    /**
     * Store code to preselect; it is handed to the adapter once, in onCreateView, so later changes
     * do not reach an open list.
     */
    private String selStoreCode;
    /**
     * Optional listener; every call site checks it for null first.
     */
    private Callback mCallback;
    private LinearLayout llLoading;
    private LinearLayout llNoData;

    /**
     * onConfirm runs only after a non-empty store code has been stored; onCancel runs from the
     * close button and from every dismissal.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Loads the store list for the sale region in mAuthUserInfo and drives which of the three
     * panels is visible.
     */
    private void requestData() {
        // With no user info or an empty region code there is nothing to query, so the dialog
        // closes at once, and onDismiss then reports onCancel.
        if (VideoConstant.mAuthUserInfo == null || TextUtils.isEmpty(VideoConstant.mAuthUserInfo.getSaleRegionCode())) {
            this.dismiss();
            return;
        }

        // Loading state before the request: list and no-data hidden, spinner shown; each view is
        // null-checked because the callbacks may run against an unbound view.
        if (lvList != null) {
            lvList.setVisibility(View.GONE);
        }
        if (llLoading != null) {
            llLoading.setVisibility(View.VISIBLE);
        }
        if (llNoData != null) {
            llNoData.setVisibility(View.GONE);
        }
        new QueryStoreListUseCase().execute(new QueryStoreListUseCase.Req(VideoConstant.mAuthUserInfo.getSaleRegionCode()),
                new QueryStoreListUseCase.Callback() {
                    // Failure shows the no-data panel and greys the confirm button; only its look
                    // changes, and a click with no selection just dismisses.
                    @Override
                    public void queryStoreListFail(String msg) {
                        Log.e("StoreSelectDialog", "query store list fail, " + msg);
                        if (lvList != null) {
                            lvList.setVisibility(View.GONE);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        if (llLoading != null) {
                            llLoading.setVisibility(View.GONE);
                        }
                        if (tvConfirm != null) {
                            tvConfirm.setTextColor(getResources().getColor(R.color.az_ar_color_cccccc));
                            tvConfirm.setBackgroundResource(R.drawable.az_bg_tv_store_confirm_disable);
                        }
                    }

                    @Override
                    public void queryStoreListSuccess(List<Store> supplyResult) {
                        // The list is shown only when adapter, list view and a non-empty result
                        // all exist; a null or empty result falls through to the same no-data
                        // state as a failure.
                        if (mAdapter != null && lvList != null && supplyResult != null && supplyResult.size() > 0) {
                            if (lvList != null) {
                                lvList.setVisibility(View.VISIBLE);
                            }
                            if (llNoData != null) {
                                llNoData.setVisibility(View.GONE);
                            }
                            if (llLoading != null) {
                                llLoading.setVisibility(View.GONE);
                            }
                            if (tvConfirm != null) {
                                tvConfirm.setTextColor(getResources().getColor(R.color.az_color_ffffff));
                                tvConfirm.setBackgroundResource(R.drawable.az_bg_tv_store_confirm);
                            }
                            // The data is set before the adapter is attached and refreshed, so the
                            // list draws the new stores and the preselected code together.
                            mAdapter.setData(supplyResult);
                            lvList.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (lvList != null) {
                                lvList.setVisibility(View.GONE);
                            }
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                            if (llLoading != null) {
                                llLoading.setVisibility(View.GONE);
                            }
                            if (tvConfirm != null) {
                                tvConfirm.setTextColor(getResources().getColor(R.color.az_ar_color_cccccc));
                                tvConfirm.setBackgroundResource(R.drawable.az_bg_tv_store_confirm_disable);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the window's default background so only the inflated layout's own background shows.
     */
    private void setBgTranslucent() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Views are bound and the adapter built before requestData, because its callbacks touch
     * lvList, llLoading, llNoData, tvConfirm and mAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.az_layout_select_store, container, false);
        ivClose = (ImageView) view.findViewById(R.id.iv_close_store);
        lvList = (ListView) view.findViewById(R.id.lv_store);
        tvConfirm = (TextView) view.findViewById(R.id.tv_store_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string stands for no adapter, so the check below covers both no adapter
                // and no selection.
                String selCode = mAdapter != null ? mAdapter.getCurStoreCode() : "";
                if (!TextUtils.isEmpty(selCode)) {
                    //选中的门店
                    VideoConstant.mStore = mAdapter.getCurStore();

                    // The store is written to VideoConstant.mStore even without user info, but
                    // onConfirm runs only when mAuthUserInfo exists to take the code and name.
                    if (VideoConstant.mAuthUserInfo != null) {
                        VideoConstant.mAuthUserInfo.setStoreCode(selCode);
                        VideoConstant.mAuthUserInfo.setStoreName(mAdapter.getCurStoreName());
                        if (mCallback != null) {
                            mCallback.onConfirm();
                        }
                    }
                }
                // The dialog closes on every confirm click, whether or not a store was chosen.
                StoreSelectDialog.this.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                StoreSelectDialog.this.dismiss();
            }
        });
        // The adapter is created here, so setCurSelectStoreCode only takes effect if it is called
        // before this runs.
        mAdapter = new StoreListAdapter(getActivity());
        mAdapter.setSelStoreCode(selStoreCode);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        requestData();
        return view;
    }

    /**
     * Runs on every dismissal, including those from confirm, close and requestData, so onCancel
     * also follows a confirm.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    /**
     * Sets the window to full width and content height, anchored to the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        setBgTranslucent();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public String getName() {
        return null;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Stores the code to preselect; it must be called before the dialog's view is created.
     */
    public void setCurSelectStoreCode(String selCode) {
        selStoreCode = selCode;
    }
}
