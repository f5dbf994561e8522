/*
 * Drives the chat's "more" panel: a ViewPager of 4-column grids showing action items such as
 * album, camera, invite to rate and short video. The constructor runs initView, which finds the
 * container, pager and dot indicator. initData then builds the item list from the chat type, the
 * invite and video flags and two feature switches, and initPageData cuts that list into pages of 8
 * through getResByPage and attaches a new adapter. show and dismiss only toggle visibility. A tap
 * on a grid cell passes that page's Item to the registered OnItemClickListener.
 */
package com.mivaro.yuntai.chat.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.ui.adapter.FacePageAdeapter;
import com.mivaro.yuntai.chat.ui.adapter.ItemAdpter;
import com.mivaro.yuntai.chat.ui.view.pageselect.CircleEmotionIndicator;
import com.mivaro.yuntai.chat.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreChatItemPageViewMgr {
    private static final String TAG = "MoreChatItemPageViewMgr";
    /**
     * Item ids are fixed values handed to the click listener, not positions in the grid, so their
     * gaps do not affect layout.
     */
    public static final int ITEM_ID_PHOTO = 0;//发送照片
    public static final int ITEM_ID_CAMERA = 1;//照相
    public static final int ITEM_ID_EVALUATION = 2;//评价
    public static final int ITEM_ID_VIDEO = 3;//发视频
    public static final int ITEM_ID_CUSTOMER_ORDER = 5;//顾客订单
    public static final int ITEM_ID_PRODUCT_RECOMM = 9;//商品推荐
    private Activity that;
    public OnItemClickListener mItemClickListener;
    private FacePageAdeapter faceAdeapter;
    private CircleEmotionIndicator indicator;
    private ArrayList<View> mViewList;
    private ViewPager mViewPager;
    private View rlMoreItem;
    private boolean isNeedVideo = true; //是否需要发送视频，默认需要
    /**
     * isNeedInvite, inviteState and isSetInvite are read only by initData, so a change made
     * through setNeedInvite shows up the next time the menu is rebuilt.
     */
    private boolean isNeedInvite = false;
    private int inviteState;
    private boolean isSetInvite = false;
    /**
     * All built entries in display order; each page is an 8-entry slice of this list.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * parent must contain rl_more_item, viewpagerMenu and indicatorMenu. initView resolves them
     * here, and initData, show, dismiss and isShow all dereference them.
     */
    public MoreChatItemPageViewMgr(View parent, Activity that) {
        this.that = that;
        initView(parent);
    }

    @SuppressLint("InflateParams")
    private View initFacePagerView(int curPageIndex) {
        LayoutInflater infalter = (LayoutInflater) that.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infalter.inflate(R.layout.yx_item_gridview, null);
        GridView gvItem = (GridView) view.findViewById(R.id.item_gv);

        // The page's own list is captured so that a click position, which counts from 0 within
        // this grid, maps to the right Item; for example, position 1 on page 1 is items[9].
        final ArrayList<Item> gifList = getResByPage(curPageIndex);
        gvItem.setAdapter(new ItemAdpter(that, gifList));
        // Four columns, so a full page of 8 items lays out as two rows.
        gvItem.setNumColumns(4);
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so one registered after initData still
                // receives clicks; while it is null, clicks are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(gifList.get(position));
                }
            }
        });
        return view;
    }

    public void dismiss() {
        // Hides only the container; items and pages are kept, so show can display them again
        // without another initData.
        rlMoreItem.setVisibility(View.GONE);
    }

    /**
     * 获取每页的数据
     *
     * @return
     */
    public ArrayList<Item> getResByPage(int curpage) {
        ArrayList<Item> list = new ArrayList<>();
        // The page size of 8 must match itemsPerPage in initData and the threshold in show.
        int t = 8;
        int start = curpage * t;
        int end = (curpage + 1) * t;
        // Example: with 11 items, page 1 gives start 8 and end 16, which is clamped to 11, so
        // items 8 to 10 are returned. A page past the end gives an empty list.
        if (end > items.size()) {
            end = items.size();
        }
        for (int i = start; i < end; i++) {
            list.add(items.get(i));
        }
        return list;
    }

    /**
     * 初始化数据 type( "2" 离线,"1"在线,其他 全部).
     * 8个操作选项,从左到右,从上到下,循环绑定
     *
     * @param context the context
     * @param type    the type
     */
    public void initData(Context context, String type) {
        // A null context returns early and leaves the previous items and pages in place.
        if (context == null) {
            return;
        }
        if (null != items) {
            items.clear();
        }

        // These four lists run in parallel: entry i in each describes one item. Every branch must
        // add to all four; the evaluation id is added once, after whichever invite branch ran.
        List<String> itemNameList = new ArrayList<>(
                Arrays.asList("相册", "拍照"));
        List<Integer> itemIdList = new ArrayList<>(
                Arrays.asList(ITEM_ID_PHOTO, ITEM_ID_CAMERA));
        List<Integer> noResList = new ArrayList<>(
                Arrays.asList(R.drawable.chat_online_album, R.drawable.chat_online_camera));
        List<Integer> selectResList = new ArrayList<>(
                Arrays.asList(R.drawable.chat_online_album, R.drawable.chat_online_camera));

        // type is non-empty here, so "1".endsWith(type) holds only when type is exactly "1"; the
        // offline check works the same way with "2".
        if (!TextUtils.isEmpty(type) && "1".endsWith(type)) { //在线，显示评价，视频,商品推荐，顾客订单，
            // When an invite is needed the item gets the active icon. Otherwise it gets the
            // invalid icon, and its label becomes "已邀评" only if setNeedInvite was called with
            // state 1 or 2.
            if (isNeedInvite) {
                itemNameList.add("邀评");
                noResList.add(R.drawable.chat_online_pingjia);
                selectResList.add(R.drawable.chat_online_pingjia);
            } else {
                if (isSetInvite) {
                    if (inviteState == 1 || inviteState == 2) {
                        itemNameList.add("已邀评");
                    } else {
                        itemNameList.add("邀评");
                    }
                } else {
                    itemNameList.add("邀评");
                }
                noResList.add(R.drawable.chat_online_pingjia_invalid);
                selectResList.add(R.drawable.chat_online_pingjia_invalid);
            }
            itemIdList.add(ITEM_ID_EVALUATION);

            if (isNeedVideo) {
                itemNameList.add("小视频");
                itemIdList.add(ITEM_ID_VIDEO);
                noResList.add(R.drawable.chat_online_video);
                selectResList.add(R.drawable.chat_online_video);
            }
            // Both feature switches are read on every initData call, so a switch change takes
            // effect on the next rebuild.
            if (YxSwitchManager.isSwitchOpen(context, "recommendProductsSwitch")) {
                itemNameList.add("商品推荐");
                itemIdList.add(ITEM_ID_PRODUCT_RECOMM);
                noResList.add(R.drawable.chat_recommend_good);
                selectResList.add(R.drawable.chat_recommend_good);
            }
            if (YxSwitchManager.isSwitchOpen(context, "customerOrderSwitch")) {
                itemNameList.add("顾客订单");
                itemIdList.add(ITEM_ID_CUSTOMER_ORDER);
                noResList.add(R.drawable.yt_chat_online_customer_order);
                selectResList.add(R.drawable.yt_chat_online_customer_order);
            }

        } else if (!TextUtils.isEmpty(type) && "2".endsWith(type)) { //离线，显示小视频
            if (isNeedVideo) {
                itemNameList.add("小视频");
                itemIdList.add(ITEM_ID_VIDEO);
                noResList.add(R.drawable.chat_online_video);
                selectResList.add(R.drawable.chat_online_video);
            }
        } else { //默认全部选项展示
            // This default branch adds the video entry regardless of isNeedVideo.
            itemNameList.add("小视频");
            itemIdList.add(ITEM_ID_VIDEO);
            noResList.add(R.drawable.chat_online_video);
            selectResList.add(R.drawable.chat_online_video);
        }

        int norlmResId = 0;
        int pseeredResid = 0;
        int size = itemNameList.size();
        for (int i = 0; i < size; i++) {
            String itemName = itemNameList.get(i);
            norlmResId = noResList.get(i);
            pseeredResid = selectResList.get(i);
            // The normal resource id is passed first and last and the selected id in the three
            // middle positions; in every branch here both ids are the same.
            StateListDrawable pImages = SelectorUtils.buildStateDrawable(
                    context, norlmResId, pseeredResid, pseeredResid, pseeredResid, norlmResId
            );
            int id = itemIdList.get(i);
            Item item = new Item(itemName, pImages, id);
            items.add(item);
        }
        int count = 0;
        int itemsPerPage = 8;
        // Ceiling division: 6 items give 1 page and hide the indicator, while 9 items give 2
        // pages. Album and camera are always added, so count is at least 1.
        if ((items.size() % itemsPerPage) == 0) {
            count = items.size() / itemsPerPage;
        } else {
            count = items.size() / itemsPerPage + 1;
        }
        if (count == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        initPageData(count);
    }

    public void initPageData(int count) {
        // Pages are rebuilt from scratch on each call, one grid per index from 0 to count - 1.
        mViewList.clear();
        for (int i = 0; i < count; i++) {
            mViewList.add(initFacePagerView(i));
        }
        if (faceAdeapter != null) {
            faceAdeapter = null;
        }
        faceAdeapter = new FacePageAdeapter(mViewList);
        // The pager's old adapter is detached first; the indicator is bound only after the new
        // adapter is attached, then both are notified.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(faceAdeapter);
        indicator.setViewPager(mViewPager);
        indicator.notifyDataSetChanged();
        faceAdeapter.notifyDataSetChanged();
    }

    /**
     * Init view.
     * 初始化 自定义viewPage
     * @param parent the parent
     */
    public void initView(View parent) {
        mViewList = new ArrayList<>();
        rlMoreItem = parent.findViewById(R.id.rl_more_item);
        mViewPager = (ViewPager) parent.findViewById(R.id.viewpagerMenu);
        indicator = (CircleEmotionIndicator) parent.findViewById(R.id.indicatorMenu);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float position, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 是否显示
     * @return
     */
    public boolean isShow() {
        return rlMoreItem.getVisibility() == View.VISIBLE;
    }

    /**
     * Se item click listener.
     *  注册点击事件回调
     * @param l the l
     */
    public void seItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Marks the invite data as set, which lets initData choose between the two invite labels.
     */
    public void setNeedInvite(boolean isNeedInvite, int inviteState) {
        this.isNeedInvite = isNeedInvite;
        this.inviteState = inviteState;
        isSetInvite = true;
    }

    /**
     * Sets need video.
     *  设置是否需要视频的flag
     * @param isNeedVideo the is need video
     */
    public void setNeedVideo(boolean isNeedVideo) {
        // Takes effect only on the next initData call.
        this.isNeedVideo = isNeedVideo;
    }

    /**
     * Show.
     */
    public void show() {
        show(true);
    }

    /**
     * Show.
     *  显示 默认显示
     * @param isSupportFace the is support face
     */
    public void show(boolean isSupportFace) {// 显示
        if (isSupportFace) {
            mViewPager.setVisibility(View.VISIBLE);
            // Uses the same 8-item page size as initData, so the indicator appears only when there
            // is more than one page.
            if (items.isEmpty() || items.size() <= 8) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            mViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
        // The container becomes visible in both branches, even when the pager itself is hidden.
        rlMoreItem.setVisibility(View.VISIBLE);
    }

    /**
     * The interface On item click listener.
     *  声明监听器
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param item the item
         */
        void onItemClick(Item item);
    }

    /**
     * The type Item.
     *  定义实体类对象
     */
    public static class Item {
        /**
         * The fields are private and have no setters, so an Item is fixed once built; initData
         * gives it one of the ITEM_ID constants.
         */
        private String itemName;
        private Drawable drawable;
        private int id;

        /**
         * Instantiates a new Item.
         *
         * @param itemName the item name
         * @param drawable the drawable
         * @param id       the id
         */
        public Item(String itemName, Drawable drawable, int id) {
            this.itemName = itemName;
            this.drawable = drawable;
            this.id = id;
        }

        /**
         * Gets drawable.
         *
         * @return the drawable
         */
        public Drawable getDrawable() {
            return drawable;
        }

        /**
         * Gets id.
         *
         * @return the id
         */
        public int getId() {
            return id;
        }

        /**
         * Gets item name.
         *
         * @return the item name
         */
        public String getItemName() {
            return itemName;
        }
    }

}
