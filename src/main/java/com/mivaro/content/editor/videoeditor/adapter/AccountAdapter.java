/*
 * Shows the shared list of authorised accounts as list rows with an avatar and a name, reading
 * VideoConstant.mAuthUserInfoList by reference rather than keeping its own copy. A row whose
 * status is "0" is enabled. Tapping an enabled row highlights it, shows its check mark and passes
 * the account to AccountListCallback. Rows with any other status are greyed out, show a block
 * overlay and have no click handler.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the shared list reference, which may be null;
     * getCount and getItem treat null as an empty list.
     */
    List<AuthUserInfo> accountList = new ArrayList<>();
    Context mContext;
    AccountListCallback mCallback;

    public AccountAdapter(Context context, AccountListCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // This holds the same list object as VideoConstant, so changes made there appear once the
        // view rebinds its rows.
        this.accountList = VideoConstant.mAuthUserInfoList;
    }

    @Override
    public int getCount() {
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public Object getItem(int position) {
        if (accountList == null || accountList.size() <= position) return null;
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reads the shared list again, in case it was assigned after this adapter was built.
        if (accountList == null) {
            accountList = VideoConstant.mAuthUserInfoList;
        }

        // A position past the end returns null instead of a row.
        if (accountList.size() <= position) return null;

        // A new row is inflated once and its child views are cached in a ViewHolder tag; a
        // recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.az_item_account, null);
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_account_main);
            holder.ivHead = (RoundImageView) convertView.findViewById(R.id.iv_head_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_account_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_account_select);
            holder.rlBlock = (RelativeLayout) convertView.findViewById(R.id.rl_account_block);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AuthUserInfo info = accountList.get(position);
        // A null entry produces no row.
        if (info == null) return null;

        Glide.with(mContext).load(info.getHeadUrl()).into(holder.ivHead);
        holder.ivHead.setRoundRadius(DisplayUtil.dp2px(mContext, 22.5f));
        holder.tvName.setText(info.getContentNumName());

        // The check mark is hidden on every bind because a recycled row may still show it from an
        // earlier tap, so the selection look lasts only until the row is rebound.
        holder.ivSelect.setVisibility(View.GONE);

        // TextUtils.equals is null-safe, so a null status goes to the greyed-out branch.
        if (TextUtils.equals(info.getStatus(), "0")) {
            holder.rlBlock.setVisibility(View.GONE);
            holder.llMain.setBackgroundResource(R.drawable.az_bg_white_9);
            holder.ivHead.setAlpha(1.0f);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.az_color_222222));

            // The anonymous listener can only capture a final local, so the holder is copied into
            // one.
            final ViewHolder tempHolder = holder;
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this row's views change here; other rows keep their current look until
                    // they are rebound.
                    tempHolder.llMain.setBackgroundResource(R.drawable.az_bg_yellow_with_border_9);
                    tempHolder.ivSelect.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.onAccountSelect(info);
                    }
                }
            });
        } else {
            holder.rlBlock.setVisibility(View.VISIBLE);
            holder.llMain.setBackgroundResource(R.drawable.az_bg_grey_9);
            holder.ivHead.setAlpha(0.5f);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.az_ar_color_cccccc));
            // Removes any listener left on a recycled row that was enabled earlier, so a disabled
            // row cannot fire a selection.
            holder.llMain.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Receives the account from an enabled row when that row is tapped.
     */
    public interface AccountListCallback {
        void onAccountSelect(AuthUserInfo authUserInfo);
    }

    class ViewHolder {
        LinearLayout llMain;
        RoundImageView ivHead;
        TextView tvName;
        ImageView ivSelect;
        RelativeLayout rlBlock;
    }

}
