/*
 * Lets the user choose a background and a text color for the subtitle in
 * SubtitleViewModel.currentSubtitle. A RadioGroup switches between a sticker grid and a color
 * grid. Tapping an item writes the chosen value into currentSubtitle, asks the view behind
 * revealViewRef to refresh, and rebinds the grid so its marker moves. Each adapter marks the item
 * equal to the current subtitle's field. The click handlers read viewModel without a null check,
 * so setViewControllerModel must come before any tap.
 */
package com.zalnera.editeruisdk.activity.view.subtitles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewModel;

public class SubtitleEditPanel extends LinearLayout {

    /**
     * These are thumbnails only. Position i selects backgroundResIds[i], so both arrays need the
     * same length and order, and getCount uses this one's length.
     */
    private int[] stickerResIds = {
            R.drawable.sticker_sample_0,
            R.drawable.sticker_sample_1,
            R.drawable.sticker_sample_2,
            R.drawable.sticker_sample_3,
            R.drawable.sticker_sample_4,
            R.drawable.sticker_sample_5,
            R.drawable.sticker_sample_6,
            R.drawable.sticker_sample_7,
    };

    /**
     * The first entry is 0, which is not a valid resource id, so the first thumbnail stores no
     * background.
     */
    private int[] backgroundResIds = {
            0,
            R.drawable.subtitle_bg_1,
            R.drawable.subtitle_bg_2,
            R.drawable.subtitle_bg_3,
            R.drawable.subtitle_bg_4,
            R.drawable.subtitle_bg_5,
            R.drawable.subtitle_bg_6,
            R.drawable.subtitle_bg_7,
    };

    /**
     * Plain RGB values with no alpha. Each use ORs in 0xFF000000 to make them opaque, and short
     * literals have leading zeros, so 0x66CC is 0x0066CC.
     */
    private int[] colors = {
            0xFFFFFF, 0xCCCCCC, 0x808080, 0x404040, 0x3B1404, 0x000000,
            0xBE8145, 0x800000, 0xFF0000, 0xFF5500, 0xFF8000, 0xFFB939,
            0xFFFD00, 0xA8E000, 0x6CBF00, 0x008C00, 0x00F3D4, 0x80D4FF,
            0x0095FF, 0x66CC, 0x1A66, 0x3C0066, 0xFF338F, 0xFFBFD4,
    };

    private GridView stickerGrid;
    private GridView colorGrid;

    private SubtitleViewModel viewModel;

    public SubtitleEditPanel(Context context) {
        super(context);
        initView(context);
    }

    public SubtitleEditPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubtitleEditPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rebinds both grids so the markers match currentSubtitle, for example after the view model or
     * subtitle changes.
     */
    public void refreshAdapters() {
        colorAdapter.notifyDataSetChanged();
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Both adapters are field initializers, so they already exist when the constructors call this.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_subtitle_edit_panel, null);
        addView(view);
        stickerGrid = view.findViewById(R.id.grid_sticker);
        colorGrid = view.findViewById(R.id.grid_color);
        stickerGrid.setAdapter(stickerAdapter);
        colorGrid.setAdapter(colorAdapter);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group_container);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         @IdRes int viewId) {
                // Any checked id other than the color button shows the sticker grid.
                if (viewId == R.id.color) {
                    stickerGrid.setVisibility(GONE);
                    colorGrid.setVisibility(VISIBLE);
                } else {
                    stickerGrid.setVisibility(VISIBLE);
                    colorGrid.setVisibility(GONE);
                }
            }
        });
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v,
                                    int position,
                                    long id) {
                viewModel.currentSubtitle.backgroundResourceId = backgroundResIds[position];
                viewModel.revealViewRef.get().refreshViews();
                stickerAdapter.notifyDataSetChanged();
            }
        });
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v,
                                    int position,
                                    long id) {
                // Stores the opaque form, for example 0xFF0066CC for 0x66CC, which is the same
                // form colorAdapter compares against.
                viewModel.currentSubtitle.textColor = colors[position] | 0xFF000000;
                viewModel.revealViewRef.get().refreshViews();
                colorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A view holder kept in the row's tag, so recycled rows skip findViewById.
     */
    private class StickerHolder {
        public ImageView stickerImage;
        public View coverView;
    }

    private BaseAdapter stickerAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return stickerResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return stickerResIds[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, and the holder comes from its tag.
            StickerHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_sticker_grid_item, null);
                holder = new StickerHolder();
                holder.stickerImage = convertView.findViewById(R.id.sticker);
                holder.coverView = convertView.findViewById(R.id.cover);
                convertView.setTag(holder);
            } else {
                holder = (StickerHolder) convertView.getTag();
            }
            holder.stickerImage.setImageResource(stickerResIds[position]);
            if (viewModel != null) {
                // Visibility is set on both branches, so a recycled row never keeps a stale cover.
                if (backgroundResIds[position] == viewModel.currentSubtitle.backgroundResourceId) {
                    holder.coverView.setVisibility(VISIBLE);
                } else {
                    holder.coverView.setVisibility(GONE);
                }
            } else {
                holder.coverView.setVisibility(GONE);
            }
            return convertView;
        }
    };

    private class ColorHolder {
        public View colorView;
        public View selectedMark;
    }

    /**
     * Fills the color grid; a check mark shows on the swatch whose opaque color equals
     * currentSubtitle.textColor.
     */
    private BaseAdapter colorAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_color_grid_item, null);
                holder = new ColorHolder();
                holder.colorView = convertView.findViewById(R.id.color);
                holder.selectedMark = convertView.findViewById(R.id.selected);
                convertView.setTag(holder);
            } else {
                holder = (ColorHolder) convertView.getTag();
            }
            // Swatches are drawn opaque, since the array holds RGB without alpha.
            holder.colorView.setBackgroundColor(colors[position] | 0xFF000000);
            if (viewModel != null) {
                if ((colors[position] | 0xFF000000) == viewModel.currentSubtitle.textColor) {
                    holder.selectedMark.setVisibility(VISIBLE);
                } else {
                    holder.selectedMark.setVisibility(GONE);
                }
            } else {
                holder.selectedMark.setVisibility(GONE);
            }
            return convertView;
        }
    };

    /**
     * The grids are not rebound here; refreshAdapters does that.
     */
    public void setViewControllerModel(SubtitleViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
