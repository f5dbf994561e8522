/*
 * Inflates a pop-up layout holding a ListView and shows a list of transfer entries in it. The
 * adapter is created on the first updateData call and reused after that, so later calls only pass
 * new data to the existing adapter.
 */
package com.mivaro.yuntai.chat.ui.view.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.ui.adapter.TransferPopAdapter;

import java.util.List;

public final class TransferPopBuilder {
    private ViewGroup rootView;
    private ListView listView;
    private Context context;
    private TransferPopAdapter adapter;

    @SuppressLint("InflateParams")
    public TransferPopBuilder(Context context) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yt_layout_common_transfer_pop, null);
        listView = rootView.findViewById(R.id.lv_pop);
    }

    public View getView() {
        return rootView;
    }

    /**
     * 更新数据
     */
    public void updateData(YunTaiChatBaseActivity context, List<TransferEntity> list) {
        if (adapter == null) {
            adapter = new TransferPopAdapter(context, list);
            listView.setAdapter(adapter);
        }
        adapter.updateData(list);
    }
}
