/*
 * Shows a full-screen side panel of query options where one can be selected, using each item's
 * isSelect flag as the selection state. Tapping a row clears all flags, sets that row's flag and
 * refreshes the adapter, and reset selects the first row. Complete reads the first flagged row,
 * hands its value and key to the callback and then closes. Tapping the overlay area closes without
 * a callback.
 */
package com.mivaro.pinggou.module.operationdata.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.pinggou.R;
import com.mivaro.pinggou.module.operationdata.adapter.GoodsGeneralSituationQueryAdapter;
import com.mivaro.pinggou.module.operationdata.model.PopRightSelectDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品总览搜索框，弹框搜索
 */
public class GoodsGeneralSituationQueryPopWindow extends PopWindowForRightSelect implements View.OnClickListener {

    private List<PopRightSelectDate> dateList = new ArrayList<>();
    private GoodsGeneralSituationQueryAdapter queryAdapter;
    private ListView queryListView;
    // 重置
    private Button resetButton;
    // 完成
    private Button completeButton;
    private View popRightView;

    private OnQueryIndexCompleteClickEvent queryClickEvent;
    private String selectedValue;
    private String selectedKey;

    public GoodsGeneralSituationQueryPopWindow(Activity activity, List<PopRightSelectDate> list, OnQueryIndexCompleteClickEvent queryClickEvent) {
        super(activity, R.layout.pg_pop_from_right_goods_general_situation_query);
        this.queryClickEvent = queryClickEvent;
        // The caller's list object is kept and its isSelect flags are changed in place, so
        // selections stay in that list after the panel closes.
        this.dateList = list;
        // Views must be looked up before setupList, which attaches the adapter and click listeners
        // to them.
        findViews();
        setupList();
    }

    private void clearSelection() {
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isSelect = false;
        }
    }

    public void setupList() {
        queryAdapter = new GoodsGeneralSituationQueryAdapter(activity, dateList);
        queryListView.setAdapter(queryAdapter);
        queryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clearSelection();
                dateList.get(position).isSelect = true;
                queryAdapter.setItems(dateList);
            }
        });

        resetButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        popRightView.setOnClickListener(this);
    }

    public void findViews() {
        queryListView = contentView.findViewById(R.id.list_view_query_index);
        resetButton = contentView.findViewById(R.id.bt_reset);
        completeButton = contentView.findViewById(R.id.bt_complete);
        popRightView = contentView.findViewById(R.id.view_pop_right);

    }

    /**
     * Stops at the first flagged item. If none is flagged, selectedValue and selectedKey keep
     * their previous values, which are null before any capture.
     */
    public void captureSelection() {
        for (PopRightSelectDate date : dateList) {
            if (date.isSelect) {
                selectedValue = date.value;
                selectedKey = date.key;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_complete == v.getId()) {
            captureSelection();
            queryClickEvent.onQueryIndexComplete(selectedValue, selectedKey);
            dismiss();
        } else if (R.id.bt_reset == v.getId()) {
            clearSelection();
            // Reset makes the first option the selection, so the list must not be empty here.
            dateList.get(0).isSelect = true;
            queryAdapter.setItems(dateList);
        } else if (R.id.view_pop_right == v.getId()) {
            dismiss();
        }
    }

    /**
     * 搜索完成接口
     */
    public interface OnQueryIndexCompleteClickEvent {
        void onQueryIndexComplete(String value, String key);
    }

}
