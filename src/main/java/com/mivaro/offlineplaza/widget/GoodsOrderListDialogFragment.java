/*
 * A list dialog of order lines. newInstance copies the lines into the arguments bundle, and
 * onCreateView reads them back, turns each into one string with rowText and fills a simple
 * ListView. The close view dismisses the dialog. rowText chooses the parts by value type, and join
 * links the non-empty parts with two spaces.
 */
package com.mivaro.offlineplaza.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list of an order, one line a row: section headers (type 1), amounts (type 2), the
 * order remark (type 3) and goods with their count, price and refund state (type 4).
 */
public class GoodsOrderListDialogFragment extends DialogFragment {

    private static final String INFOS = "infos";

    public static GoodsOrderListDialogFragment newInstance(List<OrderGoodsDialogInfo> infos) {
        GoodsOrderListDialogFragment fragment = new GoodsOrderListDialogFragment();
        Bundle args = new Bundle();
        // The lines are copied into an ArrayList because putSerializable needs a Serializable
        // list, and the copy also keeps later changes by the caller out of the dialog.
        args.putSerializable(INFOS, new ArrayList<>(infos));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is used as a plain fragment rather than shown as
            // a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.so_dialog_goods_order_list, container, false);
        List<OrderGoodsDialogInfo> infos = (List<OrderGoodsDialogInfo>) getArguments().getSerializable(INFOS);
        List<String> rows = new ArrayList<>();
        for (OrderGoodsDialogInfo info : infos) {
            rows.add(rowText(info));
        }
        ((ListView) view.findViewById(R.id.lv_goods_order_list)).setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        view.findViewById(R.id.tv_goods_order_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private static String rowText(OrderGoodsDialogInfo info) {
        switch (info.getValueType()) {
            case 2:
                return join(info.getGoodsInfo(), info.getPriceInfo());
            case 3:
                return info.getRemarkInfo();
            case 4:
                // For goods "Tea", count "2", price "9.00" and an empty refund state, this gives
                // "Tea  x2  9.00". An empty count drops the x part entirely.
                return join(join(join(info.getGoodsInfo(), TextUtils.isEmpty(info.getGoodsNums()) ? "" : "x" + info.getGoodsNums()),
                        info.getPriceInfo()), info.getRefundStatusDesc());
            // Type 1 and any unknown type show only the goods text.
            default:
                return info.getGoodsInfo();
        }
    }

    /**
     * When b is empty, this returns a, or "" for a null a. Otherwise an empty a gives b alone, so
     * no leading or doubled separator appears; join(null, "5") gives "5".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(b)) {
            return a == null ? "" : a;
        }
        return TextUtils.isEmpty(a) ? b : a + "  " + b;
    }
}
