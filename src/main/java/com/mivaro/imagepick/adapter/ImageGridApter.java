/*
 * Shows each image bean as a grid cell with a local-file thumbnail and, when multiSelect is false,
 * a numbered selection badge. The selection list is the shared one from ImageSelectObservable, so
 * picks made here are visible to any other code that uses that singleton. A badge tap toggles the
 * bean in that list, up to maxSelectCount, numbers it, redraws the changed cells and reports -1 to
 * the click listener. A card tap reports the cell's position. Each bean stores its last bound
 * position so that renumbering after a removal can redraw exactly the cells whose numbers moved.
 */
package com.mivaro.imagepick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.mivaro.imagepick.R;
import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.AnimateFirstDisplayListener;
import com.mivaro.imagepick.core.ImageLoaderHelper;
import com.mivaro.imagepick.core.ImageSelectObservable;

import java.util.List;

public class ImageGridApter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {
    /**
     * This is the same list object the singleton holds, not a copy, so adds and removes here
     * change the shared selection.
     */
    private List<ImageFolderBean> selectedBeans;

    private boolean multiSelect;
    private int maxSelectCount;

    public ImageGridApter(Context context, List<ImageFolderBean> beanList, boolean multi, int maxSelect) {
        super(context, beanList);
        multiSelect = multi;
        maxSelectCount = maxSelect;

        displayListener = new AnimateFirstDisplayListener();
        selectedBeans = ImageSelectObservable.getInstance().getSelectedBeans();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GridViewHolder holder = (GridViewHolder) viewHolder;
        final ImageFolderBean bean = items.get(position);
        // The position is stored on the bean so refreshSelectPositions can later notify this exact
        // cell.
        bean.position = holder.getAdapterPosition();

        loadImage(holder.picView, bean);
        updateSelectState(holder, bean);

        // These positions are captured at bind time, and the listeners keep them until the cell is
        // bound again.
        bindSelectClick(holder.selectValueView, bean, holder.getAdapterPosition());
        bindItemClick(holder.cardView, holder.getAdapterPosition());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.photo_grid_item, parent, false);
        return new GridViewHolder(itemView);
    }

    private void updateSelectState(GridViewHolder holder, ImageFolderBean bean) {
        // With multiSelect set, the badge is only hidden; the numbered badge and the overlay are
        // drawn only when multiSelect is false.
        if (multiSelect) {
            holder.selectView.setVisibility(View.INVISIBLE);
        } else {
            // ImageFolderBean does not override equals, so contains and remove match by object
            // identity.
            if (selectedBeans.contains(bean)) {
                holder.selectView.setEnabled(true);
                holder.selectView.setBackgroundResource(R.drawable.photo_select_oval_selector);
                // Shows the 1-based pick order; for example, the second bean picked shows 2.
                holder.selectView.setText(String.valueOf(bean.selectPosition));
                holder.foregroundView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setEnabled(false);
                holder.selectView.setBackgroundResource(R.drawable.icon_imgpick_default);
                holder.selectView.setText("");
                holder.foregroundView.setVisibility(View.GONE);
            }
        }
    }

    private void loadImage(ImageView imageView, ImageFolderBean bean) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bean.path), imageView, ImageLoaderHelper.getDisplayOptions(R.drawable.defaultpic), displayListener);
    }

    private void bindItemClick(View cardView, final int position) {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing at all, including the multi-select
                // add.
                if (null != itemClickListener) {
                    // This path appends the bean to the shared selection without checking
                    // maxSelectCount or whether the bean is already there.
                    if (multiSelect) {
                        selectedBeans.add(items.get(position));
                    }

                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    private void bindSelectClick(View selectValueView, final ImageFolderBean bean, final int position) {
        selectValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedBeans.contains(bean)) {
                    selectedBeans.remove(bean);
                    // Removing a bean shifts the later picks down, so the remaining ones are
                    // numbered again from 1.
                    refreshSelectPositions();

                } else {
                    // At the limit only a toast is shown. For example, with maxSelectCount 9 and 9
                    // beans picked, a tenth tap changes nothing.
                    if (selectedBeans.size() >= maxSelectCount) {
                        Toast.makeText(context, context.getResources().getString(R.string.publish_select_photo_max, maxSelectCount), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    selectedBeans.add(bean);

                    // The new number is the list size after the add, so the third bean picked gets
                    // selectPosition 3.
                    int selectNum = selectedBeans.size();
                    bean.selectPosition = selectNum;
                }

                // Redraws the tapped cell; on removal, the renumbered cells were already redrawn
                // above.
                notifyItemChanged(position);

                if (null != itemClickListener) {
                    // A value of -1 keeps badge taps apart from card taps, which pass a position
                    // of 0 or more.
                    itemClickListener.onItemClick(v, -1);
                }
            }
        });
    }

    // Renumbers the remaining selections from 1 and redraws their items
    private void refreshSelectPositions() {
        int position = 1;
        for ( ImageFolderBean bean : selectedBeans) {
            bean.selectPosition = position++;
            // Uses the position saved in onBindViewHolder. For example, after the 2nd of three
            // picks is removed, the old 3rd becomes 2 and its saved cell is redrawn.
            notifyItemChanged(bean.position);
        }
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<ImageFolderBean> getSelectedBeans() {
        return selectedBeans;
    }


    /**
     * selectView shows the number badge, while selectValueView is the tap target that toggles
     * selection.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        public View mainFrame;
        public ImageView picView;
        public TextView selectView;
        public ImageView foregroundView;
        public CardView cardView;

        public TextView selectValueView;

        public GridViewHolder(View view) {
            super(view);
            mainFrame = view.findViewById(R.id.main_frame_layout);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            selectView = (TextView) view.findViewById(R.id.tv_select);
            foregroundView = (ImageView) view.findViewById(R.id.iv_forgound);
            cardView = (CardView) view.findViewById(R.id.card_view);
            selectValueView = (TextView) view.findViewById(R.id.tv_select_v);
        }
    }
}
