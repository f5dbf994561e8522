/*
 * Comment list adapter built on BaseListAdapter. Each row shows a masked nickname, the comment
 * text, a publish time relative to now and, when present, a nested list of sub-comments. The
 * adapter handles clicks on the reply icon and on the more-replies text itself, reporting them
 * through the inherited ItemClickListen as type 1 and type 2. The base class reports a tap on the
 * row itself as type 0. hideReply hides the reply icon and the more-replies prompt, and
 * currentNickname decides which rows show authView.
 */
package com.mivaro.circle.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.model.CommentBean;
import com.mivaro.circle.utils.CircleStringUtil;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.circle.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentBean> implements View.OnClickListener{
    public String currentNickname;
    public boolean hideReply=false;
    public Context context;
    public CommentAdapter(Context context, String nickname, boolean hideReply) {
        this.currentNickname = nickname;
        this.hideReply = hideReply;
        this.context=context;
    }
    @Override
    public void bindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder=(MyHolder)holder;
        final CommentBean bean=data.get(position);
        myholder.nameView.setText(CircleStringUtil.maskString(bean.nickname));
        myholder.commentView.setText(EmptyUtil.nullToEmpty(bean.contentDes));
        if(TextUtils.isEmpty(bean.publishTime)){
            myholder.timeView.setText("");
        }else {
            // publishTime is parsed as a decimal number of epoch milliseconds, and any fraction is
            // dropped; for example "12345.6" becomes 12345. A non-numeric string makes BigDecimal
            // throw NumberFormatException.
            String times=bean.publishTime;
            BigDecimal objBigDecimal = new BigDecimal(times);
            long l = objBigDecimal.toBigInteger().longValue();
            long mills = l;
            Date date = new Date(mills);
            String s = TimeUtil.formatDateTime(date, new Date());
            myholder.timeView.setText(s);
        }
        List<CommentBean> commentBeans= bean.subCommentInfo;
        if(commentBeans!=null&&commentBeans.size()>0){
            myholder.subLayout.setVisibility(View.VISIBLE);
            myholder.spanLine.setVisibility(View.GONE);
            // The first flag is true only when there are more than 5 replies and replies are not
            // hidden, the same condition that shows the prompt below.
            SubCommentAdapter adapter=new SubCommentAdapter(bean.replyTotal>5&&!hideReply,hideReply);
            adapter.setDatas(commentBeans);
            myholder.childCommentsView.setAdapter(adapter);
            // A fresh adapter and layout manager are created on every bind, so a recycled row
            // never keeps the previous comment's replies.
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            myholder.childCommentsView.setLayoutManager(manager);
            if(bean.replyTotal>5&&!hideReply){
                myholder.replyCountView.setVisibility(View.VISIBLE);
                // Example: replyTotal 8 shows 还有3条回复, because 8 - 5 = 3.
                myholder.replyCountView.setText("还有"+(bean.replyTotal-5)+"条回复");
            }else {
                myholder.replyCountView.setVisibility(View.GONE);
            }
        }else {
            myholder.subLayout.setVisibility(View.GONE);
            // The divider is set visible only on rows that are not the last. The last row hides
            // it.
            if(position!=data.size()-1){
                myholder.spanLine.setVisibility(View.VISIBLE);
            }else {
                myholder.spanLine.setVisibility(View.GONE);
            }
        }
        // The bind-time position is stored as the tag and read back in onClick to find the bean.
        myholder.replyView.setTag(position);
        myholder.replyCountView.setTag(position);
        myholder.replyView.setOnClickListener(this);
        myholder.replyCountView.setOnClickListener(this);
       // Only the reply icon depends on hideReply here; replyCountView visibility is set solely in
       // the sub-comment branch above.
       myholder.replyView.setVisibility(hideReply?View.GONE:View.VISIBLE);
        // authView is shown only when the nickname equals currentNickname exactly; a null nickname
        // hides it.
        if(bean.nickname!=null){
            myholder.authView.setVisibility(bean.nickname.equals(currentNickname)?View.VISIBLE:View.GONE);
        }else {
            myholder.authView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in bindItemHolder; the reply icon reports type 1 and the
        // reply-count text reports type 2.
        int clickPos=(int)v.getTag();
        if(itemClickListener!=null ){
            if(R.id.reply==v.getId()){
                itemClickListener.itemClickListen(clickPos,data.get(clickPos),1);
            }else if(R.id.tv_reply_count==v.getId()){
                itemClickListener.itemClickListen(clickPos,data.get(clickPos),2);
            }
        }
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView authView;
        public TextView commentView;
        public TextView replyCountView;//点击展开更多回复
        public TextView timeView;
        public TextView replyView;//回复图标
        public RecyclerView childCommentsView;//子评论
        public LinearLayout subLayout;
        public View spanLine;
        public MyHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_name);
            authView=itemView.findViewById(R.id.tv_auth);
            commentView=itemView.findViewById(R.id.tv_comment);
            timeView=itemView.findViewById(R.id.tv_time);
            replyView=itemView.findViewById(R.id.reply);
            childCommentsView=itemView.findViewById(R.id.child_comments);
            subLayout=itemView.findViewById(R.id.layout_sub);
            replyCountView=itemView.findViewById(R.id.tv_reply_count);
            spanLine=itemView.findViewById(R.id.span_line);
        }
    }
}
