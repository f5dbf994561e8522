/*
 * Lists six device permissions with a status for each and opens an explanation page per
 * permission. On every resume, refreshPermissionStatus asks the system about each entry of the
 * permissions array. It writes an open or closed label, in different colours, into the status view
 * at the same index, so returning from system settings shows the current state. A tap on any row
 * opens AppWebViewActivity with that row's fixed title and a page URL taken from Constant.
 */
package com.mivaro.msop.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    private HeaderBuilder header;

    private TextView contactStatusView;

    /**
     * 通讯录
     */
    private RelativeLayout contactLayout;

    /**
     * 相机
     */
    private RelativeLayout cameraLayout;

    /**
     * 麦克风
     */
    private RelativeLayout audioLayout;

    /**
     * 相册
     */
    private RelativeLayout albumLayout;

    /**
     * 蓝牙
     */
    private RelativeLayout bluetoothLayout;

    /**
     * 定位
     */
    private RelativeLayout positionLayout;
    /**
     * 相机
     */
    private TextView cameraStatusView;
    /**
     * 麦克风
     */
    private TextView audioStatusView;
    /**
     * 相册
     */
    private TextView albumStatusView;
    /**
     * 蓝牙
     */
    private TextView bluetoothStatusView;

    /**
     * 位置
     */
    private TextView positionStatusView;

    /**
     * 权限数组
     */
    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};


    @Override
    protected int getContentView() {
        return R.layout.activity_privacy_set_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();

        contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        cameraLayout = (RelativeLayout) findViewById(R.id.rl_camera);
        audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
        albumLayout = (RelativeLayout) findViewById(R.id.rl_album);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.rl_bluetooth);
        positionLayout = (RelativeLayout) findViewById(R.id.rl_position);

        contactStatusView = (TextView) findViewById(R.id.tv_contact);
        cameraStatusView = (TextView) findViewById(R.id.tv_camera);
        audioStatusView = (TextView) findViewById(R.id.tv_audio);
        albumStatusView = (TextView) findViewById(R.id.tv_album);
        bluetoothStatusView = (TextView) findViewById(R.id.tv_bluetooth);
        positionStatusView = (TextView) findViewById(R.id.tv_position);

        bindClickListeners();
    }

    private void initHeader() {
        // The header's back arrow calls finish directly instead of going through defaultFinish.
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.home_my_text_privacy_set));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindClickListeners() {
        contactLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String url = "";
        String title = "";
        // Each row id selects one URL constant and one title. Both go into the bundle as
        // CharSequence extras under "title" and "url".
        if (view.getId() == R.id.rl_contact) {
            url = Constant.addressBookPageUrl;
            title = "通讯录";
        } else if (view.getId() == R.id.rl_camera) {
            url = Constant.cameraPageUrl;
            title = "相机";
        } else if (view.getId() == R.id.rl_audio) {
            url = Constant.audioPageUrl;
            title = "麦克风";
        } else if (view.getId() == R.id.rl_album) {
            url = Constant.photoPageUrl;
            title = "相册";
        } else if (view.getId() == R.id.rl_bluetooth) {
            url = Constant.bluetoothPageUrl;
            title = "蓝牙";
        } else if (view.getId() == R.id.rl_position) {
            url = Constant.locationPageUrl;
            title = "定位";
        }

        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("url", url);
        openActivity(AppWebViewActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        // statusViews must match the permissions array index by index: contacts, camera, audio,
        // storage shown in the album row, Bluetooth admin, then fine location. A seventh
        // permission without a matching view here would run past this six-element array.
        TextView[] statusViews = new TextView[]{contactStatusView, cameraStatusView, audioStatusView, albumStatusView, bluetoothStatusView, positionStatusView};

        for (int i = 0; i < permissions.length; i++) {
            // checkSelfPermission only reports whether the permission is granted now; it never
            // prompts the user.
            int state = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (state == PackageManager.PERMISSION_GRANTED) {
                statusViews[i].setText(getString(R.string.privacy_status_has_open));
                statusViews[i].setTextColor(getResources().getColor(R.color.app_color_999999));
            } else {
                statusViews[i].setText(getString(R.string.privacy_status_has_close));
                statusViews[i].setTextColor(getResources().getColor(R.color.app_color_007eef));
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
