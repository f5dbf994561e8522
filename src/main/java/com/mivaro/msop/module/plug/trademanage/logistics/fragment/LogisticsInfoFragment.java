/*
 * Shows one package's logistics: carrier name, tracking number, an optional print button and a
 * list of status steps. onCreate reads the arguments into statusInfo, steps and orderCode, and
 * onCreateView then renders them. When there are no steps it falls back to an empty-state layout.
 * A click on the print button joins the package's item ids with commas and posts them with the
 * order code as a print event on the default EventBus.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.logistics.adapter.LogisticsStatusInfoAdapter;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsInfoEntity;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.service.msop.event.PrintActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 订单物流信息Fragment
 */
public class LogisticsInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as an empty entity so later reads never hit null, even when the arguments are missing
     * or unreadable.
     */
    private LogisticsInfoEntity statusInfo = new LogisticsInfoEntity();

    /**
     * Null when the entity has no steps; onCreateView then shows the no-info layout.
     */
    private List<LogisticsStatusEntity> steps;


    /**
     * Null for fragments made by newInstance, which store no order code.
     */
    private String orderCode;//订单编号

    public static LogisticsInfoFragment newInstance(LogisticsInfoEntity statusInfo) {
        LogisticsInfoFragment logisticsInfoFragment = new LogisticsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("statusInfo", statusInfo);
        logisticsInfoFragment.setArguments(bundle);
        return logisticsInfoFragment;
    }

    public static LogisticsInfoFragment newInstanceWithOrderCode(LogisticsInfoEntity statusInfo,String orderCode) {
        LogisticsInfoFragment logisticsInfoFragment = new LogisticsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("statusInfo", statusInfo);
        bundle.putString("orderCode",orderCode);
        logisticsInfoFragment.setArguments(bundle);
        return logisticsInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If there are no arguments, this call throws; the catch prints the exception and the
            // field keeps its initial empty entity.
            statusInfo = (LogisticsInfoEntity) getArguments().getSerializable("statusInfo");
            orderCode = getArguments().getString("orderCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An argument stored as null sets the field to null, so it is reset to an empty entity
        // here.
        if (statusInfo != null) {
            steps = statusInfo.getStep();
        } else {
            statusInfo = new LogisticsInfoEntity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_logistics_info, container, false);
        TextView logisticsCompany = rootView.findViewById(R.id.tv_logistics_company);
        TextView logisticsId = rootView.findViewById(R.id.tv_logistics_id);
        RecyclerView logisticsStatuses = rootView.findViewById(R.id.rv_logistics_info);
        LinearLayout linearLayout = rootView.findViewById(R.id.layout_no_info);
        logisticsCompany.setText(statusInfo.getExpressCompany());
        logisticsId.setText(statusInfo.getExpressno());
        String printBtn = statusInfo.getPrintBtn();
        // A missing print flag counts as "0"; only exactly "1" shows the button and wires its
        // click to onClick.
        if (EmptyUtil.isEmptyString(printBtn)) {
            printBtn = "0";
        }
        TextView printLogistics = rootView.findViewById(R.id.btn_print_logistics_id);
        if ("1".equals(printBtn)) {
            printLogistics.setVisibility(View.VISIBLE);
            printLogistics.setOnClickListener(this);
        } else {
            printLogistics.setVisibility(View.GONE);
        }
        // When there are no steps, whether the list is null or empty, the no-info layout is shown
        // and the RecyclerView is left without an adapter.
        if (steps == null || steps.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            // Takes its context from container, so the view must be inflated with a parent, as it
            // is inside a pager.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false);
            logisticsStatuses.setLayoutManager(layoutManager);
            LogisticsStatusInfoAdapter adapter = new LogisticsStatusInfoAdapter(steps);
            logisticsStatuses.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.btn_print_logistics_id == viewId) {
            // Any exception while joining ids or posting is printed and swallowed, and then no
            // event is sent.
            try {
                List<String> idList = statusInfo.getItemIds();
                String itemIds = join(idList, ",");
                // Drops a single trailing comma, which appears when the last id is null or empty:
                // ["a", "b", ""] joins to "a,b," and is cut to "a,b".
                if (!TextUtils.isEmpty(itemIds) && itemIds.endsWith(",")) {
                    itemIds = itemIds.substring(0, itemIds.length() - 1);
                }
                // Subscribers of the posted event receive the order code and the joined ids under
                // these two keys, with the fixed action code given next.
                HashMap custPrintMap = new HashMap<>();
                custPrintMap.put("orderCode", this.orderCode);
                custPrintMap.put("itemIds", itemIds);
                EventBus.getDefault().post(new PrintActionEvent(17956887, custPrintMap));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns null into an empty string and anything else into its toString.
     */
    public static String toStringOrEmpty(Object input) {
        return input == null ? "" : input.toString();
    }

    /**
     * 使用分隔符连接给定集合
     */
    public String join(final List<String> val, final String delimiter) {
        if (EmptyUtil.isEmptyList(val)) {
            return "";
        }
        final Iterator<String> iterator = val.iterator();
        final Object first = iterator.next();
        if (!iterator.hasNext()) {
            return toStringOrEmpty(first);
        }
        final StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }
        while (iterator.hasNext()) {
            if (delimiter != null) {
                buf.append(delimiter);
            }
            final Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

}
