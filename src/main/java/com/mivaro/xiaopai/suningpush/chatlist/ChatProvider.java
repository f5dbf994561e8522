/*
 * Supplies the set of view binders the chat list uses to render its message kinds. It passes the
 * context to four of them: chat text, user, anchor and gift. The system binder takes none.
 */
package com.mivaro.xiaopai.suningpush.chatlist;

import android.content.Context;

import com.mivaro.cyzt.chatlist.view.ChatItemProvider;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.AnchorViewBinder;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.ChatViewBinder;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.GiftViewBinder;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.SystemViewBinder;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.UserViewBinder;

/**
 * 提供聊天列表各类消息的ViewBinder
 */

public class ChatProvider extends ChatItemProvider {

    public ChatProvider(Context context) {
        super(context);
    }

    @Override
    public final ChatItemViewBinder[] createViewBinders() {
        // A new array with new binder instances is built on every call, and the order of the
        // entries is fixed here.
        return new ChatItemViewBinder[]{
                new ChatViewBinder(context),
                new UserViewBinder(context),
                new AnchorViewBinder(context),
                new GiftViewBinder(context),
                new SystemViewBinder()
        };
    }
}
