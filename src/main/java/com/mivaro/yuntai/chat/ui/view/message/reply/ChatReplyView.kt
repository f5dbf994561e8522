/*
 * Renders the quoted text and reply text of a reply message inside an inflated layout, using a
 * color set chosen by the isSelf flag. The constructor inflates the child views and fetches the
 * GIF resource map once, so later calls can dereference them. bindEntity colors the views, then
 * runs each text through setTextWithLinks, which normalizes web addresses and builds expression
 * and link spans. It returns those spans so the caller can toggle them.
 */
package com.mivaro.yuntai.chat.ui.view.message.reply

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mivaro.yuntai.chat.R
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr
import com.mivaro.yuntai.chat.model.GifResouseEntity
import com.mivaro.yuntai.chat.model.MsgEntity
import com.mivaro.yuntai.chat.utils.ExpressionUtil
import com.mivaro.yuntai.chat.utils.GoodsUrlUtil
import com.mivaro.yuntai.chat.utils.YXViewUtils
import java.util.ArrayList
import java.util.HashMap

class ChatReplyView : FrameLayout {
    private var replyNickname: TextView? = null
    private var replyQuote: TextView? = null
    private var replyContent: TextView? = null
    private var dividerLine: View? = null
    /**
     * Fetched once at construction and reused for every text passed to ExpressionUtil.
     */
    private var gifResMap: HashMap<String, GifResouseEntity>? = null

    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated without a parent and attached afterwards with addView below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.group_reply_view, null)
        replyNickname = rootView.findViewById(R.id.reply_nickname)
        YXViewUtils.setViewVisibility(replyNickname, View.GONE) // 隐藏昵称

        replyQuote = rootView.findViewById(R.id.reply_quote)
        replyContent = rootView.findViewById(R.id.reply)
        dividerLine = rootView.findViewById(R.id.divider_line)
        addView(rootView)
        gifResMap = GifExpressionViewMgr.getGifresMap()
    }

    private fun setTextWithLinks(text: String, textView: TextView, activity: YunTaiChatBaseActivity, isSelf: Boolean): List<ChatUrlClickSpan?>? {
        // Empty text is still assigned so the view no longer shows earlier text, and null is
        // returned rather than an empty list.
        if (TextUtils.isEmpty(text)) {
            textView.text = text
            return null
        }
        var urls = text
        if (GoodsUrlUtil.isUrlLink(urls)) {
            urls = GoodsUrlUtil.stripUrlPrefix(urls)
        }
        if (!TextUtils.isEmpty(urls) && urls.startsWith("www.")) {
            urls = "http://$urls"
        }
        val sb = SpannableStringBuilder(urls)
        // The spans are built into sb, and the builder rather than the plain string is set on the
        // view so they take effect.
        val clickSpans = ExpressionUtil.buildSpansWithOptions(activity, gifResMap, urls, textView, sb, 50, false, isSelf)
        textView.text = sb
        return clickSpans
    }

    fun bindEntity(entity: MsgEntity?, activity: YunTaiChatBaseActivity, isSelf: Boolean): List<ChatUrlClickSpan?>? {
        // isSelf selects the grey and near-black color set, and otherwise white-toned colors are
        // used. The nickname is colored too, although initView hid it.
        if (isSelf) {
            replyNickname!!.setTextColor(ContextCompat.getColor(context, R.color.yx_color_CC999999))
            replyQuote!!.setTextColor(ContextCompat.getColor(context, R.color.yx_color_666666))
            replyContent!!.setTextColor(ContextCompat.getColor(context, R.color.yx_color_222222))
            dividerLine!!.setBackgroundColor(ContextCompat.getColor(context, R.color.yx_color_1A000000))
        } else {
            replyNickname!!.setTextColor(ContextCompat.getColor(context, R.color.yx_color_CCFFFFFF))
            replyQuote!!.setTextColor(ContextCompat.getColor(context, R.color.yx_color_CCFFFFFF))
            replyContent!!.setTextColor(ContextCompat.getColor(context, R.color.yx_white))
            dividerLine!!.setBackgroundColor(ContextCompat.getColor(context, R.color.yx_color_80FFFFFF))
        }
        // A null entity leaves the colors applied but both texts untouched, and returns null.
        entity?.let { entity1 ->
            val clickableList: MutableList<ChatUrlClickSpan?> = ArrayList()
            val quoteSpans = setTextWithLinks(entity1.msgQuote, replyQuote!!, activity, isSelf)
            if (quoteSpans != null) {
                clickableList.addAll(quoteSpans)
            }
            val contentSpans = setTextWithLinks(entity1.msgContent, replyContent!!, activity, isSelf)
            if (contentSpans != null) {
                clickableList.addAll(contentSpans)
            }
            return clickableList
        }
        return null
    }

    fun setContentLongClickListener(callback: LongClickCallback?) {
        // Both text views forward to the same callback, which may be null. Returning false reports
        // the long press as not consumed.
        replyQuote!!.setOnLongClickListener { v ->
            callback?.callback()
            false
        }
        replyContent!!.setOnLongClickListener { v ->
            callback?.callback()
            false
        }
    }

    /**
     * Single-method callback invoked on a long press of the quote or the reply text.
     */
    interface LongClickCallback {
        fun callback()
    }
}
