/*
 * Builds and drives a two-tab emoticon panel, one tab for the "smile" set and one for the "lion"
 * set, and edits a text field from it. getGifResByPage cuts each set from Expressions into pages:
 * 20 entries plus a delete key for smile, 10 for lion. Along the way it fills the shared static
 * lookup maps and the per-instance gifresMap. initData turns those pages into GridViews inside a
 * ViewPager. Grid taps either insert text at the cursor (smile) or go to the registered listener
 * (lion). Swiping past the outer page of one set, or tapping a tab, reloads the pager with the
 * other set.
 */
package com.mivaro.yuntai.chat.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.adapter.FaceGVAdapter;
import com.mivaro.yuntai.chat.ui.adapter.FaceGVLionAdapter;
import com.mivaro.yuntai.chat.ui.adapter.FacePageAdeapter;
import com.mivaro.yuntai.chat.ui.view.pageselect.CircleEmotionIndicator;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The field flag ("lion" or "smile") picks which set the pager shows. gifresMap holds only that
 * set's entries, because initData clears it before rebuilding the pages.
 */
public class GifExpressionViewMgr {


    /**
     * Activity used for the layout inflater, adapters and colour resources.
     */
    private Activity that;
    /**
     * Only lion-page taps reach this callback; smile-page taps are inserted into the edit field
     * instead.
     */
    public interface OnItemClickListener {
        /**
         * 点击item的回调方法
         * @param content
         */
        public void onItemClick(String content);
    }
    /**
     * May stay null, in which case lion-page taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Pager hosting one GridView per page of the active set; its adapter is replaced on every
     * initData.
     */
    private ViewPager mViewPager;
    /**
     * Pages of the active set, cleared and refilled by initData and read by faceAdeapter.
     */
    private ArrayList<View> mViewList;

    /**
     * Page adapter over mViewList; recreated by each initData and notified by clear.
     */
    private FacePageAdeapter faceAdeapter;

    private LinearLayout mBottomBiaoQinLayout;
    /**
     * Target of insert and of the delete key; null when built with the Activity-only constructor,
     * which turns those actions into no-ops.
     */
    private EditText mEditTextContent;
    // 表情文本以及资源
    private static HashMap<String, GifResouseEntity> allGifresMap = new HashMap<String, GifResouseEntity>();
    /**
     * Per-instance map from entry text to entity for the pages built since the last clear; grid
     * taps and icursorAtGifMiddle look names up here.
     */
    private HashMap<String, GifResouseEntity> gifresMap = new HashMap<String, GifResouseEntity>();
    private static final String TAG = "GifExpressionViewMgr";


    /**
     * Lion entries plus, after getAllGifAndOld, the old entries; shared by every instance.
     */
    private static HashMap<String, GifResouseEntity> allGifresLionMap = new HashMap<String, GifResouseEntity>();
    /**
     * Smile, lion and old entries together, keyed by text; the first entity stored for a key is
     * kept.
     */
    private static HashMap<String, GifResouseEntity> allGifresMapAndOld = new HashMap<String, GifResouseEntity>();

    /**
     * 实例化GifExpressionViewMgr
     * @param that Activity
     * @param view View
     * @param mEditTextContent EditText
     */
    public GifExpressionViewMgr(Activity that, View view, EditText mEditTextContent) {
        this.that = that;
        this.mEditTextContent = mEditTextContent;
        initView(view);
        // Runs each smile page through getGifResByPage for its side effect of filling the static
        // maps. initData("lion") below clears gifresMap, so only the static maps keep these smile
        // entries.
        for(int i = 0; i < Expressions.getPagerCount_smile(); i++){
            getGifResByPage(i,"smile");
        }
        flag = "lion";
        initData(flag);

    }


