/*
 * Shows the account list in the left drawer and turns taps on its rows into calls on an
 * OnItemClickListener. Each row shows the account picture in an AccountIcView, the account name
 * and a type label. The picture is darkened with an expired label when the account's expired flag
 * is "1". A long press on any row flips one adapter-wide edit mode and rebinds every row, which
 * shows or hides the delete icons. Tapping a delete icon reports the row position, and tapping the
 * row itself reports the account to switch to.
 */
package com.mivaro.msop.ui.drawerleft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.drawerleft.widgets.AccountIcView;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;

import java.util.List;

/**
 * 账号列表
 */
public class LeftDrawerMainAdapter extends RecyclerView.Adapter<LeftDrawerMainAdapter.Holder> {

    private Context context;
    /**
     * Binding and clicks read this list directly by position, and nothing here notifies the
     * adapter when it changes, so callers that edit it must notify.
     */
    public List<AccountBean> accounts;
    private OnItemClickListener itemClickListener;
    /**
     * Shared by all rows: while true, every bound row shows its delete icon.
     */
    private boolean editMode = false;

    public LeftDrawerMainAdapter(Context context, List<AccountBean> accounts, OnItemClickListener listener) {
        this.context = context;
        this.accounts = accounts;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AccountBean model = accounts.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed last.
        if (model == null) {
            return;
        }

        ImageLoadUtils.getInstance(context)
                .loadImage(holder.cover, model.getAccountPic(), R.drawable.yt_logo_default);
        // For accounts that have not expired the shade text is cleared explicitly. Rows are
        // recycled, so otherwise a row could keep an earlier account's expired label.
        if ("1".equalsIgnoreCase(model.getExpired())) {
            holder.cover.setShadeText(context.getResources().getString(R.string.app_has_expired_text));
        } else {
            holder.cover.setShadeText("");
        }
        holder.nameView.setText(model.getAccountName());

        holder.shopTypeView.setText(accountTypeLabel(model.getAccountType()));
        holder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * "3" gives the main-account label and "2" the sub-account label; anything else, null
     * included, gives an empty string.
     */
    private String accountTypeLabel(String type) {
        if ("3".equalsIgnoreCase(type)) {
            return "主账号";
        } else if ("2".equalsIgnoreCase(type)) {
            return "子账号";
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context)
                .inflate(R.layout.app_item_account, parent, false));
        // Listeners are attached once per holder, not on every bind, so they look up the current
        // position when clicked instead of keeping the position they were bound to.
        bindClickListeners(holder);
        return holder;
    }

    private void bindClickListeners(Holder holder) {
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(this::onItemLongClick);
        holder.deleteIcon.setOnClickListener(v -> onDeleteClick(holder, v));
    }

    private void onItemClick(Holder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or is waiting
        // for layout, and such clicks are ignored.
        if (adapterPosition < 0) return;
        itemClickListener.onExchangeAccount(accounts.get(adapterPosition));
    }

    private boolean onItemLongClick(View changeView) {
        // The listener gets the mode before it flips, so false here means edit mode is being
        // entered.
        itemClickListener.onEditAccount(editMode);
        editMode = !editMode;
        // Rebinding every row is what applies the new mode to all the delete icons.
        notifyDataSetChanged();
        return true;
    }

    private void onDeleteClick(Holder holder, View delView) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) return;
        // Only the position is reported; the adapter itself neither removes the entry nor
        // notifies.
        itemClickListener.onDelAccount(adapterPosition);
    }

    public interface OnItemClickListener {
        /**
         * 切换账号
         *
         * @param model 账号数据
         */
        void onExchangeAccount(AccountBean model);

        /**
         * 进入编辑账号模式
         *
         * @param isEditMode 是否为编辑态
         */
        void onEditAccount(boolean isEditMode);

        /**
         * 删除账号
         *
         * @param position 账号位置
         */
        void onDelAccount(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private AccountIcView cover;
        private TextView nameView;
        private TextView shopTypeView;
        private ImageView deleteIcon;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.account_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            shopTypeView = itemView.findViewById(R.id.tv_shop_type);
            deleteIcon = itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * Unlike the long press, this neither rebinds rows nor calls the listener, so the delete icons
     * change only on the next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
