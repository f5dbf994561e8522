/*
 * Multi-type RecyclerView adapter for the publish form. Each item's getListItemType picks a
 * holder: 0 for cover, 1 for title, 2 for content, 3 for add-floor; any other value, and any null
 * item, gets an empty holder. Holders bind from the shared items list and report cover taps and
 * title edits to the OnClickCoverChangeListener. The title holder stores its EditText in an
 * adapter field, which the content holder passes to its nested PublishContentAdapter. The
 * add-floor row appends empty sections to the content item expected at position 2, and
 * setRecyclerView lets that click scroll afterwards.
 */
package com.mivaro.circle.module.publish.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.circle.R;
import com.mivaro.circle.module.publish.model.MultiPublishTypeListItem;
import com.mivaro.circle.module.publish.model.PublishAddFloorEntity;
import com.mivaro.circle.module.publish.model.PublishContentEntity;
import com.mivaro.circle.module.publish.model.PublishCoverEntity;
import com.mivaro.circle.module.publish.model.PublishSectionEntity;
import com.mivaro.circle.module.publish.model.PublishTitleEntity;
import com.mivaro.circle.module.publish.ui.CirclePictureBrowseActivity;
import com.mivaro.circle.module.publish.widget.pickimage.PictureBrowseModel;
import com.mivaro.circle.utils.EmptyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.BaseVH> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; Glide, toasts and openPictureBrowse use it.
     */
    private Context context;
    private List<MultiPublishTypeListItem> items;
    /**
     * Set by the most recently created title holder; null until a title row has been created.
     */
    private EditText titleEditText;
    private OnClickCoverChangeListener coverChangeListener;
    /**
     * Optional, and only used to scroll after a floor is added.
     */
    private RecyclerView recyclerView;

    public PublishAdapter(List<MultiPublishTypeListItem> items, OnClickCoverChangeListener changeListener) {
        this.items = items;
        coverChangeListener = changeListener;
    }

    public EditText getTitleEditText() {
        return titleEditText;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to Integer.MAX_VALUE, which reaches the default case and gets a NullVH.
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        BaseVH baseVH;
        View convertView;
        switch (viewType) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_set_cover, parent, false);
                baseVH = new PublishCoverViewHolder(convertView);
                break;
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_set_title, parent, false);
                baseVH = new PublishTitleViewHolder(convertView);
                break;
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_set_content, parent, false);
                baseVH = new PublishContentViewHolder(convertView);
                break;
            case 3:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_set_add_floor, parent, false);
                baseVH = new PublishAddFloorViewHolder(convertView);
                break;
            default:
                convertView = new View(context);
                baseVH = new NullVH(convertView);
                break;
        }
        return baseVH;
    }


    /**
     * Non-static so every holder can read items, context, titleEditText and the listener of the
     * enclosing adapter.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {
        private BaseVH(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    /**
     * 标题 item ViewHolder
     */
    private class PublishTitleViewHolder extends BaseVH {
        private TextView limitText;
        private TextWatcher titleWatcher;

        /**
         * Writes the field into the adapter, so getTitleEditText and the content holder see this
         * row's EditText.
         */
        public PublishTitleViewHolder(View view) {
            super(view);
            titleEditText = (EditText) view.findViewById(R.id.txt_publish_title);
            limitText = (TextView) view.findViewById(R.id.txt_publish_title_limit);
        }

        @Override
        public void bind(int position) {
            MultiPublishTypeListItem multiPublishTypeListItem = items.get(position);
            if (multiPublishTypeListItem != null) {
                titleEditText.setFilters(new InputFilter[]{titleFilter});
                PublishTitleEntity titleEntity = (PublishTitleEntity) multiPublishTypeListItem;
                String title = titleEntity.getArticleTitle();

                // The old watcher is removed before setText, and the new one is added after it.
                // Restoring the saved title therefore fires neither watcher, and rebinding never
                // stacks watchers.
                titleEditText.removeTextChangedListener(titleWatcher);
                titleEditText.setText(title);
                titleEditText.addTextChangedListener(titleWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the trimmed text. Past 40 characters the text is cut to its first
                        // 40 and written back, the cursor moves to the end and a toast is shown.
                        // For example, 43 characters become 40, and the write-back re-enters this
                        // watcher, which then sets the counter to 40/40.
                        String titleAfterInput = s.toString().trim();
                        if (!EmptyUtil.isEmptyString(titleAfterInput)) {
                            if (titleAfterInput.length() > 40) {
                                titleAfterInput = titleAfterInput.substring(0, 40);
                                titleEditText.setText(titleAfterInput);
                                titleEditText.setSelection(40);
                                Toast.makeText(context, "请填写40字以内的标题", Toast.LENGTH_SHORT).show();
                            } else {
                                limitText.setText(titleAfterInput.length() + "/40");
                            }
                        } else {
                            limitText.setText("0/40");
                        }
                        // Runs on every change, including that re-entry, with an empty flag and
                        // the trimmed text.
                        if (coverChangeListener != null) {
                            coverChangeListener.watchTitle(EmptyUtil.isEmptyString(titleAfterInput), titleAfterInput);
                        }
                    }
                });
            }
        }

        /**
         * Deletes every character outside the pattern's allowed set: letters, digits, ideographs
         * in the 4E00 to 9FA5 range, and the listed punctuation and symbols. It then trims the
         * result. A lone newline passes unchanged. Because of the trim, a single typed space
         * becomes an empty string and is dropped, while an insertion of "a b" keeps its inner
         * space.
         */
        InputFilter titleFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contentEquals("\n")) {
                    return source;
                } else {
                    return pattern.matcher(source).replaceAll("").trim();
                }
            }
        };
    }


    /**
     * 正文item ViewHolder
     */
    private class PublishContentViewHolder extends BaseVH {
        private RecyclerView contentRecyclerView;
        private PublishContentAdapter contentAdapter;

        /**
         * Uses the adapter's context, which onCreateViewHolder set just before creating this
         * holder.
         */
        public PublishContentViewHolder(View view) {
            super(view);
            contentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_publish_content);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            contentRecyclerView.setHasFixedSize(true);
            contentRecyclerView.setItemAnimator(new DefaultItemAnimator());
            contentRecyclerView.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void bind(int position) {
            MultiPublishTypeListItem multiPublishTypeListItem = items.get(position);
            if (multiPublishTypeListItem != null) {
                PublishContentEntity contentEntity = (PublishContentEntity) multiPublishTypeListItem;
                // Each bind creates a fresh nested adapter over the entity's section list. It
                // hands the adapter the title field, which is still null if no title row has been
                // created yet.
                contentAdapter = new PublishContentAdapter(contentEntity.getArticleContent());
                contentAdapter.setFocusedEditText(titleEditText);
                contentRecyclerView.setAdapter(contentAdapter);
            }
        }
    }

    /**
     * 封面 item ViewHolder
     */
    private class PublishCoverViewHolder extends BaseVH {
        private ImageView coverImage;
        private TextView chooseText;

        public PublishCoverViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.img_publish_cover);
            chooseText = (TextView) view.findViewById(R.id.txt_choose_cover);
        }

        @Override
        public void bind(int position) {
            MultiPublishTypeListItem multiPublishTypeListItem = items.get(position);
            if (multiPublishTypeListItem != null) {
                final PublishCoverEntity coverEntity = (PublishCoverEntity) multiPublishTypeListItem;
                // Both Glide caches are skipped, so the picture is read from its path on each
                // bind.
                Glide.with(context).load(coverEntity.getCoverPath()).asBitmap().placeholder(R.drawable.ic_def_line).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(coverImage);
                chooseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (coverChangeListener != null) {
                            coverChangeListener.clickChangeCover();
                        }
                    }
                });
                // Tap-to-preview is attached only when a cover path is present.
                if (!EmptyUtil.isEmptyString(coverEntity.getCoverPath())) {
                    coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPictureBrowse(coverEntity.getCoverPath());
                        }
                    });
                }
            }
        }

    }

    private class PublishAddFloorViewHolder extends BaseVH {

        private LinearLayout addFloorLayout;
        private ImageView addFloorImage;
        private TextView addFloorText;

        private PublishAddFloorViewHolder(View view) {
            super(view);
            addFloorLayout = (LinearLayout) view.findViewById(R.id.lin_add_floor);
            addFloorImage = (ImageView) view.findViewById(R.id.img_add_floor);
            addFloorText = (TextView) view.findViewById(R.id.txt_add_floor);
        }

        @Override
        public void bind(int position) {
            MultiPublishTypeListItem multiPublishTypeListItem = items.get(position);
            if (multiPublishTypeListItem != null) {
                final PublishAddFloorEntity addFloorEntity = (PublishAddFloorEntity) multiPublishTypeListItem;
                // The enabled state sets the active icon, the blue text and the click handler; the
                // disabled state greys them out and removes the handler.
                if (addFloorEntity.isCanAddFloor()) {
                    addFloorImage.setBackgroundResource(R.drawable.ic_add_floor_able);
                    addFloorText.setTextColor(ContextCompat.getColor(context, R.color.color_007eff));
                    addFloorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Expects the content item at position 2, following the type order
                            // cover, title, content, add-floor.
                            PublishContentEntity contentEntity = (PublishContentEntity) items.get(2);
                            PublishSectionEntity sectionEntity = new PublishSectionEntity();
                            sectionEntity.setContent("");
                            sectionEntity.setPics(new ArrayList<String>());
                            contentEntity.getArticleContent().add(sectionEntity);
                            // Adding stops at 5 sections. For example, with 4 sections a click
                            // adds the fifth, and the rebind triggered by notifyDataSetChanged
                            // then shows the disabled state.
                            if (contentEntity.getArticleContent().size() == 5) {
                                addFloorEntity.setCanAddFloor(false);
                            }
                            notifyDataSetChanged();
                            if (recyclerView != null) {
                                // Position 3 is the add-floor row itself under the expected item
                                // order.
                                recyclerView.scrollToPosition(3);
                            }
                        }
                    });
                } else {
                    addFloorImage.setBackgroundResource(R.drawable.ic_add_floor_enable);
                    addFloorText.setTextColor(ContextCompat.getColor(context, R.color.qz_cccccc));
                    addFloorLayout.setOnClickListener(null);
                }
            }
        }
    }


    /**
     * Callbacks to the hosting screen: one for each cover-change tap and one for every title edit.
     */
    public interface OnClickCoverChangeListener {
        /**
         * 点击切换封面
         */
        void clickChangeCover();

        /**
         * 标题改变的回掉
         *
         * @param isTitleEmpty    是否有值
         * @param isTitleTxtChange 文字变化
         */
        void watchTitle(boolean isTitleEmpty, String isTitleTxtChange);
    }

    /**
     * Wraps a single path in a one-entry list marked non-local and opens the browse screen at
     * index 0, using the keys pictureBrowse and mImageIndex. The call needs context, so a holder
     * must already have been created.
     */
    public void openPictureBrowse(String imagePath) {
        List<PictureBrowseModel> pictureModels = new ArrayList<PictureBrowseModel>();
        PictureBrowseModel model = new PictureBrowseModel();
        model.setLocal(false);
        model.setPicUrl(imagePath);
        pictureModels.add(model);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictureBrowse", (Serializable) pictureModels);
        bundle.putInt("mImageIndex", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, CirclePictureBrowseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 空白 item ViewHolder
     */
    private class NullVH extends BaseVH {

        /**
         * Blank view for null or unrecognised item types; binding it does nothing.
         */
        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {

        }
    }

    /**
     * Optional; without it, adding a floor only refreshes the list and does not scroll.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
