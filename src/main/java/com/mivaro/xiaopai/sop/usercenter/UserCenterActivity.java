/*
 * Shows the user-center screen: a title bar whose back arrow finishes the activity, a hidden
 * user-info block, a row with the current push resolution, and a row that opens UploadLogActivity.
 * initView looks up the views and creates one ResolutionDialogFragment, and initListener then uses
 * it, so initView must run before initListener. Tapping the resolution row shows that dialog. When
 * the user saves, the dialog's OnSelectedListener writes the chosen label into resolutionText. The
 * first label comes from the stored code through DpiUtil in initData.
 */
package com.mivaro.xiaopai.sop.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.image.SimpleImageView;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livepush.log.UploadLogActivity;
import com.mivaro.xiaopai.sop.usercenter.view.ResolutionDialogFragment;
import com.mivaro.xiaopai.sop.util.DpiUtil;

public class UserCenterActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private LinearLayout userInfoLayout;
    private RelativeLayout resolutionLayout;
    private RelativeLayout uploadDataLayout;
    private TextView resolutionText;
    /**
     * Created once in initView and kept for the activity's life, so each tap shows the same
     * instance with its single listener.
     */
    private ResolutionDialogFragment resolutionDialog;

    @Override
    public int getLayout() {
        return R.layout.sop_activity_user_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("个人中心");
        userInfoLayout.setVisibility(View.GONE);
        // With nothing stored, DpiUtil falls back to code 3, so the row first reads 720P.
        resolutionText.setText(DpiUtil.getPushResolutionLabel());
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resolutionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The show transaction runs at once, and the isAdded check keeps a second tap from
                // showing the same fragment again.
                if(resolutionDialog!=null && !resolutionDialog.isAdded()){
                    resolutionDialog.show(getFragmentManager(),"ResolutionDialogFragment");
                    getFragmentManager().executePendingTransactions();
                }
            }
        });
        uploadDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getBaseContext(), UploadLogActivity.class);
                startActivity(intent);
            }
        });
        // This call throws if resolutionDialog is still null, which is why initView must have
        // created it first.
        resolutionDialog.setOnSelectedListener(new ResolutionDialogFragment.OnSelectedListener() {
            @Override
            public void onSelected(String resolution) {
                if(resolutionText!=null){
                    resolutionText.setText(resolution);
                }
            }
        });
    }

    @Override
    protected void initView() {
        backView=findViewById(R.id.iv_title_back);
        titleView=findViewById(R.id.tv_title);
        SimpleImageView avatarView=findViewById(R.id.iv_avatar);
        TextView usernameView=findViewById(R.id.tv_username);
        resolutionLayout=findViewById(R.id.rl_resolution);
        resolutionText=findViewById(R.id.tv_resolution);
        uploadDataLayout=findViewById(R.id.rl_upload_data);
        userInfoLayout=findViewById(R.id.ll_user_info);
        if(resolutionDialog==null){
            resolutionDialog=new ResolutionDialogFragment();
        }
    }

}
