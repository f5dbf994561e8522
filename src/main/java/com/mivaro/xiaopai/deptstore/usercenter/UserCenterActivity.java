/*
 * Settings screen that shows a title, hides the user info block, shows the saved push resolution
 * label, and opens either a resolution picker or the log upload screen. initView binds the views
 * and creates one ResolutionDialogFragment. initData fills in the texts. initListener wires the
 * clicks and the picker's callback, which writes the chosen label back into resolutionText.
 */
package com.mivaro.xiaopai.deptstore.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.image.SimpleImageView;
import com.mivaro.video.common.log.UploadLogActivity;
import com.mivaro.xiaopai.deptstore.usercenter.view.ResolutionDialogFragment;
import com.mivaro.xiaopai.deptstore.util.DpiUtil;
import com.mivaro.xiaopai.despstore.R;

public class UserCenterActivity extends BaseActivity {


    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout resolutionLayout;
    private TextView resolutionText;

    /**
     * Created once in initView and reused on every tap. It holds the listener that updates
     * resolutionText.
     */
    private ResolutionDialogFragment resolutionDialog;
    private LinearLayout userInfoLayout;
    private RelativeLayout uploadDataLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("个人中心");
        userInfoLayout.setVisibility(View.GONE);
        // The label comes from the stored code: 1 gives 320P, 2 gives 540P, 3 gives 720P, and
        // anything else gives 540P.
        resolutionText.setText(DpiUtil.getResolutionLabel());
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resolutionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog instance is reused; the show transaction runs at once and the isAdded
                // check keeps repeated taps from showing it twice.
                if (resolutionDialog != null && !resolutionDialog.isAdded()) {
                    resolutionDialog.show(getSupportFragmentManager(), "ResolutionDialogFragment");
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        });

        uploadDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the log upload screen as a new activity on top of this one.
                Intent intent = new Intent(getBaseContext(), UploadLogActivity.class);
                startActivity(intent);
            }
        });


        // Expects initView to have already created resolutionDialog. The callback only changes the
        // visible label; saving the value is done inside the dialog.
        resolutionDialog.setOnSelectedListener(new ResolutionDialogFragment.OnSelectedListener() {
            @Override
            public void onSelected(String resolution) {
                if (resolutionText != null) {
                    resolutionText.setText(resolution);
                }
            }
        });
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_title_back);
        titleView = findViewById(R.id.tv_title);

        SimpleImageView avatarView = findViewById(R.id.iv_avatar);
        TextView userNameView = findViewById(R.id.tv_username);

        resolutionLayout = findViewById(R.id.rl_resolution);
        resolutionText = findViewById(R.id.tv_resolution);

        uploadDataLayout = findViewById(R.id.rl_upload_data);
        userInfoLayout = findViewById(R.id.ll_user_info);

        // The null check keeps a single dialog if initView runs again on this instance.
        if (resolutionDialog == null) {
            resolutionDialog = new ResolutionDialogFragment();
        }
    }


}
