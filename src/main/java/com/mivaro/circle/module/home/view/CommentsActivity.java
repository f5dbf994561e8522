/*
 * Lists the comments on one piece of content and lets the user post a comment or reply to one. It
 * has two modes, chosen by the clickCommentBean extra. Without it, the list holds top-level
 * comments. With it, the page shows a single parent comment whose sub-comments are loaded into its
 * subCommentInfo. Paging uses the searchAfter cursor: preprocessResult builds it from the last
 * item's sortValue, loadData sends it, and refresh clears it. Posts and replies go through
 * CommentsController to commentCallback, which hides the input overlay and reloads on success.
 */
package com.mivaro.circle.module.home.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.mivaro.circle.R;
import com.mivaro.circle.module.home.adapter.BaseListAdapter;
import com.mivaro.circle.module.home.adapter.CommentAdapter;
import com.mivaro.circle.module.home.controller.CommentsController;
import com.mivaro.circle.module.home.model.BaseResult;
import com.mivaro.circle.module.home.model.CommentBean;
import com.mivaro.circle.module.home.model.CommentResult;
import com.mivaro.circle.module.home.widget.KeyboardLayout;
import com.mivaro.circle.utils.CircleStringUtil;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentsActivity extends BaseListActivity<CommentBean, CommentResult>
        implements View.OnClickListener {
    private FrameLayout publishReplyLayout;// 不回复时遮罩层
    private LinearLayout publishLayout;// 评论 发送布局
    private EditText publishEditText;// 评论输入框
    private TextView numberText;// 字数
    private TextView publishButton;// 发送
    private LinearLayout replyLayout;// 回复 发送布局
    private EditText replyEditText;// 回复输入框
    private TextView replyButton;// 回复 发送按钮
    private TextView publishReplyButton;// 直接评论
    private ScrollView scrollView;// 滑动布局
    private KeyboardLayout keyboardLayout;

    private String moduleCode;// 模块代码
    private String contentId;// 内容ID
    private String contentTitle;// 内容标题
    private String contentAuthor;// 作者
    /**
     * Paging cursor. It is emptied by refresh, then replaced with the JSON array form of the last
     * loaded item's sortValue, and read by loadData.
     */
    private volatile String searchAfter;
    /**
     * Set by a type 1 item click or, in sub-comment mode, by the direct-comment button. onClick
     * and replyComment read its fields, so it must be set before a reply is sent.
     */
    private CommentBean replyTarget;// 回复的目标
    /**
     * Non-null only on a page opened for one comment's sub-comments. It selects the sub-comment
     * query, the cursor format, the adapter flag and what the publish button does.
     */
    private CommentBean parentComment;//父评论

    @Override
    protected int getContentView() {
        return R.layout.activity_comments;
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The third argument is true only in sub-comment mode.
        return new CommentAdapter(this, contentAuthor, parentComment !=null);
    }

    @Override
    public View createContentView() {
        return findViewById(R.id.list_view);
    }

    @Override
    protected void initData() {
        loadingView.setNoMoreMessage(getString(R.string.no_data));
        loadingView.setFailMessage(getString(R.string.no_data));
        loadingView.hide();
        // refresh clears searchAfter before loading, so the first page is requested with an empty
        // cursor.
        refresh(true);
    }

    @Override
    protected void initView() {
        super.initView();
        publishReplyLayout = (FrameLayout) findViewById(R.id.publish_reply_layout);
        publishLayout = (LinearLayout) findViewById(R.id.publish_layout);
        publishEditText = (EditText) findViewById(R.id.et_publish);
        numberText = (TextView) findViewById(R.id.tv_num);
        publishButton = (TextView) findViewById(R.id.tv_publish);
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        replyEditText = (EditText) findViewById(R.id.et_reply);
        replyButton = (TextView) findViewById(R.id.tv_reply);
        publishReplyButton = (TextView) findViewById(R.id.tv_publish_reply);
        scrollView = (ScrollView) findViewById(R.id.comment_scroll_view);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.comment_keyboardlayout);

        publishButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        publishReplyButton.setOnClickListener(this);
        publishReplyLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        publishReplyButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Keeps the counter and the publish button in step with the text, enabling the button only
        // while the box is not empty. The 4-character minimum is checked later, in publishComment
        // and replyComment.
        publishEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputCount = s.length();
                showCount(inputCount);
                if (inputCount != 0)
                    publishButton.setEnabled(true);
                else
                    publishButton.setEnabled(false);
            }
        });

        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputCount = s.length();
                if (inputCount != 0) {
                    replyButton.setEnabled(true);
                } else {
                    replyButton.setEnabled(false);
                }
            }
        });

        // The hint shows contentAuthor as masked by CircleStringUtil.maskString.
        replyEditText.setHint("回复 " + CircleStringUtil.maskString(contentAuthor));
        ((TextView) findViewById(R.id.tv_title)).setText("评论列表");
        showCount(0);
        // The keyboard padding listener is installed only on API level 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            setupKeyboardListener();
        }

    }


    @Override
    public View getStatusBarView() {
        return findViewById(R.id.status_bar_view);
    }

    /**
     * Asks for 20 items after the searchAfter cursor. Top-level mode calls queryComments.
     * Sub-comment mode also sends the parent's commentId and calls querySubComments. Both pass the
     * base class's callback.
     */
    @Override
    protected void loadData(boolean showLoad) {
        if (showLoad)
            loadingView.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("moduleCode", moduleCode);
        map.put("pageSize", "20");
        map.put("contentId", contentId);
        map.put("searchAfter", searchAfter);
        if (null == parentComment) {
            CommentsController.getInstance(this).queryComments(map, callback);
        } else {
            map.put("commentId", parentComment.commentId);
            CommentsController.getInstance(CommentsActivity.this).querySubComments(map,
                    callback);
        }
    }


    /**
     * Builds the next cursor from the last item's sortValue. In top-level mode Gson serializes the
     * whole list. In sub-comment mode sortValue needs at least two String elements: the first is
     * normalized through BigDecimal, so "0042" becomes "42", and the second is copied as is,
     * giving an array such as ["42","abc"].
     */
    @Override
    protected boolean preprocessResult(CommentResult result) {
        if(null != result && null != result.getDatas() && result.getDatas().size()>0){
            CommentBean bean = result.getDatas().get(result.getDatas().size()-1);
            List sortValue = bean.sortValue;
            if (null == parentComment) {
                searchAfter = new Gson().toJson(sortValue);
            } else {
                String o1 = (String) sortValue.get(0);
                BigDecimal b1 = new BigDecimal(o1+"");
                String s1 = b1.toString();

                JsonArray jsonArray = new JsonArray();
                jsonArray.add(s1);

                Object o2 = sortValue.get(1);
                jsonArray.add((String)o2);
                searchAfter = jsonArray.toString();
            }
        }

        // 子评论页：把结果挂到父评论下，列表只显示父评论一项
        if (null != parentComment) {
            // On the first page the fetched list replaces the parent's subCommentInfo; on later
            // pages a clone of each fetched item is appended. Only this mode returns true.
            // Top-level mode returns false and leaves the result's data as it was.
            if (pageIndex == 0) {
                parentComment.subCommentInfo = result.getDatas();
            } else {
                List<CommentBean> remotedataList = result.getDatas();
                for (CommentBean cb : remotedataList) {
                    parentComment.subCommentInfo.add(cb.clone());
                }
            }
            List<CommentBean> list = new ArrayList<CommentBean>();
            list.add(parentComment);
            result.setDatas(list);
            return true;
        }

        return false;
    }

    @Override
    protected void refresh(boolean showProgressBar) {
        // Clearing the cursor before the base refresh keeps the reload from continuing after the
        // previous last item.
        searchAfter = "";
        super.refresh(showProgressBar);
    }

    /**
     * Shows the count against the 200 limit and colours the count and slash grey. For a count of
     * 12 the text is "12/200" and the span covers "12/", characters 0 to 3.
     */
    private void showCount(int count) {
        SpannableString spannableString = new SpannableString(count + "/200");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, (count + "/").length(), 33);
        numberText.setText(spannableString);
    }

    /**
     * Both send buttons reply to replyTarget with its commentId and userName, except in top-level
     * mode, where the publish button posts a new comment. The direct-comment button shows the
     * publish box and the overlay, and in sub-comment mode makes the parent the reply target.
     * Tapping the overlay hides it and keeps the typed text.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_reply == v.getId()) {
            String content = replyEditText.getText().toString();
            replyComment(replyTarget.commentId, replyTarget.userName, content);
        } else if (R.id.tv_publish == v.getId()) {
            if (null == parentComment) {
                publishComment();
            } else {
                String content = publishEditText.getText().toString();
                replyComment(replyTarget.commentId, replyTarget.userName, content);
            }
        } else if (R.id.tv_publish_reply == v.getId()) {
            replyLayout.setVisibility(View.GONE);
            publishLayout.setVisibility(View.VISIBLE);
            if (null != parentComment) {
                replyTarget = parentComment;
            }
            publishReplyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.publish_reply_layout == v.getId()) {
            publishReplyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set if the base
        // class's onCreate runs initView, createAdapter or initData. parentComment is set only
        // when clickCommentBean is a CommentBean, which is what itemClickListen passes for type 2.
        contentId = getExtraString("contentId");
        contentTitle = getExtraString("contentTitle");
        contentAuthor = getExtraString("contentAuthor");
        moduleCode = getExtraString("moduleCode");
        searchAfter = getExtraString("searchAfter");
        Object o = getExtraObject("clickCommentBean");
        if(o instanceof CommentBean){
            parentComment = (CommentBean) o;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the input overlay is open, Back closes it and consumes the key. Only when the
        // overlay is hidden does the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && publishReplyLayout.getVisibility() == View.VISIBLE) {
            publishReplyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 设置键盘切换时监听
     */
    public void setupKeyboardListener() {
        // Sets the bottom padding of the scroll view's first child to the reported keyboard height
        // and scrolls by that amount, so the input sits above the keyboard. Nothing happens when
        // the padding already matches.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean active, int paddingBottom) {
                Log.e("onKeyboardStateChanged", "isActive:" + active + " keyboardHeight:" + paddingBottom);
                if (scrollView.getChildAt(0).getPaddingBottom() != paddingBottom) {
                    scrollView.getChildAt(0).setPadding(0, 0, 0, paddingBottom);
                    scrollToPosition(paddingBottom);
                }
            }
        });
    }

    // 隐藏回复 发送布局 显示回复按钮
    public void hideReplyPanel() {
        loadingView.hide();
        publishReplyLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * ScrollView的自动滚动
     *
     * @param resetY y
     */
    private void scrollToPosition(final int resetY) {
        // Even with zero delay, postDelayed runs the scroll in a later message on the UI thread,
        // not inside the keyboard callback.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, resetY);
            }
        }, 0);
    }

    /**
     * 列表项点击：2 打开子评论列表，1 展开回复输入
     *
     * @param pos      位置
     * @param itemBean Bean
     */
    @Override
    public void itemClickListen(int pos, CommentBean itemBean, int type) {
        // For type 2 the item is serialized as clickCommentBean and becomes the new page's
        // parentComment, together with the same content extras. Types other than 1 and 2 are
        // ignored.
        if (2 == type) {
            Bundle bundle = new Bundle();
            bundle.putString("moduleCode", moduleCode);
            bundle.putString("contentId", contentId);
            bundle.putString("contentTitle", contentTitle);
            bundle.putString("contentAuthor", contentAuthor);
            bundle.putSerializable("clickCommentBean", itemBean);
            openActivity(CommentsActivity.class, bundle);
        } else if (1 == type) {
            replyLayout.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.GONE);
            publishReplyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            replyTarget = itemBean;
        }
    }

    /**
     * 评论接口回调
     */
    AjaxCallBack<BaseResult> commentCallback = new AjaxCallBackWrapper<BaseResult>(this) {
        @Override
        public void handleResult(BaseResult result) {
            hideReplyPanel();
            if (result != null) {
                if ("Y".equals(result.returnFlag)) {
                    publishEditText.setText("");
                    replyEditText.setText("");
                    Toast.makeText(getApplicationContext(), getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
                    refresh(true);
                } else {
                    if (!TextUtils.isEmpty(result.errorMsg)) {
                        Toast.makeText(getApplicationContext(), result.errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.network_error_openplatform, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            hideReplyPanel();
            Toast.makeText(getApplicationContext(), R.string.network_error_openplatform, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 文章评论等接口
     */
    public void publishComment() {
        loadingView.showLoading();
        String content = publishEditText.getText().toString();
        if (content.length() >= 4) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("moduleCode", moduleCode);
            map.put("contentId", contentId);
            map.put("content", content);
            map.put("contentTitle", contentTitle);
            map.put("contentAuthor", contentAuthor);
            CommentsController.getInstance(CommentsActivity.this).publishComment(map,
                    commentCallback);
        } else {
            loadingView.hide();
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.comment_reply_regex), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 回复接口
     *
     * @param replyId      id
     * @param replyName    name
     * @param replyContent 回复内容
     */
    public void replyComment(String replyId, String replyName,
                             String replyContent) {
        // Same 4-character rule as publishComment. When called from onClick, replyId and
        // parentCommentId both come from replyTarget.commentId, so they are equal.
        loadingView.showLoading();
        if (replyContent.length() >= 4) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("moduleCode", moduleCode);
            map.put("contentId", contentId);
            map.put("content", replyContent);
            map.put("replyCommentId", replyId);
            map.put("replyUserName", replyName);
            map.put("parentCommentId", replyTarget.commentId);
            CommentsController.getInstance(CommentsActivity.this).replyComment(map,
                    commentCallback);
        } else {
            loadingView.hide();
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.comment_reply_regex), Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
