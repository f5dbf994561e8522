/*
 * Shows a list of compensation reasons in a dialog, with a close icon that dismisses it. The
 * reasons come only from the one-argument constructor and are handed straight to the adapter. The
 * list's height is worked out from the screen width and the number of reasons. When there are no
 * reasons, the list is hidden and the loading view is shown in its place.
 */
package com.mivaro.folder.aftersale.epei.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.adapter.CompensationDetailListAdapter;
import com.mivaro.folder.aftersale.epei.entity.CompensationReasonListBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

import java.util.List;

@SuppressLint("ValidFragment")
public class DetailDialogFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private List<CompensationReasonListBean> reasons;
    private CompensationDetailListAdapter adapter;
    private DisplayMetrics metrics;
    private OpenplatFormLoadingView loadingView;

    public DetailDialogFragment() {
    }

    /**
     * The list is kept only in this field and not in the arguments bundle, so an instance made
     * through the no-argument constructor has null reasons and shows the loading view.
     */
    public DetailDialogFragment(List<CompensationReasonListBean> reasons) {
        this.reasons = reasons;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.epei_fragment_details, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_epei_detail);
        loadingView = (OpenplatFormLoadingView)view.findViewById(R.id.loading_creation_list);
        //使用默认的动画效果即可
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The screen width in pixels is used as the list height: with ten or more reasons the
        // height is the full width, and with fewer it is half, so a 1080-pixel-wide screen gives
        // 1080 or 540.
        int height = getScreenWidth();
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        if (reasons != null && reasons.size()>=10){
            linearParams.height = height;
        }else{
            linearParams.height = height/2;
        }

        recyclerView.setLayoutParams(linearParams);
        // A null or empty list hides the RecyclerView and shows the loading view; otherwise the
        // loading view is hidden and the list shown.
        if (reasons == null || reasons.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoading();
        }else{
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }
        //设置Adapter
        adapter = new CompensationDetailListAdapter(reasons);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.iv_epei_home_detail_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Fills the metrics field from the default display but returns the display's width in pixels;
     * it needs the fragment to be attached to an activity.
     */
    private int getScreenWidth() {
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return wm.getDefaultDisplay().getWidth();
    }

}