    /**
     * Builds only the smile GridView pages into mViewList, with no pager, indicator or edit field;
     * insert and the delete key then return without effect.
     */
    public GifExpressionViewMgr(Activity that) {
        this.that = that;
        mViewList = new ArrayList<View>();
        // 清空所有数据
        clear();
        // 往mViewList添加每个表情面板,每个表情面板是一个gridview
        for(int i = 0; i < Expressions.getPagerCount_smile(); i++){

            mViewList.add(initFacePagerView(i,"smile"));
        }


    }

    public LinearLayout getBottomBiaoQinLayout() {
        return mBottomBiaoQinLayout;
    }

    /**
     * 取得所有表情文本对应的资源
     */
    public static HashMap<String, GifResouseEntity> getGifresMap() {
        // Shared by every instance: holds the smile and lion entries plus "delgif", filled page by
        // page through getGifResByPage.
        return allGifresMap;
    }
    public static HashMap<String, GifResouseEntity> getGifresMapAndOld() {
        // Filled by getGifResByPage and extended with old entries by getAllGifAndOld.
        return allGifresMapAndOld;
    }


    public static HashMap<String, GifResouseEntity> getGifresLionMap() {
        // Filled by getGifResByPage and extended with old entries by getAllGifAndOld.
        return allGifresLionMap;
    }

