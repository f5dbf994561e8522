/*
 * Dialog that lists compensation reasons in a vertical RecyclerView, with a close icon that
 * dismisses it. The reasons come from the constructor and go straight to the adapter. The list
 * height is a full screen width for 10 or more reasons and half a width otherwise. When there are
 * no reasons, the loading view is shown in place of the list.
 */
package com.mivaro.msop.epei.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivaro.msop.epei.R;
import com.mivaro.msop.epei.adapter.CompensationDetailListAdapter;
import com.mivaro.msop.epei.entity.CompensationReasonListBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

import java.util.List;

/**
 * Needed because of the constructor that takes arguments; if Android rebuilds the dialog through
 * the empty constructor, reasons is null and the loading view is shown.
 */
@SuppressLint("ValidFragment")
public class DetailDialogFragment extends DialogFragment {
    private CompensationDetailListAdapter adapter;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private DisplayMetrics metrics;
    private List<CompensationReasonListBean> reasons;

    public DetailDialogFragment() {
    }

    public DetailDialogFragment(List<CompensationReasonListBean> reasons) {
        this.reasons = reasons;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cast below assumes the RecyclerView's parent in this layout is a LinearLayout.
        View view = inflater.inflate(R.layout.epei_fragment_details, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_epei_detail);
        loadingView = (OpenplatFormLoadingView) view.findViewById(R.id.loading_creation_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // On a 1080-pixel-wide screen, 12 reasons give a 1080-pixel list and 3 reasons give 540
        // pixels.
        if (reasons != null && reasons.size() >= 10) {
            layoutParams.height = getScreenWidth();
        } else {
            layoutParams.height = getScreenWidth() / 2;
        }
        recyclerView.setLayoutParams(layoutParams);
        // A null list and an empty list are treated alike.
        if (reasons == null || reasons.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoading();
        } else {
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter gets reasons even when it is null.
        adapter = new CompensationDetailListAdapter(reasons);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.iv_epei_home_detail_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Returns the default display's width in pixels and refills the metrics field on each call.
     */
    private int getScreenWidth() {
        metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return windowManager.getDefaultDisplay().getWidth();
    }
}
