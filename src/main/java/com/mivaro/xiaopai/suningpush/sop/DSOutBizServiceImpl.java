/*
 * DSOutBizService hooks: logout goes through Navigator with a null argument, and sharing forwards
 * the URL to the mini-program share.
 */
package com.mivaro.xiaopai.suningpush.sop;

import android.content.Context;

import com.mivaro.xiaopai.deptstore.service.DSOutBizService;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

public class DSOutBizServiceImpl implements DSOutBizService {
    @Override
    public void logout() {
        Navigator.logout(null);
    }

    @Override
    public void onShare(Context context, String url) {
        Navigator.shareToMiniProgram(context, url);
    }
}
