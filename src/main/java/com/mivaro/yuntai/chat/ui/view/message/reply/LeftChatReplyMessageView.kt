/*
 * Binds reply messages from the other party by supplying its own left-side layout, and inherits
 * all binding from BaseChatReplyMessageView.
 */
package com.mivaro.yuntai.chat.ui.view.message.reply

import android.content.Context
import android.util.AttributeSet
import com.mivaro.yuntai.chat.R

/**
 * Description: 对方消息-回复
 */
class LeftChatReplyMessageView : BaseChatReplyMessageView {
    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.item_chat_reply_left_view
    }

    override fun isSelfMessage(): Boolean {
        return true
    }
}
