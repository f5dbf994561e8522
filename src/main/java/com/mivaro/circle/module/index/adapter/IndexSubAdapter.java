/*
 * RecyclerView adapter for an index list that mixes content rows and banner rows. Each row's type
 * comes from its MultiCIndexListItem. Type 1 uses a title, account and cover row, type 0 a paging
 * banner, and any other type or a null entry an empty placeholder. onCreateViewHolder stores the
 * parent's context, which holders later use for image loading and starting activities. Row taps go
 * to the OnItemClickListener with the content id. Banner taps open CircleWebViewActivity with a
 * URL built from channelCode.
 */
package com.mivaro.circle.module.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.view.CircleWebViewActivity;
import com.mivaro.circle.module.index.model.CIndexContentItem;
import com.mivaro.circle.module.index.model.CIndexCoverItem;
import com.mivaro.circle.module.index.model.list.CIndexBannerItem;
import com.mivaro.circle.module.index.model.list.MultiCIndexListItem;
import com.mivaro.circle.utils.Constant;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.circle.utils.ImageLoadUtils;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.component.banner.listener.CallbackTouchState;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.List;

public class IndexSubAdapter extends RecyclerView.Adapter<IndexSubAdapter.BaseVH> {
    private List<MultiCIndexListItem> items;
    /**
     * Null until the first onCreateViewHolder call, and replaced by each later one.
     */
    private Context context;
    /**
     * Only used when building banner click URLs, so it should be set before a banner is tapped.
     */
    private String channelCode;
    private OnItemClickListener itemClickListener;

