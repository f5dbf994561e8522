/*
 * Reads an ad-status reply as JSON and, when its showStatus is "1", builds and shows an ad dialog
 * on the host activity for the returned image URL, stores the link address on the activity and
 * records that the ad was shown. Failures are only passed to the superclass.
 */
package com.mivaro.msop.ui;

import com.mivaro.msop.widget.MyComonDialog;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdStatusCallBack extends AjaxCallBack {
        final HomeActivity activity;

        AdStatusCallBack(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void a(Object result) {
            String adstatusresult = (String) result;
            super.a(adstatusresult);
            try {
                JSONObject jsonObjectAdStatus = new JSONObject((String) adstatusresult);
                // optString yields an empty string for a missing key, so a reply without
                // showStatus shows no dialog.
                if (jsonObjectAdStatus.optString("showStatus").equals("1")) {
                    String url = jsonObjectAdStatus.optString("imgUrl");
                    activity.adLinkAddress = jsonObjectAdStatus.optString("linkAddress");

                    activity.dialog = new MyComonDialog(activity, url, activity.dialogListener);
                    activity.dialog.show();

                    activity.recordAdShown();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onFailure(VolleyNetError error) {
            super.onFailure(error);
        }
    }
