/*
 * Binds a list of sub-comments, each row showing a masked nickname, the comment text and a
 * relative publish time. Unless showAll is set, only the first five comments get rows. Dividers
 * appear between rows, and the last row's divider depends on showLastLine. The reply view is
 * always hidden here.
 */
package com.mivaro.circle.module.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.model.CommentBean;
import com.mivaro.circle.utils.CircleStringUtil;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.circle.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.Date;

public class SubCommentAdapter extends BaseListAdapter<CommentBean> {

    private boolean showLastLine; //最后一条是否显示线

    /**
     * Both flags are fixed at construction; showAll is also public and can be changed later, but
     * RecyclerView only sees a new count after it is notified.
     */
    public SubCommentAdapter(boolean showLastLine,boolean showAll) {
        this.showLastLine = showLastLine;
        this.showAll = showAll;
    }

    @Override
    public void bindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The nickname goes through maskString before display instead of being shown as stored.
        myHolder.nameView.setText(CircleStringUtil.maskString(data.get(position).nickname));
        myHolder.contentView.setText(EmptyUtil.nullToEmpty(data.get(position).contentDes));
        if(TextUtils.isEmpty(data.get(position).publishTime)){
            myHolder.timeView.setText("");
        }else{
            String timeStr = data.get(position).publishTime;
            // publishTime is read as epoch milliseconds in decimal form; BigDecimal accepts forms
            // like "1700000000000.0" or exponent notation, and any fraction is dropped by
            // toBigInteger. A non-numeric string throws NumberFormatException here.
            BigDecimal ms = new BigDecimal(timeStr);
            Date date = new Date(ms.toBigInteger().longValue());

            String formatStr = TimeUtil.formatDateTime(date, new Date());
            myHolder.timeView.setText(formatStr);
        }

        // A single comment never gets a divider. Otherwise the last visible row, which is position
        // 4 when the list is capped at five, hides its divider unless showLastLine is true, and
        // every other row shows one.
        if(data.size()<=1) {
            myHolder.dividerView.setVisibility(View.GONE);
        } else if(position == getItemCount()-1 && !showLastLine ) {
            myHolder.dividerView.setVisibility(View.GONE);
        } else {
            myHolder.dividerView.setVisibility(View.VISIBLE);
        }
        myHolder.replyView.setVisibility(View.GONE);
    }

    public boolean showAll;

    @Override
    public int getItemCount() {
        if(showAll) {
            return data.size();
        }else {
            // The cap means seven comments give five rows while showAll is false, and a list of
            // three gives three.
            return data.size()<=5?data.size():5;
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_comment, parent, false));
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView replyView;
        public View dividerView;

        public MyHolder(View view) {
            super(view);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_comment);
            timeView = itemView.findViewById(R.id.tv_time);
            replyView = itemView.findViewById(R.id.reply);
            dividerView = itemView.findViewById(R.id.span_line);
            TextView authView = itemView.findViewById(R.id.tv_auth);
        }
    }
}
