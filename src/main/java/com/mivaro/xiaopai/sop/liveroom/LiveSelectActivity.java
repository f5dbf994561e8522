/*
 * Lets the user pick a live room. The room id is prefilled from the "roomId" key of the cached
 * platform JSON. When the play button is tapped, the trimmed text is passed as the "roomId" extra
 * to LiveRoomActivity. initData writes into the edit text that initView finds, so initView has to
 * run first.
 */
package com.mivaro.xiaopai.sop.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.tga.data.DataCache;
import com.mivaro.xiaopai.sop.R;

import org.json.JSONObject;

public class LiveSelectActivity extends BaseActivity {
    String roomId;
    EditText roomIdEditText;

    @Override
    public int getLayout() {
        return R.layout.sop_activity_live_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String json = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            // A missing key yields null, and a parse failure leaves roomId null, so in both cases
            // the field shows empty.
            roomId = object.optString("roomId", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        roomIdEditText.setText(roomId);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = roomIdEditText.getText().toString().trim();
                // Blank input, such as spaces only, does nothing and gives no feedback to the
                // user.
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                Intent intent = new Intent(getBaseContext(), LiveRoomActivity.class);
                intent.putExtra("roomId", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        roomIdEditText = (EditText) findViewById(R.id.etRoomid);
    }
}
