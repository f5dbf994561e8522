package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import com.mivaro.yuntai.chat.network.http.logical.NewUploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor;
import com.mivaro.yuntai.chat.utils.GoodsUrlUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat jobs: a goods link in a message shows as its name, and an upload's answer reaches the
 * sender as the uploaded URL or as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatJobsTest {

    @Test
    public void goodsLinksShowTheirNames() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        String shown = GoodsUrlUtil.setGoodsLinkText(view,
                "see $goodsId=123&name=Phone$ and $channelId=8$ or $plain$");
        assertEquals("see Phone and 转人工客服 or ", shown);
        assertEquals(shown, view.getText().toString());
    }

    /** Records what the upload listener hears. */
    private static class Heard implements UploadFileProcessor.UploadFileListener {
        String url;
        int failures;

        @Override
        public void onFailed() {
            failures++;
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(String url) {
            this.url = url;
        }
    }

    @Test
    public void uploadAnswerReachesTheListener() throws Exception {
        Heard heard = new Heard();
        NewUploadFileProcessor processor = new NewUploadFileProcessor(RuntimeEnvironment.getApplication(), heard, "http://upload.test/");

        processor.onUploadResponse(new JSONObject("{\"result\":\"http://img.test/a.jpg\"}"));
        assertEquals("http://img.test/a.jpg", heard.url);
        assertEquals(0, heard.failures);

        Heard empty = new Heard();
        processor = new NewUploadFileProcessor(RuntimeEnvironment.getApplication(), empty, "http://upload.test/");
        processor.onUploadResponse(new JSONObject("{\"result\":\"\"}"));
        processor.onUploadResponse(null);
        assertNull(empty.url);
        assertEquals(2, empty.failures);
    }
}
