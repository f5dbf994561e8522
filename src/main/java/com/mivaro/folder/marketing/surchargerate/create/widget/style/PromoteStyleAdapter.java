/*
 * Two-level list adapter: each row is a style group with a name, an expand flag and a nested
 * three-column grid of sub tags backed by a new PromoteStyleSubAdapter. The selected tag code and
 * name are kept here across all groups. Each bind passes them down so the matching sub item shows
 * as checked, and a sub-item click records the new selection here and clears checked flags in
 * other groups. The expand state is stored on each PromoteStyleResult, so it survives view
 * recycling.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleResult;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleSubItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class PromoteStyleAdapter extends RecyclerView.Adapter<PromoteStyleAdapter.VioHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PromoteStyleResult> styleList = new ArrayList<>();
    private String selectedTagCode;
    private String selectedTagName;

    public PromoteStyleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public String getSelectedTagCode() {
        return selectedTagCode;
    }

    public String getSelectedTagName() {
        return selectedTagName;
    }

    @Override
    public void onBindViewHolder(@NonNull final VioHolder holder, int position) {
        final PromoteStyleResult style = styleList.get(position);
        holder.nameText.setText(style.getTagName());
        // A fresh layout manager and sub adapter on every bind; the sub adapter holds the same
        // item objects as this group's sub list, so flags cleared later in the click handler
        // affect what it shows.
        holder.subRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        PromoteStyleSubAdapter subAdapter = new PromoteStyleSubAdapter(context);
        subAdapter.setDatas(style.getSubList());
        // The selection is passed down only when both code and name are non-empty; otherwise the
        // sub adapter's selection stays null and every item binds unchecked.
        if (!TextUtils.isEmpty(selectedTagCode) && !TextUtils.isEmpty(selectedTagName)) {
            subAdapter.setSelectedTagCode(selectedTagCode);
            subAdapter.setSelectedTagName(selectedTagName);
        }
        subAdapter.setCateItemClickListener(new PromoteStyleSubAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, PromoteStyleSubItem item, String tagCode) {
                // Sends a click statistics event with the clicked item's code formatted into its
                // last argument.
                StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop049005),
                        context.getString(R.string.click_code_msop049005A),
                        String.format(context.getString(R.string.click_code_msop049005A001_x) , item.getTagCode()));
                // Every group whose code differs from the tagCode passed in has all its sub items
                // unchecked and is queued for rebinding; for example, with groups "A" and "B" and
                // tagCode "A1", both groups are cleared and rebound.
                for (int firstIndex = 0; firstIndex < styleList.size(); firstIndex++) {
                    String parentCode = styleList.get(firstIndex).getTagCode();
                    List<PromoteStyleSubItem> subList = styleList.get(firstIndex).getSubList();
                    if (!parentCode.equals(tagCode)) {
                        for (int i = 0; i < subList.size(); i++) {
                            subList.get(i).setChecked(false);
                        }
                        PromoteStyleAdapter.this.notifyItemChanged(firstIndex);
                    }
                }

                // Set after the loop but before the queued rebinds run, so the rebound rows check
                // only the item whose name and code match this new selection.
                PromoteStyleAdapter.this.selectedTagCode = item.getTagCode();
                PromoteStyleAdapter.this.selectedTagName = item.getTagName();
            }
        });
        holder.subRecyclerView.setAdapter(subAdapter);
        // The view is restored from the data's flag because a recycled holder may still show
        // another group's state.
        if (style.isClose()) {
            holder.flagImage.setBackgroundResource(R.drawable.sr_ic_packup);
            holder.subRecyclerView.setVisibility(View.GONE);
        } else {
            holder.flagImage.setBackgroundResource(R.drawable.sr_ic_expand);
            holder.subRecyclerView.setVisibility(View.VISIBLE);
        }
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag and updates the views directly, without a notify, so the
                // nested grid is not rebuilt.
                if (style.isClose()) {
                    style.setClose(false);
                    holder.flagImage.setBackgroundResource(R.drawable.sr_ic_expand);
                    holder.subRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    style.setClose(true);
                    holder.flagImage.setBackgroundResource(R.drawable.sr_ic_packup);
                    holder.subRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return styleList.size();
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_promote_style, parent, false);
        return new VioHolder(view);
    }


    /**
     * Caches the group row's header, name, expand icon and nested grid views.
     */
    public class VioHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private RecyclerView subRecyclerView;
        private TextView nameText;
        private ImageView flagImage;

        public VioHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.sr_lin_promote_style_parent);
            nameText = view.findViewById(R.id.sr_promote_style_parent_name);
            flagImage = view.findViewById(R.id.sr_promote_style_parent_flag);
            subRecyclerView = view.findViewById(R.id.sr_rv_promote_style_sub);
        }
    }

    /**
     * 设置code
     * @param selectedTagCode code
     */
    public void setSelectedTagCode(String selectedTagCode) {
        this.selectedTagCode = selectedTagCode;
    }

    /**
     * 设置name
     * @param selectedTagName name
     */
    public void setSelectedTagName(String selectedTagName) {
        this.selectedTagName = selectedTagName;
    }

    /**
     * 设置数据
     * @param list 数据
     */
    public void setDatas(List<PromoteStyleResult> list) {
        // Copies into the adapter's own list; the caller's list object is not kept, and null
        // yields an empty list.
        styleList.clear();
        if (list != null) {
            styleList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
