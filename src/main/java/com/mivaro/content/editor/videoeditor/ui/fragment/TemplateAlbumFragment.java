/*
 * Lets the user fill a fixed number of template slots with photos from the device gallery, then
 * opens an editing or preview screen with them. initView starts a background thread that loads
 * every picture path and posts it through PictureHandler to handleMessage, which builds the grid.
 * initData reads the NoteTemplateInfo argument and creates one slot per clip with the first one
 * focused. When a templateId is present, it also queries the template detail and downloads its
 * fonts behind a loading dialog. Grid taps, slot deletes and drags keep the path list
 * mSelPhotoList and the slot list mSelPictureList in step, and Next is enabled only when every
 * slot holds a photo.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.AlbumPicSelAdapter;
import com.mivaro.content.editor.videoeditor.adapter.PictureSelectAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.model.NoteTemplateInfo;
import com.mivaro.content.editor.videoeditor.model.TemplateAlbumModel;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.task.QueryTemplateDetailUseCase;
import com.mivaro.content.editor.videoeditor.ui.ImagePreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.TemplateEditActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.FontDownloadHelper;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerDataConvertUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemplateAlbumFragment extends BaseSupportFragment implements View.OnClickListener {

    private static final String TAG = "TemplateAlbumFragment";

    /**
     * Message code posted by the picture loader thread in getPictureList and matched in
     * handleMessage.
     */
    private final static int GET_PICTURES_SUCCESS = 10001;
    /**
     * Argument key under which newInstance stores the NoteTemplateInfo parcelable and initData
     * reads it back.
     */
    private static final String TEMPLATE_DATA_KEY = "template_data_key";
    private GridView mGridView;
    private PictureSelectAdapter mAdapter;
    private AlbumPicSelAdapter mPicSelAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTvNext;
    private RelativeLayout mLayoutEmpty;

    /**
     * All gallery picture paths, null until the loader delivers them; indexes match grid
     * positions, which is how onPicItemClick maps a tap to a path.
     */
    private ArrayList<String> mPictureList;
    /**
     * Paths currently chosen. onPicItemClick only adds a path that is absent, so entries are
     * unique, and checkNextBtnStatus compares its size with the slot count.
     */
    private ArrayList<String> mSelPhotoList = new ArrayList<>();
    /**
     * One model per template slot, in the order used to fill the template images on Next. After
     * each refocus pass, only the first empty slot has focus.
     */
    private ArrayList<TemplateAlbumModel> mSelPictureList = new ArrayList<>();
    private NoteTemplateInfo templateInfo;
    private TextView tvSelectPicTips;
    private TemplateDownDialog downDialog;
    private FontDownloadHelper fontDownloadHelper;

    /**
     * Drag-only callback for the slot strip: items move left or right, and swiping is turned off
     * by the zero swipe flags.
     */
    private ItemTouchHelper.Callback mItemTouchHelper = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖动，左右
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The backing list is swapped before notifying so the adapter redraws from the new
            // order. Each drag step moves one place; for example, dragging slot 0 over slot 1
            // swaps those two.
            Collections.swap(mSelPictureList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            //通知 view修改 顺序。
            mPicSelAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //更新重新排序后的 list
            new MoveEndAsyncTask(TemplateAlbumFragment.this).execute();
        }
    };
    /**
     * The handler only holds a weak reference to the fragment, so a pending loader message does
     * not keep the fragment reachable.
     */
    private PictureHandler mHandler = new PictureHandler(this);

    /**
     * Fragment arguments survive re-creation, so the template travels in the Bundle rather than in
     * a field.
     */
    public static TemplateAlbumFragment newInstance(NoteTemplateInfo templateInfo) {
        TemplateAlbumFragment fragment = new TemplateAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TEMPLATE_DATA_KEY, templateInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_album_select;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.img_video_shoot_back).setOnClickListener(this);

        mTvNext = (TextView) rootView.findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        mTvNext.setEnabled(false);
        tvSelectPicTips = rootView.findViewById(R.id.tv_select_pic_tips);
        mGridView = (GridView) rootView.findViewById(R.id.grid_view_picutres);
        mLayoutEmpty = (RelativeLayout) rootView.findViewById(R.id.rl_pictures_empty);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
                onPicItemClick(id);
            }
        });

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_sel_pic_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Attaching the drag callback here is what lets the user reorder the selected slots.
        ItemTouchHelper touchHelper = new ItemTouchHelper(mItemTouchHelper);
        //绑定控件
        touchHelper.attachToRecyclerView(mRecyclerView);

        final View divider = rootView.findViewById(R.id.view_pic_divider);
        // The divider under the picture grid is hidden whenever SnArVideoConfig.isMaiJiaXiu is
        // true.
        divider.setVisibility(SnArVideoConfig.isMaiJiaXiu ? View.GONE : View.VISIBLE);

        getPictureList();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(TEMPLATE_DATA_KEY)) {
            templateInfo = (NoteTemplateInfo) bundle.getParcelable(TEMPLATE_DATA_KEY);
            int clipCount = 1;
            if (templateInfo != null && !TextUtils.isEmpty(templateInfo.templateId)) {
                clipCount = (int) templateInfo.clipCount;
                loadImageTemplateDetail(templateInfo.templateId);
            }
            for (int i = 0; i < clipCount; i++) {
                TemplateAlbumModel model = new TemplateAlbumModel();
                if (i == 0) {
                    model.setFocusStatus(true);
                }
                mSelPictureList.add(model);
            }
            if (tvSelectPicTips != null) {
                tvSelectPicTips.setText(MessageFormat.format("请选择{0}张照片", clipCount));
            }
        }
        // Called even when the arguments are missing, so the strip adapter is always built. It
        // uses mRecyclerView, so this must run after initView.
        showSelPictures();
    }

    /**
     * Runs on the looper of the thread that constructed mHandler. An empty or null list shows the
     * empty layout, and any exception, such as a failed cast, is only logged when logging is on.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_PICTURES_SUCCESS:
                try {
                    hideLoadingView();
                    mPictureList = (ArrayList<String>) msg.obj;
                    if (mPictureList == null || mPictureList.isEmpty()) {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        showPictureList();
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
     * 显示图片列表
     */
    private void showPictureList() {
        // A new adapter is built each time, with cells sized by getItemSize.
        mAdapter = new PictureSelectAdapter(getActivity(), getItemSize());
        mAdapter.setData(mPictureList);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * 个数确定，点击图片
     */
    private void onPicItemClick(int pos) {
        // Taps arriving before the pictures load, or beyond the list, are ignored.
        if (mAdapter == null || mPictureList == null || pos >= mPictureList.size()) {
            return;
        }

        String selPicName = mPictureList.get(pos);
        if (!mSelPhotoList.contains(selPicName)) {
            boolean isFull = true;
            TemplateAlbumModel emptyModel = null;
            // Looks for the slot that is both empty and focused. Because of the refocus passes,
            // this is the first empty slot.
            for (TemplateAlbumModel model : mSelPictureList) {
                if (model.isEmpty() && model.isFocusStatus()) {
                    isFull = false;
                    emptyModel = model;
                    break;
                }
            }
            // isFull also stays true when no empty slot holds focus, and in that case the path is
            // not recorded.
            if (isFull) {
                String msg = "最多选择" + mSelPictureList.size() + "张图片";
                Toaster.showMessage(getContext(), msg);
            } else {
                mSelPhotoList.add(selPicName);
                if (emptyModel != null) {
                    emptyModel.setImgPath(selPicName);
                    emptyModel.setFocusStatus(false);
                }
            }
            // Moves focus to the first empty slot that remains. For example, slots [A, empty,
            // empty] leave slot 1 focused.
            boolean hasFocus = false;
            for (TemplateAlbumModel model : mSelPictureList) {
                if (model.isEmpty() && !hasFocus) {
                    hasFocus = true;
                    model.setFocusStatus(true);
                } else {
                    model.setFocusStatus(false);
                }
            }
        } else {
            boolean hasFocus = false;
            // A second tap on a chosen path deselects it: every slot holding that path is cleared,
            // and in the same pass focus goes to the first slot with an empty path.
            for (TemplateAlbumModel model : mSelPictureList) {
                if (!model.isEmpty() && TextUtils.equals(selPicName, model.getImgPath())) {
                    model.setImgPath("");
                }
                if (!hasFocus && TextUtils.isEmpty(model.getImgPath())) {
                    hasFocus = true;
                    model.setFocusStatus(true);
                } else {
                    model.setFocusStatus(false);
                }
            }

            mSelPhotoList.remove(selPicName);
        }
        // Button state, then grid marks, then the slot strip are refreshed from the updated lists.
        checkNextBtnStatus();
        refreshPicAdapter();
        showSelPictures();
    }

    private int getItemSize() {
        // Four equal columns after 21dp of spacing. For example, 1080 px wide at 3x density gives
        // (1080 - 63) / 4 = 254 px, since integer division drops the remainder.
        return (DisplayUtil.getScreenWidth(getBaseActivity()) - DisplayUtil.dp2px(getBaseActivity(), 21)) / 4;
    }

    /**
     * Pictures are only queried when none are held yet. The query runs off the main thread, and
     * the result comes back through mHandler; otherwise the cached list is shown again.
     */
    private void getPictureList() {
        if (mPictureList == null || mPictureList.isEmpty()) {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> list = LocalVideoHelper.getAllPictures();
                    Message msg = Message.obtain();
                    msg.what = GET_PICTURES_SUCCESS;
                    msg.obj = list;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            showPictureList();
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the hosting activity.
        if (v.getId() == R.id.img_video_shoot_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_next) {
            SNPMUtil.setClickEvent("MSOP054013", "MSOP054013A", "MSOP054013A001");
            if (templateInfo != null) {
                if (!TextUtils.isEmpty(templateInfo.templateId)) {
                    // Template path: at least one photo is needed, and the template detail must
                    // have exactly one image item per slot.
                    if (mSelPhotoList.isEmpty()) {
                        Toaster.showMessage(getContext(), "请选择照片");
                        return;
                    }
                    // mTemplateBean stays null if the detail query failed or has not returned yet,
                    // so that case shows the mismatch message.
                    List<VideoTemplateDetailBean.ImageItem> imageItems = mTemplateBean != null ? mTemplateBean.images : null;
                    if (imageItems == null || imageItems.size() != mSelPictureList.size()) {
                        Toaster.showMessage(getContext(), "模型素材数与模型详情不匹配");
                        return;
                    }
                    // Slot order decides which template image gets which photo. The paths are
                    // written into mTemplateBean's own items before it is formatted and passed to
                    // TemplateEditActivity.
                    for (int i = 0; i < mSelPictureList.size(); i++) {
                        imageItems.get(i).imgUrl = mSelPictureList.get(i).getImgPath();
                    }
                    TemplateEditActivity.start(getActivity(), TemplateEditActivity.Type.PICTURE,
                            templateInfo.videoRecordType, templateInfo.templateId,
                            StickerDataConvertUtils.formatImageTemplate(mTemplateBean), 12);
                } else {
                    // Without a templateId, only the first slot's path is used. Its size depends
                    // on videoRecordType: 2 gives 800x800, 3 gives 800x1066, and any other value
                    // leaves 0x0.
                    if (mSelPictureList.isEmpty()) {
                        return;
                    }
                    String picPath = mSelPictureList.get(0).getImgPath();
                    int picWidth = 0;
                    int picHeight = 0;
                    if (templateInfo.videoRecordType == 2) {
                        picWidth = 800;
                        picHeight = 800;
                    }
                    if (templateInfo.videoRecordType == 3) {
                        picWidth = 800;
                        picHeight = 1066;
                    }
                    ImagePreviewActivity.start(getActivity(), picWidth, picHeight, picPath, 101);
                }
            } else {
                // Shown when the fragment was created without a template argument.
                Toaster.showMessage(getContext(), "参数异常");
            }
        }
    }

    private void checkNextBtnStatus() {
        if (mTvNext != null) {
            // Enabled only when the count of chosen paths equals the slot count; for example, 2 of
            // 3 keeps Next disabled. The same test drives the grid's cover display.
            mTvNext.setEnabled(mSelPhotoList.size() == mSelPictureList.size());
        }
        if (mAdapter != null) {
            //是否显示封面
            mAdapter.showCover(mSelPhotoList.size() == mSelPictureList.size());
        }
    }

    /**
     * 刷新图片选择显示
     */
    private void refreshPicAdapter() {
        // Pushes the chosen paths to the grid so it can mark selected pictures.
        if (mAdapter != null) {
            mAdapter.setSelPicList(mSelPhotoList);
        }
    }

    private void refreshSelectPictures() {
        // Hands the slot list to the strip adapter so it redraws slots and focus.
        if (mPicSelAdapter != null) {
            mPicSelAdapter.setSelPicList(mSelPictureList);
        }
    }

    /**
     * The strip adapter is built lazily on the first call and only refreshed afterwards. Its
     * delete listener passes the slot's path and position to delSelPicture.
     */
    private void showSelPictures() {
        if (mPicSelAdapter == null) {
            mPicSelAdapter = new AlbumPicSelAdapter(mSelPictureList, getActivity());
            mPicSelAdapter.setOnDelImageListener(new AlbumPicSelAdapter.OnDelImageListener() {
                @Override
                public void onDelImage(TemplateAlbumModel imgPath, int position) {
                    delSelPicture(imgPath.getImgPath(), position);
                }
            });
            mRecyclerView.setAdapter(mPicSelAdapter);
        } else {
            refreshSelectPictures();
        }
    }

    private void delSelPicture(String delFilePath, int position) {
        //删除图片时，重新分配焦点
        if (mSelPictureList.size() > position) {
            mSelPictureList.get(position).setImgPath("");
            boolean hasFocus = false;
            for (TemplateAlbumModel model : mSelPictureList) {
                if (model.isEmpty() && !hasFocus) {
                    hasFocus = true;
                    model.setFocusStatus(true);
                } else {
                    model.setFocusStatus(false);
                }
            }
        }
        // The button, strip and grid refresh only when the deleted path was in the chosen list.
        if (!TextUtils.isEmpty(delFilePath) && mSelPhotoList != null) {
            if (mSelPhotoList.contains(delFilePath)) {
                mSelPhotoList.remove(delFilePath);
                checkNextBtnStatus();
                showSelPictures();
                refreshPicAdapter();
            }
        }
    }

    /**
     * Template detail stored by a successful query; its image items receive the slot paths on
     * Next.
     */
    private VideoTemplateDetailBean mTemplateBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
            downDialog.dismissAllowingStateLoss();
        }
        if (fontDownloadHelper != null) {
            fontDownloadHelper.cancelDownload();
            fontDownloadHelper.release();
        }
    }

    private void loadTemplateFont(VideoTemplateDetailBean templateBean) {
        // When there is no detail or no text layer, no font is needed, so the dialog is simply
        // closed.
        if (templateBean == null) {
            if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
                downDialog.dismissAllowingStateLoss();
            }
            return;
        }
        final List<VideoTemplateDetailBean.ImageText> texts = templateBean.texts;
        if (texts != null && !texts.isEmpty()) {
            // The helper is created once, using the font path of the bean passed on that first
            // call, and its listener closes the dialog when downloads complete.
            if (fontDownloadHelper == null) {
                fontDownloadHelper = new FontDownloadHelper(getContext(), templateBean.fontPath);
                fontDownloadHelper.setOnFontDownListener(new FontDownloadHelper.OnFontDownListener() {
                    @Override
                    public void onDownComplete() {
                        if (LogUtil.logEnabled)
                            LogUtil.e(TAG, "loadTemplateFont is complete");
                        if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
                            downDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onProcess(int downNum, int totalNum) {
                        if (LogUtil.logEnabled)
                            LogUtil.e(TAG, "loadTemplateFont onProcess：downNum:" + downNum + ",totalNum:" + totalNum);
                        if (downDialog != null) {
                            // Progress shows as a count in the dialog tip, for example 3/5 after
                            // three of five fonts.
                            downDialog.setTipMsg(MessageFormat.format("正在下载素材{0}/{1}", downNum, totalNum));
                        }
                    }
                });
            }
            // Each text layer's font is queued before a single startDownload call.
            for (VideoTemplateDetailBean.ImageText text : texts) {
                fontDownloadHelper.addDownloadFont(text.font);
            }
            fontDownloadHelper.startDownload();
        } else {
            if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
                downDialog.dismissAllowingStateLoss();
            }
        }
    }

    private void loadImageTemplateDetail(String templateId) {
        // The dialog is built once, and its back-press and dismiss listeners are left empty.
        if (downDialog == null) {
            downDialog = new TemplateDownDialog();
            downDialog.setOnBackPressedListener(new TemplateDownDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    //nothing
                }
            });
            downDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //nothing
                }
            });
        }
        // The loading dialog stays up until the detail query fails or the font step closes it.
        downDialog.showLoading(getActivity().getFragmentManager());
        if (!TextUtils.isEmpty(templateId)) {
            QueryTemplateDetailUseCase detailUseCase = new QueryTemplateDetailUseCase();
            detailUseCase.execute(new QueryTemplateDetailUseCase.Req(templateId), new QueryTemplateDetailUseCase.Callback() {
                @Override
                public void queryTemplateDetailSuccess(VideoTemplateDetailBean responseData) {
                    // The bean is stored before the font step, so Next can use it even while fonts
                    // are still downloading.
                    mTemplateBean = responseData;
                    loadTemplateFont(mTemplateBean);
                }

                @Override
                public void queryTemplateDetailNetError(String msg) {
                    // On a network error or failure, the dialog closes and mTemplateBean keeps its
                    // previous value.
                    if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
                        downDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void queryTemplateDetailFail(String msg) {
                    if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !getActivity().isFinishing()) {
                        downDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * After a drag ends, focus is recomputed for the new slot order and the strip is redrawn. The
     * fragment is held weakly, so a task that finishes late does nothing once the fragment is
     * gone.
     */
    private static class MoveEndAsyncTask extends AsyncTask<Void, Void, Boolean> {

        WeakReference<TemplateAlbumFragment> fragmentRef;
        private ArrayList<TemplateAlbumModel> mNewList;

        public MoveEndAsyncTask(TemplateAlbumFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().mSelPictureList != null
                    && !fragmentRef.get().mSelPictureList.isEmpty()) {
                ArrayList<TemplateAlbumModel> newList = new ArrayList<>();
                // Only the list is copied; the models are shared with the fragment, so the focus
                // flags set here change the fragment's own slots.
                newList.addAll(fragmentRef.get().mSelPictureList);
                boolean hasFocus = false;
                for (TemplateAlbumModel model : newList) {
                    // Null entries are skipped; among the rest, only the first slot with an empty
                    // path gets focus.
                    if (model == null) continue;
                    if (!hasFocus && TextUtils.isEmpty(model.getImgPath())) {
                        hasFocus = true;
                        model.setFocusStatus(true);
                    } else {
                        model.setFocusStatus(false);
                    }
                }
                mNewList = newList;
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // result is false when the fragment was gone or had no slots, and in that case nothing
            // is touched.
            if (result) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    // The fragment's list object is kept and its contents replaced, so the adapter
                    // that holds it sees the new order.
                    fragmentRef.get().mSelPictureList.clear();
                    fragmentRef.get().mSelPictureList.addAll(mNewList);
                    fragmentRef.get().mPicSelAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Forwards loader messages to the fragment while it is still reachable and drops them
     * otherwise.
     */
    private static class PictureHandler extends Handler {
        private WeakReference<TemplateAlbumFragment> mReference;

        PictureHandler(TemplateAlbumFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TemplateAlbumFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }
}
