/*
 * Binds review records into list rows showing order id, star score, product name, buyer, review
 * text, an optional follow-up review, an optional shop reply and a reply button. The constructor
 * keeps the caller's list object, so the owner adds to or clears that same list and then notifies
 * the adapter. Each bind first hides the four optional blocks, then shows each one only when its
 * data and flags call for it. A tap on the reply button hands the review id back through
 * EventOnClickListener. While attached to a RecyclerView, the adapter also pauses image loading
 * during flings.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.commentmanage.commentlist.result.CommentList;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListHolder> {
    /**
     * Holds the list passed in, not a copy; a null argument is replaced by a new empty list, so
     * getItemCount never reads null.
     */
    private List<CommentList> comments;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives the review id when a reply button is tapped; the constructor does not check it for
     * null.
     */
    private EventOnClickListener clickListener;
    /**
     * Kept so onDetachedFromRecyclerView can remove the same listener it added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public CommentListAdapter(Context ctx, List<CommentList> list,
                              EventOnClickListener listener) {
        context = ctx;
        comments = list == null ? new ArrayList<CommentList>() : list;
        inflater = LayoutInflater.from(context);
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(CommentListHolder holder, final int position) {
        try {
            // Any exception while binding is swallowed; an unparsable score shows as zero stars.
            // The row then keeps what earlier steps set, plus whatever its recycled views held. A
            // null entry returns before anything is reset.
            final CommentList c = comments.get(position);
            if (EmptyUtil.isNull(c)) return;
            // Text fields that are empty become "" before display. Ids and flags keep their raw
            // values and are only tested later through TextUtils.equals or EmptyUtil checks.
            String orderId = EmptyUtil.isEmptyString(c.getOrderId()) ? "" : c.getOrderId();
            String score = c.getScore();
            final String cmmdtyName = EmptyUtil.isEmptyString(c.getCmmdtyName()) ? "" : c.getCmmdtyName();
            final String url = EmptyUtil.isEmptyString(c.getInfoUrl()) ? "" : c.getInfoUrl();
            final String productReviewId = c.getProductReviewId();

            String customerName = EmptyUtil.isEmptyString(c.getCustomerName()) ? "" : c.getCustomerName();
            String evaluationTime = EmptyUtil.isEmptyString(c.getEvaluationTime()) ? "" : c.getEvaluationTime();
            String evaluationContent = EmptyUtil.isEmptyString(c.getEvaluationContent()) ? "" : c.getEvaluationContent();

            //追加评内容
            String addReviewId = c.getAddReviewId();
            String addReviewTime = EmptyUtil.isEmptyString(c.getAddReviewTime()) ? "" : c.getAddReviewTime();
            String addReviewContent = EmptyUtil.isEmptyString(c.getAddReviewContent()) ? "" : c.getAddReviewContent();

            //回复
            String replyId = c.getReplyId();
            String replyTime = EmptyUtil.isEmptyString(c.getReplyTime()) ? "" : c.getReplyTime();
            String replyContent = EmptyUtil.isEmptyString(c.getReplyContent()) ? "" : c.getReplyContent();

            String defaultReviewFlag = c.getDefaultReviewFlag();
            String replyableFlag = c.getReplyableFlag();
            List<String> handles = c.getHandles();
            String index = c.getIndex();

            // A recycled holder may still show blocks from the row it last displayed, and the
            // steps below only ever switch blocks on. Hiding all four here first stops those
            // blocks from carrying over.
            holder.addReviewUpLayout.setVisibility(View.GONE);
            holder.addReviewDownLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
            holder.handlesLayout.setVisibility(View.GONE);

            holder.orderCodeView.setText(orderId);
            float floatScore;
            // The literal "null" is treated like a missing score, so a serialized null shows zero
            // stars.
            if (TextUtils.isEmpty(score) || score.equals("null")) {
                floatScore = 0.0f;
            } else {
                floatScore = DataFormatUtils.parseFloatSafe(score);
            }
            // A fractional part above one half is pulled down by 0.5: 4.7 becomes 4.2, while 4.5,
            // 4.3 and whole numbers pass unchanged. Zero and negative scores are skipped by the
            // first test.
            if (floatScore > 0 && floatScore % 1f > 0.5) {
                floatScore = (float) (floatScore - 0.5);
            }
            holder.scoreBar.setRating(floatScore);
            holder.commodityNameView.setText(cmmdtyName);
            // The link opens only for URLs that Utility.isUrl accepts. A missing link was
            // turned into the empty string above and goes through the same check.
            holder.commodityNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tracking runs only for accepted URLs, and its failure is logged without
                    // stopping the view intent.
                    if (Utility.isUrl(url)) {
                        try {
                            StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP007001), context.getString(R.string.click_code_MSOP007001A), context.getString(R.string.click_code_MSOP007001A002));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                }
            });
            // The buyer name follows a fixed prefix string, so an empty name still shows the
            // prefix.
            holder.customerNameView.setText("\u4e70\u5bb6\uff1a" + customerName);
            holder.evaluationTimeView.setText(evaluationTime);
            holder.evaluationContentView.setText(evaluationContent);

            //设置是否显示追评模块
            if (!EmptyUtil.isEmptyString(addReviewId)) {
                //设置追评显示位置，在回复模块上面，还是下面
                //追评内容
                holder.addReviewUpTimeView.setText(addReviewTime);
                // Both the upper and the lower copy get the same follow-up text, so that index
                // alone decides which copy becomes visible.
                holder.addReviewUpContentView.setText(addReviewContent);
                holder.addReviewDownTimeView.setText(addReviewTime);
                holder.addReviewDownContentView.setText(addReviewContent);

                // Index "1" puts the follow-up above only when there is no shop reply; with a
                // reply it goes below. "buyerFirst" always places it above and "shopFirst" always
                // below. Any other index, including null, leaves both blocks hidden even though
                // their text was set.
                if (TextUtils.equals("1", index)) {
                    if (!EmptyUtil.isEmptyString(addReviewId) && EmptyUtil.isEmptyString(replyId)) {
                        holder.addReviewUpLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.addReviewDownLayout.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals("buyerFirst", index)) {
                    holder.addReviewUpLayout.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("shopFirst", index)) {
                    holder.addReviewDownLayout.setVisibility(View.VISIBLE);
                }
            }

            //设置回复模块
            if (!EmptyUtil.isEmptyString(replyId)) {
                //回复内容
                holder.replyTimeView.setText(replyTime);
                holder.replyContentView.setText(replyContent);
                // The reply block depends only on replyId being present, separately from where the
                // follow-up was placed.
                holder.replyLayout.setVisibility(View.VISIBLE);
            }

            //设置回复按钮
            //判断是否是默认评价
            if (TextUtils.equals("1", defaultReviewFlag)) {

            } else {
                //是否可回复，0不可回复
                if (TextUtils.equals("0", replyableFlag)) {

                } else {
                    // The button is wired only when the flag is not "1", replyable is not "0", and
                    // handles holds "reply" after trimming. So " reply " matches while "Reply"
                    // does not. A duplicate "reply" entry just sets another listener of the same
                    // kind.
                    if (!EmptyUtil.isEmptyList(handles)) {
                        for (String handle : handles) {
                            if (!EmptyUtil.isEmptyString(handle)) {
                                if (TextUtils.equals("reply", handle.trim())) {
                                    holder.replyButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP007001), context.getString(R.string.click_code_MSOP007001A), context.getString(R.string.click_code_MSOP007001A001));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Passes the review id captured from this row's record
                                            // at bind time.
                                            clickListener.replyOnClick(productReviewId);
                                        }
                                    });
                                    holder.handlesLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public CommentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the parent's layout params apply
        // while RecyclerView adds the view itself.
        return new CommentListHolder(inflater.inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so it reflects the owner's latest changes once notified.
        return comments.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        //设置滑动加载图
        scrollListener = new RecyclerView.OnScrollListener() {
            /**
             * on scrolled
             *
             * @param recyclerView recycler view
             * @param dx           dx
             * @param dy           dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            /**
             * on scroll state changed
             *
             * @param recyclerView recycler view
             * @param newState     new state
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only SCROLL_STATE_SETTLING, the fling after the finger lifts, pauses image
                // requests. IDLE and DRAGGING both resume them, so images keep loading while the
                // user drags.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the field after removal means a repeated detach does nothing, and a later
        // attach stores a new listener.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * Finds every row view once, when the holder is created, so binding only sets text, visibility
     * and listeners. If an id is missing from item_comment_list, that field stays null, and
     * binding stops inside onBindViewHolder's catch.
     */
    public class CommentListHolder extends RecyclerView.ViewHolder {
        public TextView orderCodeView;
        public RatingBar scoreBar;
        public TextView commodityNameView;
        public TextView customerNameView;
        public TextView evaluationTimeView;
        public TextView evaluationContentView;
        //追评上
        public LinearLayout addReviewUpLayout;
        public TextView addReviewUpTimeView;
        public TextView addReviewUpContentView;
        //追评下
        public LinearLayout addReviewDownLayout;
        public TextView addReviewDownTimeView;
        public TextView addReviewDownContentView;

        //回复
        public LinearLayout replyLayout;
        public TextView replyTimeView;
        public TextView replyContentView;

        //回复按钮
        public RelativeLayout handlesLayout;
        public TextView replyButton;

        public CommentListHolder(View view) {
            super(view);
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            scoreBar = (RatingBar) view.findViewById(R.id.bar_score);
            commodityNameView = (TextView) view.findViewById(R.id.tv_commdty_name);
            customerNameView = (TextView) view.findViewById(R.id.tv_customer_name);
            evaluationTimeView = (TextView) view.findViewById(R.id.tv_evaluation_time);
            evaluationContentView = (TextView) view
                    .findViewById(R.id.tv_evaluation_content);
            addReviewUpLayout = (LinearLayout) view.findViewById(R.id.layout_add_review_up);
            addReviewUpTimeView = (TextView) view.findViewById(R.id.tv_add_review_time_up);
            addReviewUpContentView = (TextView) view.findViewById(R.id.tv_add_review_content_up);
            addReviewDownLayout = (LinearLayout) view.findViewById(R.id.layout_add_review_down);
            addReviewDownTimeView = (TextView) view.findViewById(R.id.tv_add_review_time_down);
            addReviewDownContentView = (TextView) view.findViewById(R.id.tv_add_review_content_down);

            replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
            replyTimeView = (TextView) view.findViewById(R.id.tv_replytime);
            replyContentView = (TextView) view.findViewById(R.id.tv_reply_content);

            handlesLayout = (RelativeLayout) view.findViewById(R.id.layout_handles);
            replyButton = (TextView) view.findViewById(R.id.tv_reply_btn);

        }

    }

    /**
     * Callback for the reply button; reviewId is the record's productReviewId as returned, which
     * may be null or empty.
     */
    public interface EventOnClickListener {
        void replyOnClick(String reviewId);
    }
}
