/*
 * Shows the logistics of one package. newInstance stores the entity in the arguments bundle, and
 * onCreate reads it back into info and takes its step list. onCreateView then picks a layout: for
 * self delivery it shows the sender's name and phone; otherwise it shows the courier company and
 * tracking number, plus either a step timeline or a no-info panel with any error message.
 */
package com.mivaro.fds.module.logistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.logistics.adapter.LogisticsStatusInfoAdapter;
import com.mivaro.fds.module.logistics.model.LogisticsInfoEntity;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;
import com.mivaro.msop.util.EmptyUtil;

import java.util.List;

/**
 * 包裹物流Fragment
 */
public class LogisticsInfoFragment extends Fragment {
    /**
     * Created only in the courier layout, and only when there are steps.
     */
    private LogisticsStatusInfoAdapter adapter;
    private List<LogisticsStatusEntity> steps;
    /**
     * Starts as an empty entity, so info is non-null even if the arguments cannot be read.
     */
    private LogisticsInfoEntity info = new LogisticsInfoEntity();

    /**
     * @param info 物流数据
     */
    public static LogisticsInfoFragment newInstance(LogisticsInfoEntity info) {
        LogisticsInfoFragment fragment = new LogisticsInfoFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate; arguments survive when the fragment is
        // recreated.
        args.putSerializable("statusInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the resulting exception is caught and info keeps its default
        // entity. If the key holds nothing, info becomes null and is replaced below, with steps
        // left null.
        try {
            Bundle data = getArguments();
            info = (LogisticsInfoEntity) data.getSerializable("statusInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != info) {
            // steps is only taken from a non-null info; in the fallback branch it stays null,
            // which leads to the no-info panel.
            steps = info.getStep();
        } else {
            info = new LogisticsInfoEntity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Each branch inflates its own layout and looks up only the views that layout holds.
        if (info.isDeliveryByMine()) {
            view = inflater.inflate(R.layout.fds_fragment_order_logistics_zpl_info, container, false);
            TextView deliverMan = view.findViewById(R.id.tv_logistics_delivery_man);
            TextView deliverTel = view.findViewById(R.id.tv_logistics_delivery_tel);
            deliverMan.setText(info.getSender());
            deliverTel.setText(info.getSenderTel());
        } else {
            view = inflater.inflate(R.layout.fds_fragment_order_logistics_info, container, false);
            TextView company = view.findViewById(R.id.tv_logistics_company);
            TextView courierNumber = view.findViewById(R.id.tv_logistics_id);
            RecyclerView infoRv = view.findViewById(R.id.rv_logistics_info);
            LinearLayout noInfo = view.findViewById(R.id.layout_no_info);
            company.setText(info.getExpressCompany());
            courierNumber.setText(info.getExpressno());
            // Null and empty step lists are treated alike; the error text replaces the layout's
            // message only when it is non-empty.
            if (null == steps || steps.size() == 0) {
                noInfo.setVisibility(View.VISIBLE);
                if (!EmptyUtil.isEmpty(info.getErrorMsg())) {
                    TextView message = view.findViewById(R.id.tv_error_message);
                    message.setText(info.getErrorMsg());
                }
            } else {
                noInfo.setVisibility(View.GONE);
                // Vertical and not reversed, so the first step is at the top, where the adapter
                // draws the green icon.
                infoRv.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
                adapter = new LogisticsStatusInfoAdapter(steps);
                infoRv.setAdapter(adapter);
            }
        }
        return view;
    }
}
