/*
 * Shows one chat message enlarged, rendering its text with expression spans, and closes on tap.
 * onCreate loads the expression map, then runs setupViews before setupContent, because
 * setupContent writes into the view that setupViews finds.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.utils.EmojiTextView;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;

import java.util.HashMap;

public class YTBigTextActivity extends YunTaiChatBaseActivity {

    private EmojiTextView bigTextView;

    private String content;

    private HashMap<String, GifResouseEntity> gifResMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_big_text);
        // The instance is not kept; only the constructor call is run, before the static map is
        // read.
        new GifExpressionViewMgr(this);
        gifResMap = GifExpressionViewMgr.getGifresMap();
        setupViews();
        setupContent();
    }

    private void setupContent() {
        content = getIntent().getStringExtra("content");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ExpressionUtil.buildSpans(this, gifResMap, content,
                bigTextView, builder, 50);
        // One fixed content string is shown as plain text, without the spans built above; any
        // other content shows the spanned builder.
        if (content.equals("http://******")) {
            bigTextView.setText(content);
        } else {
            bigTextView.setText(builder);
        }
        ViewCompat.setLayerType(this.bigTextView, ViewCompat.LAYER_TYPE_SOFTWARE,
                null);
    }

    private void setupViews() {
        bigTextView = (EmojiTextView) findViewById(R.id.tv_big_text);
        bigTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
