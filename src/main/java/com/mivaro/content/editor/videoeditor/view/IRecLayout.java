/*
 * Shows AI-suggested copy for a product in up to four tag groups and lets the user pick a single
 * tag across all of them. loadData runs QueryCopyWritingUseCase. Its callback hides the layout on
 * failure, or makes it visible and hands the response to setupData. setupData fills each non-empty
 * group, hides each empty row, and hides the whole layout when no row is left. All four groups
 * share one TitleTagViewHolder, so a tap in any group clears the selection in every group and
 * reports the tag text to the one listener set through setClickItemListener. Controls collected
 * through the ResControlOwner methods are handed to ResManager, which releases them when onDestroy
 * runs.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.AiAdvise;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.task.QueryCopyWritingUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * ai文案推荐容器
 */
public class IRecLayout extends BaseLayout implements ResControlOwner<Object> {

    /**
     * Holds the controls registered by addResControl. ResManager receives this same list both when
     * a resource is added and when everything is released.
     */
    private final List<ResControl> resControls = new ArrayList<>();

    @Override
    public void addResControl(ResControl control) {
        resControls.add(control);
    }

    @Override
    public void addResource(Object resource) {
        ResManager.instance().add(resControls, resource);
    }

    /**
     * Releases the copy-writing request when the host's lifecycle ends.
     */
    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    @Override
    public void onDestroy() {
        // Calls super first, then releases every registered control, so the release happens each
        // time the layout is destroyed.
        super.onDestroy();
        releaseResource();
    }

    /** 短标题 */
    private TagLayout tagsShortTitle;
    /** 推荐语 */
    private TagLayout tagsRecommendation;
    /** 卖点 */
    private TagLayout tagsSellPoint;
    /** 评论 */
    private TagLayout tagsGoodsComment;

    private LinearLayout llShortTitle;

    private LinearLayout llRecommendation;

    private LinearLayout llSellPoint;

    private LinearLayout llGoodsComment;

    /**
     * One holder is shared by all four groups. It is created in initView, so setClickItemListener
     * only works after initView has run.
     */
    private TitleTagViewHolder mTitleTagViewHolder;

    public IRecLayout(Context context) {
        super(context);
    }

