/*
 * Shows the device's pictures in a grid and lets the user toggle them as template material.
 * initView calls getPictureList, which either reuses a cached list or loads one on a worker
 * thread. The loaded list comes back as a GET_PICTURES_SUCCESS message through PictureHandler to
 * handleMessage, which builds the adapter or shows the empty layout. A click toggles a path in
 * mSelPictureList, asking IMediaSelectController only when adding, then refreshes the adapter and
 * reports the change through PicSelectCallback. The host removes selections with onUnSelect, which
 * updates the grid without calling the callback.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.PictureSelectAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.interfaces.IMediaSelectController;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TemplatePictureFragment extends BaseSupportFragment {
    /**
     * The what code of the one message the worker thread sends; handleMessage ignores any other
     * value.
     */
    private static final int GET_PICTURES_SUCCESS = 10001;

    /**
     * Built when the fragment is constructed, so the no-argument Handler binds to that thread's
     * Looper; the worker thread posts to it so the list is applied on that thread.
     */
    private PictureHandler mHandler = new PictureHandler(this);
    /**
     * Null until the first load finishes; a non-empty value acts as a cache, so a rebuilt view
     * skips reloading.
     */
    private ArrayList<String> mPictureList;
    /**
     * Selected paths in click order, created on the first click and kept across view rebuilds so
     * showPictureList can reapply them.
     */
    private ArrayList<String> mSelPictureList;

    private GridView mGridView;
    private LinearLayout mLayoutMakePic;
    private RelativeLayout mLayoutEmpty;

    private PictureSelectAdapter mAdapter;
    private PicSelectCallback mCallback;

    private IMediaSelectController mMediaSelectController;


    public static TemplatePictureFragment newInstance() {
        return new TemplatePictureFragment();
    }

    /**
     * Cell edge in pixels: screen width minus 21dp, split four ways with integer division. For
     * example, on a 1080px screen where 21dp becomes 63px, (1080 - 63) / 4 = 254.
     */
    private int getItemSize() {

        return (DisplayUtil.getScreenWidth(getBaseActivity()) - DisplayUtil.dp2px(getBaseActivity(), 21.0F)) / 4;
    }

    private void getPictureList() {
        if (null != mPictureList && !mPictureList.isEmpty()) {
            showPictureList();
        } else {
            // The loading view stays up until handleMessage hides it, even when the result is
            // empty.
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> pictureList = LocalVideoHelper.getAllPictures();
                    Message msg = Message.obtain();
                    msg.what = GET_PICTURES_SUCCESS;
                    msg.obj = pictureList;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_pictures_select;
    }

    @Override
    protected void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.grid_view_picutres);
        mLayoutEmpty = (RelativeLayout) view.findViewById(R.id.rl_pictures_empty);
        mLayoutMakePic = (LinearLayout) view.findViewById(R.id.layout_make_pic);
        mLayoutMakePic.setVisibility(View.GONE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {

                onPicItemClick(position);
            }
        });
        View divider = view.findViewById(R.id.view_pic_divider);
        divider.setVisibility(SnArVideoConfig.isMaiJiaXiu ? View.GONE : View.VISIBLE);
        // Must run after the lookups above, since the cached branch uses mGridView and the loaded
        // branch uses mLayoutEmpty.
        getPictureList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
    }

    private void onPicItemClick(int pos) {
        // Clicks are ignored before the adapter exists or when the position is outside the list.
        if (null != mAdapter && null != mPictureList && pos < mPictureList.size()) {
            if (null == mSelPictureList) {
                mSelPictureList = new ArrayList<>();
            }

            boolean nIsDelete = false;
            String strPic = mPictureList.get(pos);

            // A selected path is removed without any limit check, so deselecting always works;
            // only additions consult the controller.
            if (mSelPictureList.contains(strPic)) {
                mSelPictureList.remove(strPic);
                nIsDelete = true;
            } else {
                //限制时再选择：选择素材时判断是否已经超过模板规定的素材个数，如果有超过不予选择并toast提示最多可选择多少个
                if (null != mMediaSelectController && !mMediaSelectController.canSelectMediaSource()) {
                    Toaster.showMessage(getBaseActivity(), "最多选择" + mMediaSelectController.getTemplateSourceCount() + "段素材");
                    // Returning here leaves the selection, the adapter and the callback untouched.
                    return;
                }
                mSelPictureList.add(strPic);
            }

            // The adapter is refreshed before the callback, so the grid already shows the new
            // state when the host reacts.
            refreshPicAdapter();
            showSelPictures(nIsDelete, strPic);
        }
    }

    /**
     * Does nothing until showPictureList has made the adapter; the selection is still kept and
     * handed over then.
     */
    private void refreshPicAdapter() {
        if (null != mAdapter) {
            mAdapter.setSelPicList(mSelPictureList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setMediaSelectController(  IMediaSelectController mediaSelectController) {
        this.mMediaSelectController = mediaSelectController;
    }

    private void showSelPictures(boolean nIsDelete, String strPath) {

        if (null != mCallback) {
            if (nIsDelete) {
                mCallback.onPicDelete(strPath);
            } else {
                mCallback.onPicSelect(strPath);
            }
        }
    }

    /**
     * Forwards the cover flag to the adapter; calls made before the list loads are dropped, not
     * remembered.
     */
    public void showCover(boolean nShow) {
        if (null != mAdapter) {
            mAdapter.showCover(nShow);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(PicSelectCallback callback) {
        mCallback = callback;
    }

    private void showPictureList() {
        // A fresh adapter is built each time, so the selection has to be handed to it again below.
        mAdapter = new PictureSelectAdapter(getActivity(), getItemSize());
        mAdapter.setData(mPictureList);
        if (null != mSelPictureList) {
            mAdapter.setSelPicList(mSelPictureList);
        }
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Lets the host drop a path it removed on its side; only the grid is updated and mCallback is
     * not called, so no select/delete loop arises.
     */
    public void onUnSelect(String path) {
        if (null != mSelPictureList && mSelPictureList.contains(path)) {
            mSelPictureList.remove(path);
        }
        refreshPicAdapter();
    }

    /**
     * Runs on the handler's thread. Any exception from the cast or the view updates is caught and
     * logged only when LogUtil.logEnabled is set.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_PICTURES_SUCCESS:
                try {
                    hideLoadingView();
                    mPictureList = (ArrayList<String>) msg.obj;
                    if (null != mPictureList && !mPictureList.isEmpty()) {
                        showPictureList();
                    } else {
                        // A null or empty result shows the empty layout and leaves no cache, so
                        // the next getPictureList call loads again.
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(e.getMessage());
                    }
                }

                break;
        }
    }


    /**
     * Static and holding the fragment weakly, so a pending message does not keep a finished
     * fragment alive; messages arriving after it is collected are dropped.
     */
    private static class PictureHandler extends Handler {
        WeakReference<TemplatePictureFragment> mReference;

        PictureHandler(TemplatePictureFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TemplatePictureFragment fragment = mReference.get();
            if (null != fragment) {
                fragment.handleMessage(msg);
            }
        }
    }


    /**
     * Implemented by the host to mirror selection changes; each toggle reports one path.
     */
    public interface PicSelectCallback {
        void onPicSelect(String path);

        void onPicDelete(String path);
    }
}
