/*
 * Shows one category of material templates in a two-column grid and opens the next screen when the
 * user taps an item. The fragment arguments choose the mode: type 1 reads a video template
 * category, and type 2 reads an image template bean. The lists pulled from those arguments go to
 * MaterialTemplateListAdapter, which calls back into onItemViewClicked. The list is read again
 * there by position, so the adapter and the fragment must use the same list instances. initView
 * must run before initData, because initData uses the RecyclerView and the no-template TextView.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MaterialTemplateListAdapter;
import com.mivaro.content.editor.videoeditor.model.ImageTemplateBean;
import com.mivaro.content.editor.videoeditor.model.NoteTemplateInfo;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.ui.AlbumGalleryActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoTemplatesPreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;

import java.util.List;

public class MaterialTemplateFragment extends BaseSupportFragment implements MaterialTemplateListAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private MaterialTemplateListAdapter mMaterialTemplateListAdapter;
    /**
     * Filled only in mode 1, from the "template_cata" argument; stays null otherwise.
     */
    private List<VideoTemplateBean.VideoTemplateCataBean.Template> mVideoTemplateList;
    /**
     * Filled only in mode 2, from the "template_image" argument; updatePicTemplateData later
     * replaces its contents in place.
     */
    private List<ImageTemplateBean.ImageTemplateItem> mImageTemplateList;
    /**
     * Template mode from the "template_type" argument: 1 is video templates, 2 is image templates;
     * any other value leaves both lists null and makes taps do nothing.
     */
    private int mTempType;

    private TextView mUseNoTemplate;
    /**
     * Picture selection type from "select_pic_type", defaulting to 11; the value 10 maps to
     * videoRecordType 3 and anything else maps to 2.
     */
    private int mSelectType;

    public static MaterialTemplateFragment newInstance() {
        return new MaterialTemplateFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_material_template;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {
        // With no arguments, mTempType stays 0 and the adapter is built with two null lists.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTempType = bundle.getInt("template_type");
            if (bundle.containsKey("select_pic_type")) {
                mSelectType = bundle.getInt("select_pic_type", 11);
            }
            if (mTempType == 1) {
                VideoTemplateBean.VideoTemplateCataBean cb
                        = (VideoTemplateBean.VideoTemplateCataBean) bundle.getSerializable("template_cata");
                if (null != cb) {
                    mVideoTemplateList = cb.getTemplateList();
                }
            } else if (mTempType == 2) {
                ImageTemplateBean bean
                        = (ImageTemplateBean) bundle.getSerializable("template_image");
                if (null != bean) {
                    mImageTemplateList = bean.getData();
                }
            }
        }
        // Both lists are passed together; the adapter is given mTempType so it can tell which list
        // to read.
        mMaterialTemplateListAdapter = new MaterialTemplateListAdapter(mTempType, mVideoTemplateList, mImageTemplateList);
        mRecyclerView.setAdapter(mMaterialTemplateListAdapter);
        mMaterialTemplateListAdapter.setOnItemClickListener(this);
        //判断是否是图文类型
        if (2 == mTempType) {
            mUseNoTemplate.setVisibility(View.GONE);
            mUseNoTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SNPMUtil.setClickEvent("MSOP054012", "MSOP054012A", "MSOP054012A002");
                    NoteTemplateInfo noteTemplateInfo = new NoteTemplateInfo();
                    noteTemplateInfo.videoRecordType = mSelectType == 10 ? 3 : 2;
                    Intent intent = new Intent(getActivity(), AlbumGalleryActivity.class);
                    intent.putExtra("templateInfo", noteTemplateInfo);
                    // Launched from the host activity with request code 21, so the result is
                    // delivered to the activity, not to this fragment.
                    getActivity().startActivityForResult(intent, 21);
                }
            });
        } else {
            mUseNoTemplate.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.material_content_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds a 3dp vertical gap and a 3dp horizontal gap between cells of the two-column grid.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(getContext(), 3), DisplayUtil.dp2px(getContext(), 3), 2));
        mUseNoTemplate = view.findViewById(R.id.use_no_template);
    }


    @Override
    public void onItemViewClicked(View view, int position) {
        if (2 == mTempType) {
            // Image mode copies the tapped item's material count, id and type (as a string) into
            // NoteTemplateInfo and opens the album with request code 21.
            ImageTemplateBean.ImageTemplateItem item = mImageTemplateList.get(position);
            SNPMUtil.setClickEvent("MSOP054012", "MSOP054012A", "MSOP054012A001_" + item.getTemplateId());
            NoteTemplateInfo noteTemplateInfo = new NoteTemplateInfo();
            noteTemplateInfo.videoRecordType = mSelectType == 10 ? 3 : 2;
            noteTemplateInfo.clipCount = item.getMaterialCount();
            noteTemplateInfo.templateId = item.getTemplateId();
            noteTemplateInfo.templateType = item.getTemplateType() + "";
            Intent intent = new Intent(getActivity(), AlbumGalleryActivity.class);
            intent.putExtra("templateInfo", noteTemplateInfo);
            getActivity().startActivityForResult(intent, 21);
        } else if (1 == mTempType) {
            // Video mode logs the tap with the template id and opens the template preview for that
            // item.
            VideoTemplateBean.VideoTemplateCataBean.Template item = mVideoTemplateList.get(position);
            SNPMUtil.setClickEvent("MSOP054005", "MSOP054005A", "MSOP054005A002_" + item.getTemplateId());
            VideoTemplatesPreviewActivity.startShowTemplateVideo(getBaseActivity(), item);
        }
    }

    /**
     * Swaps the image items in place so the adapter keeps its list reference, then redraws the
     * whole grid.
     */
    public void updatePicTemplateData(List<ImageTemplateBean.ImageTemplateItem> templateItemList) {
        mImageTemplateList.clear();
        mImageTemplateList.addAll(templateItemList);
        mMaterialTemplateListAdapter.notifyDataSetChanged();
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpace;
        private final int mHorizontalSpace;
        private final int mColumnCount;

        public SpaceItemDecoration(int verticalSpace, int horizontalSpace, int columnCount) {
            mVerticalSpace = verticalSpace;
            mHorizontalSpace = horizontalSpace;
            mColumnCount = columnCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Width left over after placing mColumnCount children of this child's width. For
            // example, a 1080 px parent with 536 px children in 2 columns leaves 8 px.
            final int mAwardedSpaces = parent.getWidth() - view.getWidth() * mColumnCount;
            // Children whose position is a multiple of the column count start a row and get no
            // left inset by default.
            if (parent.getChildLayoutPosition(view) % mColumnCount == 0) {
                outRect.left = 0;
            }
            // Any child, including one in the first column, gets the horizontal inset when the
            // leftover exceeds it. With 8 px left over and a 9 px inset, 8 - 9 is not positive, so
            // left is unchanged.
            if (mAwardedSpaces - mHorizontalSpace > 0) {
                outRect.left = mHorizontalSpace;
            }
            // Every cell gets the same gap above and below, so the gap between two rows is twice
            // mVerticalSpace.
            outRect.top = mVerticalSpace;
            outRect.bottom = outRect.top;
        }
    }

}
