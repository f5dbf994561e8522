/*
 * Feeds a RecyclerView from three caller-supplied lists, laid out in this order: data cells, one
 * add cell, a banner cell when banners exist, then plugin cells. getItemCount and getItemViewType
 * derive that layout from the list sizes. onCreateViewHolder inflates a holder for each view type,
 * and onBindViewHolder fills it, converting adapter positions back into list indices.
 * showDataDelButtons and showPluginDelButtons set per-item del flags and deleteMode and reveal
 * delete buttons on visible children; resetDelState and clearDeleteMode undo this. For drag
 * feedback, onItemSelected must be followed by onItemClear for the same cell, because the two
 * share the saved line-visibility fields.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.mivaro.msop.R;
import com.mivaro.msop.entity.installquery.InstallQueryBanner;
import com.mivaro.msop.entity.installquery.InstallQueryData;
import com.mivaro.msop.entity.installquery.InstallQueryPlugin;
import com.mivaro.msop.ui.HomeActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.widget.dragrecyclerview.helper.MyItemTouchCallback;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.component.banner.listener.CallbackTouchState;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
    /**
     * Records which of the four border lines of the dragged cell were showing, so onItemClear can
     * restore exactly those. All cells share one set of these fields.
     */
    private boolean topLineVisible;
    private boolean bottomLineVisible;
    private boolean leftLineVisible;
    private boolean rightLineVisible;
    /**
     * Holds the most recently created banner view. Each BannerHolder constructor overwrites it,
     * and it stays null until a banner cell is inflated.
     */
    private ConvenientBanner banner;

    public final ConvenientBanner getBanner() {
        return banner;
    }

    public final void setBanner(ConvenientBanner convenientBanner) {
        banner = convenientBanner;
    }

    public final int getDeleteMode() {
        return deleteMode;
    }

    /**
     * Resets only the mode; the per-item del flags stay set until resetDelState runs.
     */
    public final void clearDeleteMode() {
        this.deleteMode = -1;
    }

    private int deleteMode = -1;// -1 = none; data = 0; plugin = 1;
    private List<InstallQueryData> dataList = new ArrayList();
    private List<InstallQueryPlugin> pluginList = new ArrayList();
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     * Binding and the banner page click both depend on it.
     */
    Context context;
    List<InstallQueryBanner> bannerList = new ArrayList();

    /**
     * Keeps the empty default lists and sets no delete listener.
     */
    public HomeAdapter() {
    }
    DelOnClickListener delClickListener;

    private boolean editMode;

    private OnItemClickListener onItemClickListener;

    /**
     * The lists are stored as passed in, so onItemMove reorders the caller's own data list. The
     * caller must notify the adapter after changing any of the lists.
     */
    public HomeAdapter(List<InstallQueryData> data, List<InstallQueryPlugin> plugins, List<InstallQueryBanner> banners, DelOnClickListener delOnClickListener) {
        dataList = data;
        pluginList = plugins;
        bannerList = banners;
        delClickListener = delOnClickListener;
    }

    public final void setEditMode(boolean enabled) {
        editMode = enabled;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // View types: 1 is a data cell, 2 the add cell, 3 a plugin cell and 4 the banner. Any
        // other type yields no holder.
        switch (i) {
            case 1:
                return new WorkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mydata, viewGroup, false));
            case 2:
                return new WorkAddHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_add, viewGroup, false));
            case 3:
                return new PluginHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plug, viewGroup, false));
            case 4:
                return new BannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_banner, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 data items, 6 plugins and banners present give 4 + add cell + banner + 6 =
        // 12. With no banners the banner slot is dropped, giving 11.
        if (EmptyUtil.isEmpty(bannerList)) {
            return dataList.size() + 1 + pluginList.size();
        }
        return dataList.size() + 2 + pluginList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // size is the last data position. With 4 data items, positions 0 to 3 are type 1, position
        // 4 is the add cell, position 5 is the banner when banners exist, and every later position
        // is a plugin. With an empty data list size is -1, so position 0 is the add cell.
        int size = dataList.size() - 1;
        if (i <= size) {
            return 1;
        }
        if (i == size + 1) {
            return 2;
        }
        if (!EmptyUtil.isEmpty(bannerList) && i == size + 2) {
            return 4;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // i acts only as a flag that records whether dataValue is non-empty.
        int i = 0;
        if (viewHolder instanceof WorkHolder) {
            WorkHolder workHolder = (WorkHolder) viewHolder;
            InstallQueryData installQueryData = dataList.get(position);
            boolean isAdd = installQueryData.isAdd();
            boolean isDel = installQueryData.isDel();
            // A cell marked not draggable that is not an add cell shows neither the data layout
            // nor the add button, leaving an empty slot. An add cell shows only its add button.
            if (installQueryData.isNotDrag() && !isAdd) {
                workHolder.dataLayout.setVisibility(View.GONE);
                workHolder.addDataButton.setVisibility(View.GONE);
            } else if (isAdd) {
                workHolder.dataLayout.setVisibility(View.GONE);
                workHolder.addDataButton.setVisibility(View.VISIBLE);
            } else {
                if (isDel) {
                    workHolder.delButton.setVisibility(View.VISIBLE);
                } else {
                    workHolder.delButton.setVisibility(View.INVISIBLE);
                }
                workHolder.dataLayout.setVisibility(View.VISIBLE);
                workHolder.addDataButton.setVisibility(View.GONE);
                String dataName = installQueryData.getDataName();
                String dataValue = installQueryData.getDataValue();
                String permission = installQueryData.getPermission();
                workHolder.titleText.setText(String.valueOf(dataName));
                // Only a permission of exactly "0" shows the no-permission text. A missing or any
                // other permission shows the value, and an empty value is shown as "0".
                if (TextUtils.isEmpty(permission) || !"0".equals(permission)) {
                    TextView textView = workHolder.countText;
                    if (!TextUtils.isEmpty(dataValue)) {
                        i = 1;
                    }
                    if (i == 0) {
                        dataValue = "0";
                    }
                    textView.setText(String.valueOf(dataValue));
                } else {
                    workHolder.countText.setText(context.getResources().getString(R.string.no_permission));
                }
            }
            ((WorkHolder) viewHolder).delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes type 0 and the cell's current adapter position.
                    delClickListener.onDelClick(0, viewHolder.getAdapterPosition());
                }
            });
            List<InstallQueryData> list = dataList;
            if (list != null && !list.isEmpty()) {
                int rowStart = position - (position % 3);
                if (position >= rowStart) {
                    workHolder.bottomLine.setVisibility(View.GONE);
                    workHolder.leftLine.setVisibility(View.GONE);
                }
            }

            // Every bind sets fresh listeners that pass the holder itself to onItemClickListener,
            // so the receiver reads the position from the holder at click time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder);
                    }
                }
            });
        } else if (viewHolder instanceof WorkAddHolder) {
            WorkAddHolder workAddHolder = (WorkAddHolder) viewHolder;
            // The add control and its divider show only while edit mode is on. setEditMode does
            // not rebind, so the change appears only after the adapter is notified.
            if (editMode) {
                workAddHolder.addButton.setVisibility(View.VISIBLE);
                workAddHolder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                workAddHolder.addButton.setVisibility(View.GONE);
                workAddHolder.dividerLine.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder);
                    }
                }
            });
        } else if (viewHolder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) viewHolder;
            if (bannerHolder.banner != null) {
                // With more than one banner the user can page and sees the indicator. With zero or
                // one banner, paging, looping and the indicator are all off.
                if (bannerList != null && 1 < bannerList.size()) {
                    bannerHolder.banner.setManualPageable(true);
                    bannerHolder.banner.setIndicatorVisible(true);
                } else {
                    bannerHolder.banner.setManualPageable(false);
                    bannerHolder.banner.setCanLoop(false);
                    bannerHolder.banner.setIndicatorVisible(false);
                }
                // While a banner with several pages is being touched, MainActivity's static
                // slideLayout cannot slide, so swipes page the banner instead. With one page or
                // none, sliding stays enabled.
                bannerHolder.banner.setCallbackTouchState(new CallbackTouchState() {
                    @Override // com.mivaro.openplatform.component.banner.listener.CallbackTouchState
                    public final void onTouchStateChanged(boolean touching) {
                        if (bannerList != null && 1 < bannerList.size()) {
                            MainActivity.slideLayout.setCanSlide(!touching);
                        } else {
                            MainActivity.slideLayout.setCanSlide(true);
                        }
                    }
                });
                // Each page is drawn by a new BannerImageHolderView, which expects every item of
                // bannerList to be an InstallQueryBanner.
                bannerHolder.banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public final Object createHolder() {
                        return new BannerImageHolderView();
                    }
                }, bannerList);
                bannerHolder.banner.setPageIndicator(new int[]{R.drawable.app_ic_dot_grey, R.drawable.app_ic_dot_blue});
                bannerHolder.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                bannerHolder.banner.setOnItemClickListener(new com.mivaro.openplatform.component.banner.listener.OnItemClickListener() {
                    @Override
                    public final void onItemClick(int i) {
                        // The page index is used directly on bannerList. A page with an empty link
                        // does nothing. Otherwise the link is passed under the key "url" to
                        // AppWebViewActivity, which requires the adapter's context to be a
                        // HomeActivity.
                        String linkAddress = bannerList.get(i).getLinkAddress();
                        if (!EmptyUtil.isEmpty(linkAddress)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", linkAddress);
                            ((HomeActivity) context).openActivity(AppWebViewActivity.class, bundle);
                        }
                    }
                });
                // Auto-turning starts only when it is not already running, so rebinding the banner
                // does not restart it.
                if (!bannerHolder.banner.isTurning()) {
                    bannerHolder.banner.startTurning(2000L);
                }
                bannerHolder.banner.getViewPager().setCanScroll(true);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder);
                    }
                }
            });
        } else if (viewHolder instanceof PluginHolder) {
            final PluginHolder pluginHolder = (PluginHolder) viewHolder;
            int pluginIndex;
            // Converts the adapter position into a plugin index by removing the data cells, the
            // add cell and, when present, the banner. For example, 4 data items with banners at
            // position 7 give 7 - 4 - 2 = 1.
            if (EmptyUtil.isEmpty(bannerList)) {
                pluginIndex = position - dataList.size() - 1;
            } else {
                pluginIndex = position - dataList.size() - 2;
            }
            final int pluginPosition = pluginIndex;
            pluginHolder.delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plugin deletes report type 1 with the plugin index computed at bind time.
                    // Data cells instead report the adapter position read at click time.
                    delClickListener.onDelClick(1, pluginIndex);
                }
            });
            if (pluginList != null && !pluginList.isEmpty()) {
                final InstallQueryPlugin installQueryPlugin = pluginList.get(pluginPosition);
                if (installQueryPlugin.isDel()) {
                    pluginHolder.delButton.setVisibility(View.VISIBLE);
                } else {
                    pluginHolder.delButton.setVisibility(View.INVISIBLE);
                }
                // A settings entry shows the built-in settings icon and title instead of its own
                // logo and name, and its new badge is left untouched.
                if (installQueryPlugin.isSet()) {
                    pluginHolder.pluginIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plugin_setting));
                    pluginHolder.titleText.setText(context.getResources().getString(R.string.page_name_setting));
                } else {
                    if (1 == installQueryPlugin.getIsNew()) {
                        pluginHolder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        pluginHolder.newBadge.setVisibility(View.INVISIBLE);
                    }
                    String logo = installQueryPlugin.getLogo();
                    String name = installQueryPlugin.getName();
                    ImageLoadUtils.loadImage(context.getApplicationContext(), pluginHolder.pluginIcon, logo, R.drawable.app_img_default_small);
                    pluginHolder.titleText.setText(name);
                }
                // The spacer shows only under the second-to-last plugin; with 5 plugins that is
                // index 3.
                if (pluginList.size()-2 == pluginPosition) {
                    pluginHolder.lineSpace.setVisibility(View.VISIBLE);
                } else {
                    pluginHolder.lineSpace.setVisibility(View.GONE);
                }
            }
            // For plugins only the icon reports clicks, not the whole cell.
            pluginHolder.pluginIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder);
                    }
                }
            });
        }
    }

    /**
     * i is an adapter position. Because data cells come first, it is also the data list index.
     * When there is data, that item alone gets its del flag set and deleteMode becomes 0.
     */
    public final void showDataDelButtons(RecyclerView recyclerView, int i) {
        int currentIndex;
        int currentCount;
        List<InstallQueryData> list = dataList;
        if (!(list == null || list.isEmpty())) {
            deleteMode = 0;
            for (int dataIndex = 0; dataIndex < dataList.size(); dataIndex++) {
                if (dataIndex == i) {
                    dataList.get(dataIndex).setDel(true);
                } else {
                    dataList.get(dataIndex).setDel(false);
                }
            }
        }
        // Turns the adapter position into a child index by subtracting the first visible position;
        // for example, position 7 with position 5 first on screen is child 2. A negative result
        // means the cell is above the screen, and no view is touched.
        int findFirstVisibleItemPosition = i - ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition >= 0) {
            int childCount = recyclerView.getChildCount();
            int childIndex = 0;
            // Updates the delete buttons of on-screen data cells directly, without notifying the
            // adapter. The target child shows its button, other data cells hide theirs, and cells
            // of other types are skipped. Cells bound later read the del flags set above.
            while (childIndex < childCount) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex));
                if (childViewHolder == null || !(childViewHolder instanceof WorkHolder)) {
                    currentIndex = childIndex;
                    currentCount = childCount;
                } else {
                    RelativeLayout relativeLayout = ((WorkHolder) childViewHolder).delButton;
                    if (relativeLayout != null) {
                        if (childIndex == findFirstVisibleItemPosition) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            currentIndex = childIndex;
                            currentCount = childCount;
                        } else {
                            currentIndex = childIndex;
                            currentCount = childCount;
                            relativeLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        currentIndex = childIndex;
                        currentCount = childCount;
                    }
                }
                childIndex = currentIndex + 1;
                childCount = currentCount;
            }
        }
    }

    /**
     * Works like showDataDelButtons but for plugins. i is an adapter position, converted into a
     * plugin index the same way onBindViewHolder does it, and deleteMode becomes 1.
     */
    public final void showPluginDelButtons(RecyclerView recyclerView, int i) {
        int currentIndex;
        int currentCount;
        int pluginIndex;
        List<InstallQueryPlugin> list = pluginList;
        if (!(list == null || list.isEmpty())) {
            deleteMode = 1;
            if (EmptyUtil.isEmpty(bannerList)) {
                pluginIndex = i - dataList.size() - 1;
            } else {
                pluginIndex = i - dataList.size() - 2;
            }
            for (int index = 0; index < pluginList.size(); index++) {
                if (index == pluginIndex) {
                    pluginList.get(index).setDel(true);
                } else {
                    pluginList.get(index).setDel(false);
                }
            }
        }
        int findFirstVisibleItemPosition = i - ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition >= 0) {
            int childCount = recyclerView.getChildCount();
            int childIndex = 0;
            while (childIndex < childCount) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex));
                if (childViewHolder == null || !(childViewHolder instanceof PluginHolder)) {
                    currentIndex = childIndex;
                    currentCount = childCount;
                } else {
                    RelativeLayout relativeLayout = ((PluginHolder) childViewHolder).delButton;
                    if (relativeLayout != null) {
                        if (childIndex == findFirstVisibleItemPosition) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            currentIndex = childIndex;
                            currentCount = childCount;
                        } else {
                            currentIndex = childIndex;
                            currentCount = childCount;
                            relativeLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        currentIndex = childIndex;
                        currentCount = childCount;
                    }
                }
                childIndex = currentIndex + 1;
                childCount = currentCount;
            }
        }
    }

    /**
     * Clears every del flag in both lists and rebinds all cells. deleteMode is left as it is;
     * clearDeleteMode resets it separately.
     */
    public final void resetDelState() {
        for (InstallQueryData installQueryData : dataList) {
            installQueryData.setDel(false);
        }
        for (InstallQueryPlugin installQueryPlugin : pluginList) {
            installQueryPlugin.setDel(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public final void onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetHolder) {
        // Only data cells move, and only onto another data cell when neither end is marked not
        // draggable. Plugin drags are ignored here.
        if (viewHolder instanceof WorkHolder) {
            if (viewHolder.getItemViewType() == targetHolder.getItemViewType() && !dataList.get(fromPosition).isNotDrag() && !dataList.get(toPosition).isNotDrag()) {
                // Moves the item by swapping neighbours one step at a time, so the items in
                // between shift by one. For example, moving from 1 to 3 swaps 1 with 2, then 2
                // with 3: the item ends at 3, and the old items 2 and 3 move to 1 and 2.
                if (fromPosition < toPosition) {
                    for (int index = fromPosition; index < toPosition; index++) {
                        Collections.swap(dataList, index, index + 1);
                    }
                } else {
                    for (int index = fromPosition; index > toPosition; index--) {
                        Collections.swap(dataList, index, index - 1);
                    }
                }
                // fromPosition and toPosition index dataList directly, which works because data
                // cells start at adapter position 0.
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    @Override
    public final void onItemSelected(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof WorkHolder) {
            // A nonzero second argument scales the cell up to 120% and changes its background. For
            // data cells it also records which border lines were showing and hides them, so
            // onItemClear can bring them back.
            if (i != 0) {
                WorkHolder workHolder = (WorkHolder) viewHolder;
                ViewHelper.setScaleX(workHolder.itemLayout, 1.2f);
                ViewHelper.setScaleY(workHolder.itemLayout, 1.2f);
                workHolder.itemLayout.setBackgroundResource(R.drawable.color_f2f2f2);
                ImageView leftLineView = workHolder.leftLine;
                ImageView rightLineView = workHolder.rightLine;
                ImageView topLineView = workHolder.topLine;
                ImageView bottomLineView = workHolder.bottomLine;
                // isShown also requires every ancestor to be visible, so a line hidden only
                // through its parent counts as hidden and is not restored later.
                leftLineVisible = leftLineView.isShown();
                rightLineVisible = rightLineView.isShown();
                topLineVisible = topLineView.isShown();
                bottomLineVisible = bottomLineView.isShown();
                if (leftLineVisible) {
                    leftLineView.setVisibility(View.GONE);
                }
                if (rightLineVisible) {
                    rightLineView.setVisibility(View.GONE);
                }
                if (topLineVisible) {
                    topLineView.setVisibility(View.GONE);
                }
                if (bottomLineVisible) {
                    bottomLineView.setVisibility(View.GONE);
                }
            }
        } else if ((viewHolder instanceof PluginHolder) && i != 0) {
            PluginHolder pluginHolder = (PluginHolder) viewHolder;
            ViewHelper.setScaleX(pluginHolder.itemLayout, 1.2f);
            ViewHelper.setScaleY(pluginHolder.itemLayout, 1.2f);
            pluginHolder.itemLayout.setBackgroundResource(R.drawable.item_defult);
        }
    }

    @Override
    public final void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Restores the scale to 100% and shows again only the lines that onItemSelected recorded
        // as visible. Without a preceding onItemSelected, the fields still hold the values from
        // the last selection.
        if (viewHolder instanceof WorkHolder) {
            WorkHolder workHolder = (WorkHolder) viewHolder;
            workHolder.itemLayout.setBackgroundResource(R.drawable.white);
            ViewHelper.setScaleX(workHolder.itemLayout, 1.0f);
            ViewHelper.setScaleY(workHolder.itemLayout, 1.0f);
            ImageView leftLineView = workHolder.leftLine;
            ImageView rightLineView = workHolder.rightLine;
            ImageView topLineView = workHolder.topLine;
            ImageView bottomLineView = workHolder.bottomLine;
            if (leftLineVisible) {
                leftLineView.setVisibility(View.VISIBLE);
            }
            if (rightLineVisible) {
                rightLineView.setVisibility(View.VISIBLE);
            }
            if (topLineVisible) {
                topLineView.setVisibility(View.VISIBLE);
            }
            if (bottomLineVisible) {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof PluginHolder) {
            PluginHolder pluginHolder = (PluginHolder) viewHolder;
            // Plugin cells swap backgrounds the other way round from data cells: selection sets
            // item_defult, and clearing sets color_f2f2f2.
            pluginHolder.itemLayout.setBackgroundResource(R.drawable.color_f2f2f2);
            ViewHelper.setScaleX(pluginHolder.itemLayout, 1.0f);
            ViewHelper.setScaleY(pluginHolder.itemLayout, 1.0f);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * type is 0 for a data cell, sent with its adapter position, or 1 for a plugin, sent with its
     * plugin index.
     */
    public interface DelOnClickListener {
        void onDelClick(int type, int position);
    }

    /**
     * Holds the data-cell views, each looked up once from item_mydata; a field is null if that
     * layout lacks its id.
     */
    public class WorkHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TextView countText;

        public LinearLayout addDataButton;

        public RelativeLayout dataLayout;

        public RelativeLayout itemLayout;

        public RelativeLayout delButton;

        public ImageView leftLine;

        public ImageView rightLine;

        public ImageView topLine;

        public ImageView bottomLine;

        public WorkHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.titleView);
            countText = (TextView) view.findViewById(R.id.countView);
            addDataButton = (LinearLayout) view.findViewById(R.id.add_data_btn);
            dataLayout = (RelativeLayout) view.findViewById(R.id.data);
            itemLayout = (RelativeLayout) view.findViewById(R.id.itemView);
            delButton = (RelativeLayout) view.findViewById(R.id.delBtn);
            leftLine = (ImageView) view.findViewById(R.id.line_left);
            rightLine = (ImageView) view.findViewById(R.id.line_right);
            topLine = (ImageView) view.findViewById(R.id.line_top);
            bottomLine = (ImageView) view.findViewById(R.id.line_bottom);
        }
    }

    public class WorkAddHolder extends RecyclerView.ViewHolder {
        public LinearLayout addButton;

        public ImageView dividerLine;

        public WorkAddHolder(View view) {
            super(view);
            addButton = (LinearLayout) view.findViewById(R.id.add_plusBtn);
            dividerLine = (ImageView) view.findViewById(R.id.line);
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner banner;

        public BannerHolder(View view) {
            super(view);
            banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
            // Registers the banner with the adapter on creation, so getBanner returns the banner
            // of the latest BannerHolder.
            HomeAdapter.this.setBanner(banner);
        }
    }

    public class PluginHolder extends RecyclerView.ViewHolder {

        public ImageView pluginIcon;

        public TextView titleText;

        public ImageView newBadge;

        public RelativeLayout delButton;

        public LinearLayout itemLayout;

        public View lineSpace;

        public PluginHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemView);
            pluginIcon = (ImageView) view.findViewById(R.id.plush_imageView);
            newBadge = (ImageView) view.findViewById(R.id.img_new);
            delButton = (RelativeLayout) view.findViewById(R.id.delBtn);
            titleText = (TextView) view.findViewById(R.id.titleView);
            lineSpace = view.findViewById(R.id.line_space);
        }
    }
}
