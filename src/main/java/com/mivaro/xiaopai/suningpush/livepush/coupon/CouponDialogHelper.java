/*
 * Gets the coupon dialog as a DialogFragment from the router's "reactprovider" provider, then
 * shows and dismisses it. The request asks for page 18 as a dialog fragment and passes a JSON
 * string of window and animation options built from the orientation and the anchor's customer
 * number. The first fragment returned is cached, so later calls reuse it with the options fixed at
 * construction. It is shown under the tag "horn_list_dialog".
 */
package com.mivaro.xiaopai.suningpush.livepush.coupon;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.WindowManager;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.suningpush.livepush.SuningLiveInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDialogHelper {


    private boolean isLandscape;

    private DialogFragment dialogFragment = null;
    private SuningLiveInfo liveInfo;

    public CouponDialogHelper(boolean isLandscape, SuningLiveInfo liveInfo) {
        this.isLandscape = isLandscape;
        this.liveInfo = liveInfo;
    }

    public final void showDialog(Context context, FragmentManager fragmentManager) {
        // Routing happens only while no fragment is cached, so a failed attempt is retried on the
        // next call.
        if (dialogFragment == null) {

            JSONObject jsonObject = buildPageParams(isLandscape, liveInfo.anchorCustNo);

            RouterResponse.Data data = MdRouter
                    .instance()
                    .route(context, new RouterRequest.Builder()
                            .provider("reactprovider")
                            .action("requireRNFragmentAction")
                            .obj("pageNo", 18)
                            .obj("dialog_fragment", true)
                            .obj("pageParams", jsonObject.toString())
                            .build()).get();
            // The fragment is read from the "get_result" entry of the response. It is kept only if
            // it really is a DialogFragment, so any other object counts as a failure.
            if (data != null) {
                Object o = data.getObjs().get("get_result");
                PluLog.debug("获取到了fragment..." + o);
                if (o instanceof DialogFragment) {
                    dialogFragment = (DialogFragment) o;

                }
            }
            // On failure, a toast is shown and nothing is displayed.
            if (dialogFragment == null) {
                ToastUtil.showNonEmptyToast("加载RN页面失败");
                return;
            }
        }

        // Both checks guard against showing twice: isAdded covers this cached fragment, and the
        // tag lookup covers any fragment already in this manager under the same tag.
        if (!dialogFragment.isAdded() &&
                fragmentManager.findFragmentByTag("horn_list_dialog") == null) {
            dialogFragment.show(fragmentManager, "horn_list_dialog");
        }
    }


    public final void dismissDialog() {
        // The fragment is dismissed only when it exists, is attached and still has a context, so
        // calling this before showDialog or after teardown does nothing.
        if (dialogFragment != null && dialogFragment.isAdded() && dialogFragment.getContext() != null) {
            dialogFragment.dismiss();
        }
    }


    /**
     * Builds the dialog options. Width is always WRAP_CONTENT, while height is MATCH_PARENT in
     * landscape and WRAP_CONTENT in portrait. "portrait" is the inverse of isLandscape, so with
     * isLandscape false it is true.
     */
    private static JSONObject buildPageParams(boolean isLandscape, String cusNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialog_landAnim", 1);
            jsonObject.put("dialog_portAnim", 2);
            jsonObject.put("dialog_isLandFullWindow", true);
            jsonObject.put("dialog_isPortFullWindow", true);
            jsonObject.put("dialog_winWidth", WindowManager.LayoutParams.WRAP_CONTENT);
            jsonObject.put("dialog_winHeight", isLandscape ?
                    WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
            jsonObject.put("cusNo", cusNo);
            jsonObject.put("portrait", !isLandscape);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


}
