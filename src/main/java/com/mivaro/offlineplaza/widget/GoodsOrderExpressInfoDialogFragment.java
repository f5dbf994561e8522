/*
 * Dialog that lists OrderRiderInfo entries through GoodsOrderExpressInfoAdapter and closes when
 * its OK button is pressed. newInstance puts the list into the arguments, and onCreate reads it
 * back before onCreateView builds the adapter from it.
 */
package com.mivaro.offlineplaza.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderExpressInfoAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderRiderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOrderExpressInfoDialogFragment extends DialogFragment {

    /**
     * Starts empty, so the adapter still gets a list when no arguments were set.
     */
    private List<OrderRiderInfo> expressInfos = new ArrayList<>();
    private GoodsOrderExpressInfoAdapter adapter;

    public static GoodsOrderExpressInfoDialogFragment newInstance(List<OrderRiderInfo> expressInfo) {
        GoodsOrderExpressInfoDialogFragment expressInfoDialogFragment = new GoodsOrderExpressInfoDialogFragment();
        Bundle bundle = new Bundle();
        // The passed list must itself be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("expressInfo", (Serializable) expressInfo);
        expressInfoDialogFragment.setArguments(bundle);
        return expressInfoDialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast back to the list stored by newInstance; if the key is absent this
            // yields null and replaces the empty default.
            expressInfos = (List<OrderRiderInfo>) arguments.getSerializable("expressInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(1);
        View rootView = inflater.inflate(R.layout.so_dialog_list_view, container, false);
        ListView listView = rootView.findViewById(R.id.dialog_list_view);
        Button okButton = rootView.findViewById(R.id.so_dialog_btn_ok);
        adapter = new GoodsOrderExpressInfoAdapter(getActivity(), expressInfos);
        listView.setAdapter(adapter);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(true);
        return rootView;
    }

}
