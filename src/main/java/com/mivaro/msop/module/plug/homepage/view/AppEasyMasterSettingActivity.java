/*
 * Shows a single on/off switch for one home-page module; the module's code, current state and name
 * arrive as intent extras. Tapping the switch sends the inverted state through
 * AppHomePageUtil.switchSubscribe. The activity flips its local modShow and redraws the switch
 * only after the server confirms. On stop it posts a RefreshHomeEvent with id 110030, which is the
 * id that AppHomePageSettingActivity.onSuningEvent checks before reloading its list.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.homepage.util.AppHomePageUtil;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class AppEasyMasterSettingActivity extends IMBaseActivity {
    
    private ImageView switchImage;
    
    private String modCode;
    
    /**
     * Local copy of the module state, where "1" means on. It changes only in the success callback,
     * so a failed request leaves both this value and the switch image as they were.
     */
    private String modShow;
    
    private String modName;
    
    private HeaderBuilder headerBuilder;
    
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        
        headerBuilder.setTitle(modName);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    public void updateSwitchImage() {
        // Any value other than "1", including a missing extra (null), draws the off image.
        switchImage.setImageResource("1".equals(modShow) ? R.drawable.switch_blue_on : R.drawable.switch_gesture_off);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_app_easy_master_setting;
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void initView() {
        
        // The extras are read before initHeader runs, because the header title is taken from
        // modName.
        modCode = getIntent().getStringExtra("modCode");
        modShow = getIntent().getStringExtra("modShow");
        modName = getIntent().getStringExtra("modName");
        
        initHeader();
        
        switchImage = (ImageView) findViewById(R.id.cb_allCheckBox);
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current modShow is passed so the util sends its inverse. The callback below
                // then applies the same inversion locally, so the screen and the server stay in
                // agreement.
                AppHomePageUtil.switchSubscribe(getSelfActivity(), modCode, modShow,
                        new NewHomeUtil.OnCallBackSubscribe() {
                            @Override
                            public void onSubscribe() {
                                modShow = "1".equals(modShow) ? "0" : "1";
                                updateSwitchImage();
                            }
                        });
            }
        });
        
        updateSwitchImage();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, whether or not the state changed, so listeners refresh after each
        // visit.
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }
    
    @Override
    public void onMessageReceived(String message, Object... arg) {
    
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