    public IRecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IRecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.az_layout_irec;
    }

    /**
     * 把除了childExcluded，其他items都设置为false
     *
     * @param parent 数条
     * @param childExcluded 排除的一条
     */
    private void clearAllChildExclude(ViewGroup parent, View childExcluded) {
        // A null group is skipped. Every child except childExcluded is deselected. If the given
        // view is not a child of parent, all of parent's children are deselected.
        if (parent == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != childExcluded)
                child.setSelected(false);
        }
    }

    // 把所有的都设置为false
    private void clearAllChildSelection(ViewGroup parent) {
        if (parent == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setSelected(false);
        }
    }

    @Override
    protected boolean initView() {
        boolean res = super.initView();
        tagsShortTitle = findViewById(R.id.tags_short_title);
        tagsRecommendation = findViewById(R.id.tags_recommendation);
        tagsSellPoint = findViewById(R.id.tags_sell_point);
        tagsGoodsComment = findViewById(R.id.tags_goods_comment);
        llShortTitle = findViewById(R.id.ll_short_title);
        llRecommendation = findViewById(R.id.ll_recommendation);
        llSellPoint = findViewById(R.id.ll_sell_point);
        llGoodsComment = findViewById(R.id.ll_goods_comment);
        initTitleTags();
        // Starts hidden and becomes visible only when a query succeeds.
        setVisibility(GONE);
        return res;
    }

    private void initTitleTags() {
        mTitleTagViewHolder = new TitleTagViewHolder(getContext());
        // Sharing one holder gives every created tag the same click handler, which is what lets
        // onClick clear the other groups.
        tagsShortTitle.setViewHolder(mTitleTagViewHolder);
        tagsRecommendation.setViewHolder(mTitleTagViewHolder);
        tagsSellPoint.setViewHolder(mTitleTagViewHolder);
        tagsGoodsComment.setViewHolder(mTitleTagViewHolder);
    }

    /**
     * 加载数据
     */
    public void loadData(String productSkuId, String videoSource) {
        // The use case is built with this layout as its argument, and a new one is created on each
        // call.
        QueryCopyWritingUseCase useCase = new QueryCopyWritingUseCase(this);
        useCase.execute(new QueryCopyWritingUseCase.Req(productSkuId, videoSource),
                new QueryCopyWritingUseCase.Callback() {
                    @Override
                    public void onFail(String errorMsg) {
                        setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess(AiAdvise response) {
                        // VISIBLE is set before setupData, which may hide the layout again if the
                        // response has no usable group.
                        setVisibility(VISIBLE);
                        setupData(response);
                    }
                });
    }

    private void setupData(AiAdvise response) {
        // A null response or null data hides the layout, the same as a failure.
        if (response == null || response.getData() == null) {
            setVisibility(GONE);
            return;
        }
        AiAdvise.DataBean data = response.getData();

        // All four lists below follow the same rule. A null or empty list hides its row. Otherwise
        // the row is shown and each entry's copy text becomes one label in the matching group.
        List<AiAdvise.DataBean.ContentBean> shortTitles = data.getSt01();
        if (shortTitles == null || shortTitles.size() == 0) {
            llShortTitle.setVisibility(GONE);
        } else {
            llShortTitle.setVisibility(VISIBLE);
            for (AiAdvise.DataBean.ContentBean t : shortTitles) {
                LabelModel label = new LabelModel(t.getCopy());
                tagsShortTitle.addLabel(label);
            }
        }

        List<AiAdvise.DataBean.ContentBean> aList = data.getSt02();
        if (aList == null || aList.size() == 0) {
            llRecommendation.setVisibility(GONE);
        } else {
            llRecommendation.setVisibility(VISIBLE);
            for (AiAdvise.DataBean.ContentBean t : aList) {
                LabelModel label = new LabelModel(t.getCopy());
                tagsRecommendation.addLabel(label);
            }
        }

        List<AiAdvise.DataBean.ContentBean> otherList = data.getA001();
        if (otherList == null || otherList.size() == 0) {
            llSellPoint.setVisibility(GONE);
        } else {
            llSellPoint.setVisibility(VISIBLE);
            for (AiAdvise.DataBean.ContentBean t : otherList) {
                LabelModel label = new LabelModel(t.getCopy());
                tagsSellPoint.addLabel(label);
            }
        }

        List<AiAdvise.DataBean.ContentBean> imageList = data.getA002();
        if (imageList == null || imageList.size() == 0) {
            llGoodsComment.setVisibility(GONE);
        } else {
            llGoodsComment.setVisibility(VISIBLE);
            for (AiAdvise.DataBean.ContentBean t : imageList) {
                LabelModel label = new LabelModel(t.getCopy());
                tagsGoodsComment.addLabel(label);
            }
        }

        // Example: st01 with two entries and the other three lists empty leaves only the
        // short-title row visible, so the layout stays shown. If all four lists are empty, every
        // row is GONE and the layout is hidden.
        if (llShortTitle.getVisibility() == GONE && llRecommendation.getVisibility() == GONE
                && llSellPoint.getVisibility() == GONE && llGoodsComment.getVisibility() == GONE) {
            setVisibility(GONE);
        }
    }

    /**
     * 点击了其中一个标签
     */
    public interface ClickListener {
        void onClick(String tagInfo);
    }


    /**
     * 标签视图，点击后在所有分组中只保留当前选中
     */
    public class TitleTagViewHolder extends TagLayout.ViewHolder implements OnClickListener {
        private final Context mContext;

        TitleTagViewHolder(Context context) {
            mContext = context;
        }

        private ClickListener mClickListener;

        @Override
        public View createItemView(LabelModel item) {
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.az_note_video_item_title_label, null);
            view.setText(item.tagName);
            // Stores the name as the view tag so that onClick can report it.
            view.setTag(item.tagName);
            view.setOnClickListener(this);
            view.setFocusable(true);
            return view;
        }

        @Override
        public void onClick(View v) {
            // The tapped view is selected first and then excluded from the clearing, so it stays
            // selected while every other tag is deselected. Because v sits in only one group, the
            // other three groups are cleared fully.
            v.setSelected(true);
            clearAllChildExclude(tagsShortTitle, v);
            clearAllChildExclude(tagsRecommendation, v);
            clearAllChildExclude(tagsSellPoint, v);
            clearAllChildExclude(tagsGoodsComment, v);

            // The string passed on is the tag name stored by createItemView through setTag, not
            // the displayed text read back from the view.
            if (mClickListener != null && v instanceof TextView) {
                mClickListener.onClick(((TextView) v).getTag().toString());
            }
        }

        public void setClickListener(ClickListener listener) {
            mClickListener = listener;
        }
    }

    public void setClickItemListener(ClickListener listener) {
        mTitleTagViewHolder.setClickListener(listener);
    }

    /**
     * Deselects every tag in all four groups without notifying the click listener.
     */
    public void clearSelection() {
        clearAllChildSelection(tagsShortTitle);
        clearAllChildSelection(tagsRecommendation);
        clearAllChildSelection(tagsSellPoint);
        clearAllChildSelection(tagsGoodsComment);
    }
}