    /**
     * Returns the entities of one page of the chosen set, in grid order. As side effects it fills
     * the static maps for that page index of both sets and records the chosen page in gifresMap.
     * Any flag other than "smile" is treated as lion.
     */
    public ArrayList<GifResouseEntity> getGifResByPage(int pageIdx, String flag) {
        // A null gifresMap also resets all three static maps, so their contents are rebuilt from
        // this call onward.
        if(gifresMap == null){
            gifresMap = new HashMap<String, GifResouseEntity>();
            allGifresMap = new HashMap<String, GifResouseEntity>();
            allGifresLionMap = new HashMap<String, GifResouseEntity>();
            allGifresMapAndOld = new HashMap<String, GifResouseEntity>();
        }
        ArrayList<GifResouseEntity> entityList = new ArrayList<GifResouseEntity>();
        // Smile pages hold 20 entries and lion pages 10. For pageIdx 2 the smile range is 40..60
        // and the lion range is 20..30, each end clipped to the array length.
        int startIdx = pageIdx * 20;
        int startIdx_lion = pageIdx * 10;
        int endIdx = 0;
        int endIdx_lion = 0;
        if ("smile".equals(flag)) {
            endIdx = (pageIdx + 1) * 20;
            if (endIdx > Expressions.getPhotoContent_smile().length) {
                endIdx = Expressions.getPhotoContent_smile().length;
            }
        } else {
            endIdx_lion = (pageIdx + 1) * 10;
            if (endIdx_lion > Expressions.getPhotoContent().length) {
                endIdx_lion = Expressions.getPhotoContent().length;
            }
        }
        // The static maps are topped up only while allGifresMap holds fewer entries than both sets
        // combined. When it runs, it covers the same page index in both sets whatever flag was
        // passed.
        if((Expressions.getPhotoContent_smile().length+Expressions.getPhotoContent().length)> allGifresMap.size()){
            int endIdx_smile= (pageIdx + 1) * 20;
            if (endIdx_smile > Expressions.getPhotoContent_smile().length) {
                endIdx_smile = Expressions.getPhotoContent_smile().length;
            }
            int endIdx_lion_all = (pageIdx + 1) * 10;
            if (endIdx_lion_all > Expressions.getPhotoContent().length) {
                endIdx_lion_all = Expressions.getPhotoContent().length;
            }
            GifResouseEntity info = null;
            // If startIdx is already past the array length the loop does nothing, so page indexes
            // beyond a set's size add nothing for that set.
            for (int i = startIdx; i < endIdx_smile; i++) {
                info = new GifResouseEntity();
                info.setGifContent(Expressions.getPhotoContent_smile()[i]);
                info.setPhotoRes(Expressions.getPhotoRes_smile()[i]);
                info.setGifRes(String.valueOf(Expressions.getPhotoRes_smile_gif()[i]));
                info.setPosition(i);
                // The containsKey guards keep the first entity seen for a text, so repeated calls
                // never overwrite earlier entries.
                if(!allGifresMap.containsKey(Expressions.getPhotoContent_smile()[i])){
                    allGifresMap.put(Expressions.getPhotoContent_smile()[i], info);
                }
                if(!allGifresMapAndOld.containsKey(Expressions.getPhotoContent_smile()[i])){
                    allGifresMapAndOld.put(Expressions.getPhotoContent_smile()[i], info);
                }
            }
            for (int i = startIdx_lion; i < endIdx_lion_all; i++) {
                info = new GifResouseEntity();
                info.setGifContent(Expressions.getPhotoContent()[i]);
                info.setPhotoRes(Expressions.getPhotoRes()[i]);
                info.setGifRes(Expressions.getPhotoRes_lion_gif()[i]);
                info.setPosition(i);
                if(!allGifresMap.containsKey(Expressions.getPhotoContent()[i])){
                    allGifresMap.put(Expressions.getPhotoContent()[i], info);
                }
                if(!allGifresMapAndOld.containsKey(Expressions.getPhotoContent()[i])){
                    allGifresMapAndOld.put(Expressions.getPhotoContent()[i], info);
                }
                if(!allGifresLionMap.containsKey(Expressions.getPhotoContent()[i])){
                    allGifresLionMap.put(Expressions.getPhotoContent()[i], info);
                }
            }
        }
        // These entities are fresh objects, separate from the ones stored in the static maps
        // above, and they use the getGifRes_* arrays rather than the static path's arrays.
        if ("smile".equals(flag)) {
            for (int i = startIdx; i < endIdx; i++) {
                GifResouseEntity info = new GifResouseEntity();
                info.setGifContent(Expressions.getPhotoContent_smile()[i]);
                info.setPhotoRes(Expressions.getPhotoRes_smile()[i]);
                info.setPosition(i);
                // An index past the gif array gets the gif resource "-1" while keeping its still
                // image.
                if (i >= Expressions.getGifRes_smile().length) {
                    info.setGifRes("-1");
                } else {
                    info.setGifRes(String.valueOf(Expressions.getGifRes_smile_gif()[i]));
                }
                entityList.add(info);
                if(!gifresMap.containsKey(Expressions.getPhotoContent_smile()[i])){
                    gifresMap.put(Expressions.getPhotoContent_smile()[i], info);
                }
                if(!allGifresMapAndOld.containsKey(Expressions.getPhotoContent_smile()[i])){
                    allGifresMapAndOld.put(Expressions.getPhotoContent_smile()[i], info);
                }

            }
        } else {
            for (int i = startIdx_lion; i < endIdx_lion; i++) {
                GifResouseEntity info = new GifResouseEntity();
                info.setGifContent(Expressions.getPhotoContent()[i]);
                info.setPhotoRes(Expressions.getPhotoRes()[i]);
                info.setPosition(i);
                if (i >= Expressions.getGifRes().length) {
                    info.setGifRes("-1");
                } else {
                    info.setGifRes(Expressions.getPhotoRes_lion_gif()[i]);
                }

                entityList.add(info);
                if(!gifresMap.containsKey(Expressions.getPhotoContent()[i])){
                    gifresMap.put(Expressions.getPhotoContent()[i], info);
                }
                if(!allGifresMapAndOld.containsKey(Expressions.getPhotoContent()[i])){
                    allGifresMapAndOld.put(Expressions.getPhotoContent()[i], info);
                }
            }
        }

        //增加删除按钮
        if("smile".equals(flag)){
            // The delete key sits last on every smile page under the text "delgif"; its position
            // is left unset. The grid click handler checks for this text.
            GifResouseEntity info = new GifResouseEntity();
            info.setGifContent("delgif");
            info.setPhotoRes(R.drawable.emotion_del_normal);
            info.setGifRes(String.valueOf(R.drawable.emotion_del_normal));
            entityList.add(info);
            if(!gifresMap.containsKey("delgif")){
                gifresMap.put("delgif", info);
            }
            if(!allGifresMap.containsKey("delgif")){
                allGifresMap.put("delgif", info);
            }
        }


        return entityList;
    }

