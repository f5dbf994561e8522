/*
 * Shows the list of accounts supplied by AccountAdapter and lets the user pick one. Picking an
 * account stores it in the static VideoConstant.mAuthUserInfo, opens VideoPublishActivity and
 * closes this screen. The back arrow closes the screen without changing the stored account.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.AccountAdapter;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;

/**
 * 帐号列表
 */
public class AccountActivity extends BaseSupportFragmentActivity{

    private ImageView ivBack;
    private ListView lvAccount;
    AccountAdapter mAdapter;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void initView(){
        ivBack = findViewById(R.id.iv_account_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvAccount = findViewById(R.id.lv_account);
        mAdapter = new AccountAdapter(this, new AccountAdapter.AccountListCallback() {
            @Override
            public void onAccountSelect(AuthUserInfo userInfo) {

                // Written to a static field before the next activity starts, so the choice
                // outlives this activity once it finishes.
                VideoConstant.mAuthUserInfo = userInfo;

                Intent intent = new Intent(AccountActivity.this, VideoPublishActivity.class);
                AccountActivity.this.startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the publish screen
                // does not return to the account list.
                AccountActivity.this.finish();
            }
        });
        lvAccount.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_account);
        initView();

    }

}
