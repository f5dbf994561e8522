package com.mivaro.xiaopai.suningpush.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.ChatListView;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.suningpush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The live screens show chat messages through ChatListView with this module's ChatProvider: a
 * viewer's message becomes a row "name  message" in the room's font; a type no binder knows is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatListRowsTest {

    @Test
    public void aViewersMessageBecomesARowAndAnUnknownTypeIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's start (LzSdkMdImpl.initializeLogic) sets up ScreenUtil before any screen.
        ScreenUtil.init(activity.getApplication());
        ChatListView list = new ChatListView(activity);
        activity.setContentView(list);
        list.setChatItemProvider(new ChatProvider(activity));
        ChatRoomInfo info = new ChatRoomInfo();
        info.getExtras().put("STYLE", "STYLE_DARK");
        info.getExtras().put("FONT", "FONT_LARGE");
        info.getExtras().put("MEMBER_CODE", "me");
        list.setChatRoomInfo(info);

        ChatBean bean = new ChatBean();
        bean.setUserId("u2");
        bean.setUname("Tom");
        bean.setMessage("hello");
        ChatMsgItem<ChatBean> message = new ChatMsgItem<>();
        message.type = "CommonText";
        message.data = bean;
        ChatMsgItem<String> unknown = new ChatMsgItem<>();
        unknown.type = "NoSuchType";
        unknown.data = "ignored";
        list.addItem(unknown);
        list.addItem(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.getChildAt(0).findViewById(R.id.textView);
        assertEquals("Tom  hello", row.getText().toString());
        float largeFont = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics());
        assertEquals(largeFont, row.getTextSize(), 0.01f);
    }
}