    public IndexSubAdapter(List<MultiCIndexListItem> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final BaseVH holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseVH holder;
        context = parent.getContext();
        // View types: 1 is a content row, 0 is the banner, and everything else falls to the empty
        // placeholder.
        switch (viewType) {
            case 1: // 列表
                View listItemView = LayoutInflater.from(context).inflate(R.layout.item_c_index_list_type, parent, false);
                holder = new CIndexListViewHolder(listItemView);
                break;
            case 0: // 轮播图
                View bannerItemView = LayoutInflater.from(context).inflate(R.layout.item_c_index_banner_type, parent, false);
                holder = new BannerViewHolder(bannerItemView);
                break;
            default:
                // A bare View with no layout params, so the placeholder takes no visible content.
                View defaultView = new View(context); // 空的
                holder = new NullVH(defaultView);
                break;
        }

        return holder;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to Integer.MAX_VALUE, which lands in the default branch and gets a
        // NullVH. getItemCount already treats a null list as empty, but this method reads items
        // directly.
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    /**
     * Each holder reads its data from the adapter's items list by position in bind, instead of
     * receiving the item.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {
        private BaseVH(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    private class CIndexListViewHolder extends BaseVH {
        private TextView titleView;
        private TextView accountView;
        private ImageView coverView;

        public CIndexListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_article_title);
            accountView = itemView.findViewById(R.id.txt_article_account);
            coverView = itemView.findViewById(R.id.image_article_account);
            // The listener is attached once per holder and reads the current adapter position at
            // tap time. This keeps it correct after rows move, and NO_POSITION is skipped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // Type 1 rows are cast to CIndexContentItem, so list-type entries must be
                        // of that class.
                        itemClickListener.onClickItem(((CIndexContentItem) items.get(position)).getContentId());
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            MultiCIndexListItem multiItem = items.get(position);
            if (multiItem == null) {
                return;
            }
            CIndexContentItem item = (CIndexContentItem) multiItem;
            // Missing titles and account names show "-" instead of blank text.
            titleView.setText(EmptyUtil.isEmptyString(item.getTitle()) ? "-" : item.getTitle());
            accountView.setText(EmptyUtil.isEmptyString(item.getAccountNick()) ? "-" : item.getAccountNick());

            String picUrl = "";
            if (!EmptyUtil.isEmptyList(item.getCoverImages())) {
                for (CIndexCoverItem coverItem : item.getCoverImages()) {
                    // Uses the first cover typed "small". If none matches, picUrl stays "".
                    if (coverItem.getType().equals("small")) {
                        picUrl = coverItem.getPicUrl();
                        break;
                    }
                }
            }

            float dp = Resources.getSystem().getDisplayMetrics().density;
            // 1.5 dp truncated to pixels. For example, density 3.0 gives 4.5, which becomes 4 px.
            int radius = (int) (1.5 * dp);
            ImageLoadUtils.getInstance(context.getApplicationContext());
            ImageLoadUtils.loadRoundImage(context.getApplicationContext(), coverView, picUrl, R.drawable.cegm_img_default_small, radius);
        }
    }

    private class BannerViewHolder extends BaseVH {
        private ConvenientBanner banner;

        private BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.c_index_convenientBanner);

        }

        private void setBannerData(List<CIndexContentItem> viewList) {
            if (banner == null) {
                return;
            }
            // With two or more pages, swiping and the dot indicator are enabled. With zero or one
            // page, auto turning stops, manual paging is disabled and the dots are hidden. Looping
            // is off in both cases.
            if (viewList != null && 1 < viewList.size()) {
                banner.setManualPageable(true);
                banner.setCanLoop(false);
                banner.setPointViewVisible(true);

            } else {
                banner.stopTurning();
                banner.setManualPageable(false);
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            }
            // This local shadows the adapter's items field. Inside the callbacks below, items
            // means the banner page list, and positions index into it.
            final List<CIndexContentItem> items = viewList;
            banner.setPages(new CBViewHolderCreator<CIndexBannerHolderView>() {
                @Override
                public CIndexBannerHolderView createHolder() {
                    return new CIndexBannerHolderView();
                }
            }, viewList);
            banner.setCallbackTouchState(new CallbackTouchState() {
                @Override
                public void onTouchStateChanged(boolean state) {
                    // items may be null here, which is treated like a single-item banner.
                    if (items != null && 1 < items.size()) {
                        // A touch on a multi-page banner posts event id 60210. Release, or any
                        // touch on a single-page banner, posts 60211.
                        if (state) {
                            {
                                SuningOpenplatFormEvent taskAction = new SuningOpenplatFormEvent();
                                taskAction.id = 60210;
                                com.mivaro.event.EventBus.getDefault().post(taskAction);
                            }
                        } else {
                            SuningOpenplatFormEvent taskAction = new SuningOpenplatFormEvent();
                            taskAction.id = 60211;
                            EventBus.getDefault().post(taskAction);
                        }
                    } else {
                        SuningOpenplatFormEvent taskAction = new SuningOpenplatFormEvent();
                        taskAction.id = 60211;
                        EventBus.getDefault().post(taskAction);
                    }
                }
            });
            banner.setPageIndicator(new int[]{R.drawable.app_ic_dot_grey, R.drawable.app_ic_dot_blue});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Builds the detail URL from Constant.newsDetailsUrl plus channelCode and the tapped
            // page's content id. It passes the URL under the "url" extra when starting the web
            // activity from the adapter's stored context.
            banner.setOnItemClickListener(new com.mivaro.openplatform.component.banner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    /* 点击事件 */
                    String url = Constant.newsDetailsUrl + "channelCode=" + channelCode
                            + "&contId=" + items.get(position).getContentId();
                    Intent intent = new Intent(context, CircleWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Re-enabled after each data bind, regardless of page count.
            banner.getViewPager().setCanScroll(true);
        }

        @Override
        public void bind(int position) {
            // Here items is the adapter list, and the entry at this position is expected to be a
            // CIndexBannerItem.
            MultiCIndexListItem multiItem = items.get(position);
            if (multiItem == null) {
                return;
            }
            CIndexBannerItem item = (CIndexBannerItem) multiItem;
            // Every bind resets the banner's pages and listeners from that item's top list.
            setBannerData(item.getTopLists());
        }
    }

    // 占位用的 空的ViewHolder
    private class NullVH extends BaseVH {
        /**
         * Used for null entries and unknown view types, so those positions render nothing.
         */
        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {

        }
    }

    /**
     * Receives the content id of the tapped list row.
     */
    public interface OnItemClickListener {
        void onClickItem(String contId);
    }

}
