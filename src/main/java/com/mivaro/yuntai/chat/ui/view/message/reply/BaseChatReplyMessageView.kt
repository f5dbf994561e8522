/*
 * Shows a chat message that quotes another message, handing the quote and reply text to a
 * ChatReplyView found in the subclass layout. initView must run before bindMessage, because
 * binding dereferences that view. Binding fills the view, then installs a touch listener that
 * enables the returned link spans on press and a click listener that passes the tap to the
 * adapter's menu handling.
 */
package com.mivaro.yuntai.chat.ui.view.message.reply

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.mivaro.yuntai.chat.R
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan
import com.mivaro.yuntai.chat.model.MsgEntity
import com.mivaro.yuntai.chat.model.SessionBean
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView

/**
 * Description: 回复消息
 */
open class BaseChatReplyMessageView : BaseStateMessageView {
    /**
     * Looked up in initView from the layout that getLayoutId supplies, and stays null until then.
     */
    private var replyContentLayout: ChatReplyView? = null

    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        super.initView()
        replyContentLayout = findViewById(R.id.reply_content_layout)
    }

    public override fun bindMessage(
        message: MsgEntity,
        msgList: List<MsgEntity>,
        position: Int,
        adapter: ChatMsgViewAdapter,
        sessionBean: SessionBean,
        activity: YunTaiChatBaseActivity
    ) {
        super.bindMessage(message, msgList, position, adapter, sessionBean, activity)
        // Collects link spans from the quote first, then the reply text, so the touch listener
        // below can enable them.
        val urlClickSpans = replyContentLayout!!.bindEntity(message, activity, isSelfMessage())
        replyContentLayout!!.setOnTouchListener(
            OnTouchListener { view: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    setSpansPressed(urlClickSpans, true)
                }
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires.
                false
            }
        )
        replyContentLayout!!.setOnClickListener { view -> adapter.bindMenuListeners(view, true, message.msgType, position, message) }
    }

    /**
     * 设置Span的可点击状态
     */
    fun setSpansPressed(urlSpans: List<ChatUrlClickSpan?>?, isclickable: Boolean) {
        // Null or empty lists and null entries are skipped, so any result of bindEntity can be
        // passed in directly.
        if (urlSpans != null && !urlSpans.isEmpty()) {
            for (urlclickspan in urlSpans) {
                if (urlclickspan == null) {
                    continue
                }
                urlclickspan.setClickable(isclickable)
            }
        }
    }

    override fun isSelfMessage(): Boolean {
        return true
    }
}