    /**
     * Active set, "lion" or "smile"; switched by the tab buttons, the swipe-over logic and the
     * load methods.
     */
    private String flag = "lion";

    /**
     * 悬浮框初始化每个gridview
     *
     * @param position
     *            表情面板索引
     * @return
     */
    @SuppressLint("InflateParams")
    private View initFacePagerView(final int position,final String flag){

        // Builds one pager page: a GridView over the given page of the given set, with a click
        // handler that is bound to that set.
        FaceGVAdapter faceGVAdapter;
        FaceGVLionAdapter faceGVLionAdapter;

        ArrayList<GifResouseEntity> entityList;
        // The view is inflated with no parent, which is why the InflateParams lint warning is
        // suppressed.
        LayoutInflater inflater = (LayoutInflater) that.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.yt_face_gridview, null);
        GridView gv = (GridView) gridView.findViewById(R.id.face_gv);
        //取得指定页的表情,

        entityList = getGifResByPage(position,flag);
        // Smile pages use a 7-column grid with FaceGVAdapter; lion pages use a 5-column grid with
        // FaceGVLionAdapter.
        if ("smile".equals(flag)) {
            faceGVAdapter = new FaceGVAdapter(that, entityList);
            gv.setAdapter(faceGVAdapter);
            gv.setNumColumns(7);
        } else {
            faceGVLionAdapter = new FaceGVLionAdapter(that, entityList);
            gv.setAdapter(faceGVLionAdapter);
            gv.setNumColumns(5);
        }
        // The flag used here is the parameter captured when the page was built, not the field.
        // Each page therefore keeps the behaviour of the set it shows.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String name;
               // 点击了自定义表情
                if ("smile".equals(flag)) {
                    // Assumes each grid cell is a LinearLayout whose second child is the TextView
                    // carrying the entry's text.
                    TextView textView = (TextView)((LinearLayout)view).getChildAt(1);
                    name = textView.getText().toString();
                } else {
                    // 点击了emoji表情
                    TextView textView = (TextView)((LinearLayout)view).getChildAt(1);
                    // Lion names are looked up with a single backslash in front of the shown text.
                    name = "\\" + textView.getText().toString();
                }

