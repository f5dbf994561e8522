/*
 * Binds search results to rows that show a title with the search keyword coloured blue, the
 * author's nickname and a rounded cover image. Each bind reads one SearchBean by position from the
 * data list inherited from BaseListAdapter. Empty title or nickname values clear their views, so
 * recycled rows never keep old text.
 */
package com.mivaro.circle.module.home.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.model.SearchBean;
import com.mivaro.circle.utils.ImageLoadUtils;

public class SearchAdapter extends BaseListAdapter<SearchBean> {

    @Override
    public void bindItemHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SearchBean searchBean = data.get(position);
        MyHolder myHolder = (MyHolder) holder;
        // An empty title clears the title view.
        if(!TextUtils.isEmpty(searchBean.title)) {
            // Only the first match is coloured. For the title "daily news" and the keyword "news",
            // start is 6 and the span covers characters 6 to 10, end exclusive. If the keyword is
            // absent, start is -1 and the title is shown plain.
            int start = searchBean.title.indexOf(searchBean.keyWord);
            SpannableString spannableString = new SpannableString(searchBean.title);
            if(start != -1) {
                // The exclusive flags keep the colour from spreading to text inserted at either
                // edge of the match.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007EFF")), start, start + searchBean.keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myHolder.titleView.setText(TextUtils.isEmpty(searchBean.title) ? "":spannableString);
        } else {
            myHolder.titleView.setText("");
        }
        myHolder.sourceView.setText(TextUtils.isEmpty(searchBean.nickname)?"":searchBean.nickname);
        ImageLoadUtils.getInstance(holder.itemView.getContext());
        // The cover URL and the ic_def_round drawable are passed to the shared image loader, which
        // draws into this row's picView.
        ImageLoadUtils.loadRoundImage(holder.itemView.getContext(),myHolder.picView,searchBean.coverPic,R.drawable.ic_def_round,3);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView sourceView;
        ImageView picView;

        public MyHolder(View view) {
            super(view);
            titleView = itemView.findViewById(R.id.tv_info_title);
            sourceView = itemView.findViewById(R.id.tv_source);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
