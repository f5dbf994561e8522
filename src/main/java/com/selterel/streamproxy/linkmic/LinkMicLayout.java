/*
 * Holds the local streaming view and remote link-mic views in one RelativeLayout and resizes the
 * local view for each link mode. addLocalVideo must run first: addRemoteView refuses while the
 * layout has no children, and startLink, stopLink and changeViewSize read mLocalVideo's layout
 * params without a null check. Remote views are kept in mLinkViewList, each tagged with its user
 * uid; removeRemoteView matches on that tag, and stopLink empties the list and restores the local
 * view to full screen size.
 */
package com.selterel.streamproxy.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selterel.streamproxy.config.LinkMicType;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.selterel.utils.android.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LinkMicLayout extends RelativeLayout {

    /**
     * Remote views in the order they were added, each tagged with its user uid.
     */
    private List<View> mLinkViewList=new ArrayList<>();
    private View mLocalVideo;
    private int screenHeight;//屏高
    private int screenWidth;//屏宽
    private int defaultWidth;//4比3 的宽
    private int defaultHeight;//4比3 的高

    private int pkViewWidth;//pk 模式的宽
    private int pkViewHeight;//pk 模式的高
    private int pkViewTopMargin;


    public LinkMicLayout(Context context) {
        this(context,null);
    }

    public LinkMicLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinkMicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * description : 布局初始化参数
     */
    private void initView() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        defaultHeight = ScreenUtil.getInstance().dpToPx(240.0f);
        defaultWidth = ScreenUtil.getInstance().dpToPx(180.0f);


        // The PK tile is half the screen width, and its height is 16/18 of the screen width; for
        // example, a width of 1080 px gives a tile of 540 x 960.
        pkViewWidth = screenWidth/2;
        pkViewHeight = screenWidth*16/18;
        // Converts 98 dp to pixels, rounding to nearest by adding 0.5 before truncation; density
        // 3.0 gives 294.5, stored as 294.
        pkViewTopMargin = (int) (98*getResources().getDisplayMetrics().density+0.5f);
    }

    /**
     * description : 添加本地视图
     *                  params布局参数:为空时铺满父布局
     */
    public boolean addLocalVideo(View view,RelativeLayout.LayoutParams params){
        if (view==null){
            return false;
        }
        mLocalVideo = view;
        if (params==null){
            // -1 means MATCH_PARENT in both directions, so by default the local view fills the
            // layout.
            params= new RelativeLayout.LayoutParams(-1, -1);
        }
        addView(view,params);
        return true;
    }

    public RelativeLayout.LayoutParams getRemoteLayoutParams() {
       return null;
    }

    /**
     * description : 添加远程视图,默认是右下角
     *                  params 布局参数
     */
    public boolean addRemoteView(String userUid,View view,RelativeLayout.LayoutParams params){
        // Needs at least one child already present, normally the local video, so that remote views
        // are added on top of it.
        if (view==null||getChildCount()==0){
            return false;
        }
        if (params==null){
            // The default remote tile is 480 x 640 px, pinned to the bottom-right corner.
            params=new RelativeLayout.LayoutParams(480,640);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        view.setTag(userUid);
        mLinkViewList.add(view);
        if (getChildCount()>0) {
            Log.e("LinkMicLayout","addRemoteView2");

            addView(view,params);
            // Arguments are height then width, so the local view becomes 600 px wide and 800 px
            // tall.
            changeViewSize(800,600);
        }
        return true;
    }

    public void changeViewSize(int height,int width){

        RelativeLayout.LayoutParams lp = (LayoutParams) mLocalVideo.getLayoutParams();
        lp.height=height;
        lp.width=width;
        mLocalVideo.setLayoutParams(lp);
    }
    /**
     * description :  移除远程视图
     *                  return true 移除成功 false 移除失败
     */
    public boolean removeRemoteView(String userUid){
        boolean remove=false;

        for (View view : mLinkViewList) {
            // Compares the tag with equals on userUid, so a null userUid throws once a tagged view
            // is reached.
            if (view.getTag()!=null&&userUid.equals(view.getTag())){
                removeView(view);
                mLinkViewList.remove(view);
                remove=true;
                // Leaving the loop right after the removal keeps the for-each iterator from
                // stepping over the changed list; only the first match is removed.
                break;
            }
        }
        return remove;
    }

    public LzStreamerLayout getStreamerLayout() {
        // Returns null when no local view was added or when it is not an LzStreamerLayout.
        if (mLocalVideo != null && mLocalVideo instanceof LzStreamerLayout) {
            return ((LzStreamerLayout) mLocalVideo);
        }
        return null;
    }

    /**
     * description :   开始连麦
     */
    public void startLink(LinkMicType type){
        if (type== LinkMicType.PK){
            LayoutParams lp = (LayoutParams) mLocalVideo.getLayoutParams();
            lp.height=pkViewHeight;
            lp.width=pkViewWidth;
            lp.topMargin=pkViewTopMargin;
            mLocalVideo.setLayoutParams(lp);
        }else if (type== LinkMicType.MATCH){
            LayoutParams lp = (LayoutParams) mLocalVideo.getLayoutParams();
            lp.height=defaultHeight;
            lp.width=defaultWidth;
            mLocalVideo.setLayoutParams(lp);
        }
    }

    /**
     * description :  结束连麦
     */
    public void stopLink(){
        for (View view : mLinkViewList) {
            // Removes each view through its actual parent, so views moved to another container are
            // detached too; views with no parent are skipped.
            if (view.getParent()!=null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mLinkViewList.clear();
        LayoutParams lp = (LayoutParams) mLocalVideo.getLayoutParams();
        // Restores the full-screen pixel size and clears the top margin that PK mode may have set.
        lp.height=screenHeight;
        lp.width=screenWidth;
        lp.topMargin=0;
        mLocalVideo.setLayoutParams(lp);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only forgets the tracked remote views; they remain children of this layout.
        mLinkViewList.clear();
    }

}
