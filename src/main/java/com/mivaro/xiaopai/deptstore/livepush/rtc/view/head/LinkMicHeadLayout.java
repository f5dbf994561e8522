/*
 * A horizontal strip of link-mic user heads, with a live image and a time label, drawn on a
 * semi-transparent background that is rounded on its left side. Taps on a row and taps on either
 * link-mic image all go to one OnItemClickListener, set through setOnItemClickListener; while that
 * listener is null, taps do nothing. Views are looked up in initView and the list is wired in
 * initData, which uses recyclerView, so the lookup must have run first. Registering with a
 * lifecycle creates an empty presenter bound to this view.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.head;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.despstore.R;

public class LinkMicHeadLayout extends BaseLayout implements LinkMicHeadPresenter.MView {

    /**
     * Horizontal list of head images; its layout manager and adapter are set in initData.
     */
    private RecyclerView recyclerView;

    private ImageView linkmicLiveImage;

    private TextView timeText;

    private LinkMicHeadAdapter adapter;

    /**
     * Single receiver for both row taps and link-mic image taps; it may stay null.
     */
    private OnItemClickListener itemClickListener;

    public LinkMicHeadLayout(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_linkmic_head;
    }

    @Override
    protected void initData() {
        super.initData();
        // Horizontal and not reversed, so the first user is drawn at the start edge.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new LinkMicHeadAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Adapter clicks are relayed through the field, so the listener can be set or replaced
        // after initData has run.
        adapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2<LinkMicUser>() {
            @Override
            public void onItemClick(int position, LinkMicUser item) {
                if (itemClickListener != null) itemClickListener.onItemClick(position, item);
            }
        });

    }

    @Override
    protected boolean initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerLinkmic);
        linkmicLiveImage = findViewById(R.id.imgLinkmicLive);
        timeText = findViewById(R.id.tv_time);

        View rootView = findViewById(R.id.ly_root);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#4C000000"));
        int radius = ViewUtils.dip2px(getContext(), 20.0F);
        // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two left corners are rounded. At density 2, 20dp gives 40px.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rootView.setBackground(gradientDrawable);

        GradientDrawable timeGradientDrawable = new GradientDrawable();
        timeGradientDrawable.setColor(Color.parseColor("#4C000000"));
        // Unlike the root, the time label is rounded on all four corners.
        timeGradientDrawable.setCornerRadius(ViewUtils.dip2px(getContext(), 20.0F));
        timeText.setBackground(timeGradientDrawable);

        // One listener instance serves both link-mic images, so the two behave the same.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLinkmicClick();
                }
            }
        };
        findViewById(R.id.imgLinkmicIcon).setOnClickListener(listener);
        linkmicLiveImage.setOnClickListener(listener);
        return true;
    }

    @Override
    public void registryObserver(@NonNull Lifecycle lifecycle) {
        super.registryObserver(lifecycle);
        // The presenter is not stored in a field; it is only handed the lifecycle and this view.
        new LinkMicHeadPresenter(lifecycle, this);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LinkMicHeadLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public LinkMicHeadLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LinkMicUser item);

        void onLinkmicClick();
    }


}