                // Only smile pages contain the delete key, and lion names always start with a
                // backslash, so only smile taps reach this branch.
                if ("delgif".equals(name)) {
                    // 点击了删除按钮
                    aniraryEditText();
                } else {
                    // A name that is not in gifresMap yields an empty string, both for insertion
                    // and for the listener.
                    GifResouseEntity entity = gifresMap.get(name);
                    if ("smile".equals(flag)) {
                        insert(entity != null ? entity.getGifContent() : "");
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(entity != null ? entity.getGifContent() : "");
                        }
                    }
                }
            }
        });

        return gridView;
    }

    /**
     * Dot indicator bound to mViewPager again on every initData.
     */
    CircleEmotionIndicator indicator;
    /**
     * Tab buttons; the active tab gets the nick_name colour and the other gets shake_white.
     */
    private ImageView imgSmile,imgLion;
    /**
     * Underline strips under the tabs, coloured the same way as the tab buttons.
     */
    private LinearLayout lineLion,lineSmile;

    /**
     * 悬浮框初始化viewpager及其他相关控件
     *
     * @param layout
     *            LinearLayout
     */
    private void initView(View layout) {

        // Expects the layout to contain the viewpager, the bottom panel, the indicator and both
        // tab views.
        mViewList = new ArrayList<View>();
        mViewPager = (ViewPager) layout.findViewById(R.id.viewpager);
        mViewPager.setVisibility(View.VISIBLE);
        mBottomBiaoQinLayout = (LinearLayout) layout.findViewById(R.id.layout_bottom_biaoqin);
        indicator = (CircleEmotionIndicator) layout.findViewById(R.id.indicator);
        imgSmile=(ImageView) layout.findViewById(R.id.img_smile);
        imgLion=(ImageView) layout.findViewById(R.id.img_lion);
        lineSmile=(LinearLayout) layout.findViewById(R.id.line_smile);
        lineLion=(LinearLayout) layout.findViewById(R.id.line_lion);
        // The initial colours mark the lion tab as active, matching the constructor's later
        // initData("lion").
        imgLion.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        imgSmile.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        lineLion.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        lineSmile.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        // The null checks come after the setBackgroundColor calls above, which already dereference
        // these views.
        if(imgSmile!=null)
            imgSmile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = "smile";
                    loadSimlePage();
                    // Opening the smile tab at page 0 arms isSecFirstpage. A later edge swipe that
                    // ends idle with no page change then switches back to lion.
                    vp2SelectedPos=0;
                    isSecFirstpage=true;
                    isFirstLastpage=false;
                }
            });
        if(imgLion!=null)
            imgLion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to lion by tab starts at page 0 with both swipe-over flags
                    // cleared.
                    flag = "lion";
                    loadLionPage();
                    vp1SelectedPos = 0;
                    isFirstLastpage = false;
                    isSecFirstpage = false;
                }
            });

        // Implements swiping from one set into the other. An idle state on the lion page with
        // index 3, or on smile page 0, arms a flag. The next idle with that flag still set
        // switches sets. onPageSelected clears the flag first if the user moved to another page in
        // between.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){
                    case ViewPager.SCROLL_STATE_DRAGGING :{
                    }break;
                    case ViewPager.SCROLL_STATE_SETTLING :{
                    }break;
                    case ViewPager.SCROLL_STATE_IDLE :{
                        YunTaiLog.logWarning(TAG,"vp1ScrollStateChanged=======空闲状态SCROLL_STATE_IDLE");

                        // Armed on an earlier idle while on lion page index 3; still true means no
                        // page change followed, so the smile set loads at its first page.
                        if(isFirstLastpage){
                            YunTaiLog.logWarning(TAG,"vp1_to_vp2");
                            loadSimlePage();
                            vp2SelectedPos=0;
                            isFirstLastpage = false;
                            vp1SelectedPos = -1;
                        }
                        // Armed while on smile page 0 with no page change since, so the lion set
                        // reloads and the pager is asked for item 4.
                        if(isSecFirstpage) {
                            YunTaiLog.logWarning(TAG,"vp2_to_vp1");
                            loadLionPage();
                            if(mViewPager!=null)
                                mViewPager.setCurrentItem(4);
                            isSecFirstpage = false;
                            vp2SelectedPos = -1;
                        }
                        // Runs after any switch above, using the current flag. Right after a
                        // switch to smile, vp2SelectedPos is 0, so isSecFirstpage is armed again
                        // at once.
                        if("lion".equals(flag) && vp1SelectedPos == 3){
                            isFirstLastpage = true;
                        }else if("smile".equals(flag) && vp2SelectedPos == 0){
                            isSecFirstpage = true;
                        }else {
                            isFirstLastpage = false;
                            isSecFirstpage = false;
                        }
                    }break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tracks the selected page under the counter of the active set. It disarms that set's
            // swipe-over flag when the page moves off the edge page.
            @Override
            public void onPageSelected(int position) {
                YunTaiLog.logWarning(TAG,"vp1_onPageSelected选中了"+position);
                if("lion".equals(flag)){
                    vp1SelectedPos =position;
                }
                if("smile".equals(flag)) {
                    vp2SelectedPos =position;
                }
                if("lion".equals(flag) && vp1SelectedPos !=3){
                    isFirstLastpage = false;
                }
                if("smile".equals(flag) && vp2SelectedPos !=0){
                    isSecFirstpage=false;
                }
            }
        });
    }
    /**
     * Marks lion as active in the tab colours and rebuilds the pager pages; the selection counters
     * are reset by the callers.
     */
    private void loadLionPage(){
        flag = "lion";
        mViewPager.setVisibility(View.VISIBLE);
        imgLion.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        imgSmile.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        lineLion.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        lineSmile.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        initData(flag);
    }
    /**
     * Same as loadLionPage, but for the smile set.
     */
    private void loadSimlePage(){
        flag = "smile";
        mViewPager.setVisibility(View.VISIBLE);
        imgSmile.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        imgLion.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        lineSmile.setBackgroundColor(that.getResources().getColor(R.color.nick_name));
        lineLion.setBackgroundColor(that.getResources().getColor(R.color.shake_white));
        initData(flag);
    }

    /**
     * 删除图标执行事件
     * 模拟器点击退格，删除掉光标前一个字符
     * 注：该方法对删除图标图标有效，其他字符如法使用。
     */
    public void aniraryEditText() {
        // Acts like a backspace key on the edit field, with tag-aware deletion.
        if (mEditTextContent == null) {
            return;
        }

        // An empty field and a cursor at position 0 both leave the text unchanged.
        int maxlen = mEditTextContent.getText().length();
        if (maxlen > 0) {

            int cursorEnd = Selection.getSelectionEnd(mEditTextContent.getText());
            int cursorStart = Selection.getSelectionStart(mEditTextContent.getText());

            if (cursorEnd > 0) {

                // The order of checks matters: a selected range is deleted as a whole before any
                // tag-aware handling is tried.
                if (cursorEnd != cursorStart) {
                    // 当只选中几个文字时，删除
                    mEditTextContent.getText().delete(cursorStart, cursorEnd);
                } else if (cursorEnd < maxlen) {
                    // 当光标在内容的中间时
                    if (icursorAtGifMiddle(maxlen, cursorEnd)) {
                        return;
                    }
                    mEditTextContent.getText().delete(cursorEnd - 1, cursorEnd);
                } else {
                    // 当光标在内容的 末尾时
                    delEditLastChar(cursorEnd);

                }
            }

        }
    }

    /**
     * Handles a backspace with the cursor inside the text. It returns true when it has already
     * deleted something, and false when the caller should delete the single character before the
     * cursor.
     */
    private boolean icursorAtGifMiddle(int maxlen, int cursorEnd) {

        // Both indexes are relative to the cursor, not to the start of the text.
        int GifLastStart = mEditTextContent.getText().toString()
                .substring(cursorEnd, maxlen).indexOf("[");
        int GifLastEnd = mEditTextContent.getText().toString()
                .substring(cursorEnd, maxlen).indexOf("]");
        // A "[" found before the next "]" means the cursor is not inside a bracketed tag. The
        // deletion is handed to delEditLastChar, which may still remove a whole tag ending at the
        // cursor.
        if (GifLastEnd == -1) {
            return false;
        } else if (-1 != GifLastStart && GifLastEnd >= GifLastStart) {
            // 光标后面先出现"["，再出现"]"，说明光标不在表情中间
            delEditLastChar(cursorEnd);
            return true;
        }

        // Here a "]" comes before any "[" after the cursor, so the cursor may sit inside a tag.
        // For "a[xy]b" with the cursor at 3, GifStart is 1 and GifLastEnd is 1, so temp is "[xy]".
        // If that text is a key of the active set, indexes 1..5 are removed, leaving "ab".
        int GifStart = mEditTextContent.getText().toString()
                .substring(0, cursorEnd).lastIndexOf("[");
        if (GifStart != -1) {
            String temp = mEditTextContent.getText().toString()
                    .substring(GifStart, cursorEnd + GifLastEnd + 1);

            if (gifresMap.containsKey(temp)) {
                // 当有 自定义表情，而且表情的名字对应一个图片
                mEditTextContent.getText().delete(GifStart,
                        cursorEnd + GifLastEnd + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes backwards from cursorEnd, which must be at least 1. A whole tag ending at the cursor
     * is removed when its text is a key of allGifresMap; otherwise one character is removed.
     */
    private void delEditLastChar(int cursorEnd) {
        if (mEditTextContent == null) {
            return;
        }
        // 对编辑框最后一个字符进行删除
        // 如果是自定义表情，则整个删掉图片代表的字符，不是的话，最后一个字符
        String content = mEditTextContent.getText().toString();
        // Only the single character before the cursor is examined first.
        String temp = content.substring(cursorEnd - 1, cursorEnd);
        // A "]" before the cursor extends the match back to the nearest "[" and checks the shared
        // map rather than gifresMap, so tags of either set are found.
        if (temp.equals("]")) {
            int lastGifStart = content.substring(0, cursorEnd).lastIndexOf(
                    "[");
            if (lastGifStart != -1) {
                temp = content.substring(lastGifStart, cursorEnd);
                if (allGifresMap.containsKey(temp)) {
                    mEditTextContent.getText().delete(lastGifStart, cursorEnd);
                    return;
                }
            }
        }
        // Fixed list of single characters that may end a backslash-prefixed entry.
        String noGifchar = "笑嘴色呆意羞泪嘴觉哭囧怒皮牙讶过酷汗狂爱恐斗问嘘晕见掌哼屈亲手利拳强K"; //之前的emoji
        // If the bracket branch replaced temp with a longer string that matched nothing, this
        // lookup usually fails and only one character is deleted.
        int lastBackLine = noGifchar.indexOf(temp);
        if (lastBackLine >= 0) { //已经匹配到
            // The run from the last backslash before the cursor up to the cursor is deleted as a
            // whole only when it is a key of allGifresMap.
            lastBackLine = content.substring(0, cursorEnd).lastIndexOf("\\");
            if (lastBackLine != -1) {
                temp = content.substring(lastBackLine, cursorEnd);
                if (allGifresMap.containsKey(temp)) {
                    mEditTextContent.getText().delete(lastBackLine, cursorEnd);
                    return;
                }
            }
        }

        // Fallback: remove the one character before the cursor.
        mEditTextContent.getText().delete(cursorEnd - 1, cursorEnd);
    }

    /**
     * Empties the page list and the per-instance name map and notifies the current page adapter;
     * the static maps are left untouched.
     */
    public void clear() {
        if (mViewList != null) {
            mViewList.clear();
        }

        if (gifresMap != null) {
            gifresMap.clear();
        }
        if (faceAdeapter != null) {
            faceAdeapter.notifyDataSetChanged();
        }
    }


    /**
     * Selected page of the lion set (vp1) and the smile set (vp2); -1 means no selection has been
     * recorded since the last set switch.
     */
    private int vp1SelectedPos = -1,vp2SelectedPos = -1;
    /**
     * Swipe-over flags: isFirstLastpage is armed on lion page index 3, isSecFirstpage on smile
     * page 0.
     */
    private boolean isSecFirstpage, isFirstLastpage;

    /**
     * 按表情类型重新加载表情面板
     *
     * @param _flag
     *            String
     */
    public void initData(final String _flag) {
        // clear() runs first, so after this call gifresMap holds only the entries of the set being
        // loaded.
        clear();
        // The page counts come from Expressions, separately for each set.
        if ("smile".equals(_flag)) {
            mViewList.clear();
            for(int i = 0; i < Expressions.getPagerCount_smile(); i++){
                mViewList.add(initFacePagerView(i,_flag));
            }

        } else {
            mViewList.clear();
            for(int i = 0; i < Expressions.getPagerCount(); i++){
                mViewList.add(initFacePagerView(i,_flag));
            }

        }
        if(faceAdeapter != null){
            faceAdeapter = null;
        }
        // Each reload creates a new page adapter over the refilled mViewList.
        faceAdeapter = new FacePageAdeapter(mViewList);

        if ("smile".equals(_flag)) {
            // The adapter is cleared first and then set to the new one, so the pager rebuilds all
            // its pages.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(faceAdeapter);
            indicator.setViewPager(mViewPager);
        } else {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(faceAdeapter);
            indicator.setViewPager(mViewPager);
        }
        indicator.notifyDataSetChanged();
        faceAdeapter.notifyDataSetChanged();
    }

    /**
     * 在光标处插入表情文本，选中的文字先被替换掉
     */
    public void insert(CharSequence text) {

        // Inserts at the cursor and replaces any selected text; without an edit field nothing
        // happens.
        if(mEditTextContent!=null) {
            if (text != null) {
                // Length caps for texts of 3 or 4 characters keep the field at 500 characters at
                // most. A field of 497 characters still accepts 3 more (reaching 500), while 498
                // is refused. Texts of other lengths are not capped.
                if (text.length() == 3) {

                    if (mEditTextContent.length() > 497) {
                        return;
                    }
                } else if (text.length() == 4) {

                    if (mEditTextContent.length() > 496) {
                        return;
                    }
                }
            }
            int iCursorStart = Selection.getSelectionStart(mEditTextContent.getText());
            int iCursorEnd = Selection.getSelectionEnd(mEditTextContent.getText());

            // Removing the selection collapses the cursor, so the selection end read below is
            // where the text goes in.
            if (iCursorStart != iCursorEnd) {
                mEditTextContent.getText().replace(iCursorStart, iCursorEnd, "");
            }
            int iCursor = Selection.getSelectionEnd(mEditTextContent.getText());
            mEditTextContent.getText().insert(iCursor, text);
        }
    }

    public void hideGifView() {
        // Needs initView to have run; the Activity-only constructor leaves this layout null.
        mBottomBiaoQinLayout.setVisibility(View.GONE);
    }

    public void showGifView() {
        mBottomBiaoQinLayout.setVisibility(View.VISIBLE);
    }

    /**
     * isVisible and isGone can both be false when the panel is INVISIBLE.
     */
    public Boolean isVisible() {
        return mBottomBiaoQinLayout.getVisibility() == View.VISIBLE;
    }

    public Boolean isGone() {
        return mBottomBiaoQinLayout.getVisibility() == View.GONE;
    }

    /**
     * Receives lion-page taps; pass null to stop them being delivered.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * Adds the old entries to allGifresMapAndOld and allGifresLionMap. Their positions continue
     * after the current size of allGifresMap, so the offset depends on how many entries
     * getGifResByPage has loaded before this call.
     */
    public static void getAllGifAndOld(){
        int OldPhotoLength=Expressions.getOldPhotoContent().length;
        int allSmileGifresMapLength=allGifresMap.size();
        // Runs only while the combined map is smaller than the old count plus allGifresMap's size,
        // so repeated calls add nothing once it is full.
        if(allGifresMapAndOld.size()<(OldPhotoLength+allSmileGifresMapLength)) {
            GifResouseEntity info = null;
            for (int i = 0; i < OldPhotoLength; i++) {
                info = new GifResouseEntity();
                info.setGifContent(Expressions.getOldPhotoContent()[i]);
                info.setPhotoRes(Expressions.getOldPhotoRes()[i]);
                info.setGifRes(Expressions.getPhotoRes_lion_gif_old()[i]);//gif 老foxiong头像
                // With 50 entries already in allGifresMap, old entry 0 gets position 50 and old
                // entry 1 gets position 51.
                info.setPosition(i+allSmileGifresMapLength);
                if(!allGifresMapAndOld.containsKey(Expressions.getOldPhotoContent()[i])){
                    allGifresMapAndOld.put(Expressions.getOldPhotoContent()[i], info);
                }
                if(!allGifresLionMap.containsKey(Expressions.getOldPhotoContent()[i])){
                    allGifresLionMap.put(Expressions.getOldPhotoContent()[i], info);
                }
            }
        }
    }
}
