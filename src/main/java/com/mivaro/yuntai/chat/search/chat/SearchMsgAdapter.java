/*
 * Binds message search results to list rows that show the sender avatar, sender name, time and
 * content, with the keyword highlighted. The activity supplies custNo and the two avatar URLs at
 * construction, and the keyword before each search. onBindViewHolder passes these, with whether
 * the row is last, to the view holder's bind, which fills the row's views from one result.
 */
package com.mivaro.yuntai.chat.search.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.base.BaseAdapter;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetMsgSearchData;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.Map;

public class SearchMsgAdapter extends BaseAdapter<GetMsgSearchData> {

    private String custNo;
    private String userHeaderUrl;
    private String transferHeaderUrl;

    /**
     * Set through setKeyword; when empty or null, content is shown without highlighting.
     */
    private String keyword;

    public SearchMsgAdapter(String custNo, String userHeaderUrl, String transferHeaderUrl) {
        this.custNo = custNo;
        this.userHeaderUrl = userHeaderUrl;
        this.transferHeaderUrl = transferHeaderUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
            // isLastItem compares against this adapter's own count, so the final result row hides
            // its divider.
            viewHolder.bind(getItem(position), keyword, custNo, userHeaderUrl, transferHeaderUrl, position == getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SearchItemViewHolder(inflater.inflate(R.layout.yt_search_chat_item_search, parent, false));
    }

    private static class SearchItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private View dividerView;

        private SearchItemViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        private void bind(GetMsgSearchData searchData, String keyword, String custNo, String userHeaderUrl, String transferHeaderUrl, boolean isLastItem) {
            if (searchData == null) {
                return;
            }
            Context context = itemView.getContext();
            // The avatar target size is 20 dp converted to pixels for the device.
            int defaultSize = YXDimenUtils.dip2px(context, 20.0F);

            // The avatar is only set when custNo is known. A sender equal to custNo gets
            // userHeaderUrl loaded with the customer placeholder, and any other sender gets a
            // local drawable.
            if (!TextUtils.isEmpty(custNo)) {
                if (custNo.equals(searchData.getFrom())) {
                    YXImageUtils.displayImageWithSize(
                            context, avatarView, userHeaderUrl,
                            R.drawable.yt_icon_default_customer, null, defaultSize, defaultSize);
                } else {
                    Map<String, Integer> headImageMap = YunTaiChatConfig.getInstance(context).getHeadImageMap();
                    // transferHeaderUrl is used as a key into the configured map of drawable ids,
                    // not loaded as an image. A missing or non-positive id, such as 0, falls back
                    // to the colleague drawable.
                    Integer res = headImageMap.get(transferHeaderUrl);
                    if (res == null) {
                        avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                    } else if (res > 0) {
                        avatarView.setImageResource(res);
                    } else {
                        avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                    }
                }
            }

            nameView.setText(searchData.getFromName());

            // The time is only set when it is positive, otherwise the time text is cleared.
            if (searchData.getCreateTime() > 0) {
                timeView.setText(DataUtils.formatChatTime(searchData.getCreateTime()));
            } else {
                timeView.setText("");
            }

            // With a keyword, the content goes through ViewUtils.highlightKeyword and the returned
            // CharSequence is shown.
            if (TextUtils.isEmpty(keyword)) {
                contentView.setText(searchData.getMsgContent());
            } else {
                CharSequence chatContent = ViewUtils.highlightKeyword(searchData.getMsgContent(), keyword);
                contentView.setText(chatContent);
            }

            // Set on every bind, since a recycled holder can carry the previous row's visibility.
            dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }

    }
}
