/*
 * Web view screen for goods pages that answers the page's script calls. It sends back the saved
 * store code, lets the page pick images and returns them as Base64 text, and closes after
 * announcing a goods edit. The bridge from javascriptInterfaceObj routes script calls here.
 * goImagePick saves the page's callback name in callbackName, and onActivityResult reads that name
 * when the picker returns. Every reply is a javascript: URL built by buildJsCall or
 * buildJsArrayCall and passed to loadUrl.
 */
package com.mivaro.folder.shop.goods.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.goods.manage.event.GoodsEditEvent;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.imagepick.activity.ImageSelectActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodsWebViewActivity extends WebViewActivity implements GoodsJSInterfaceCallback {

    private String callbackName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base setup runs.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the single-select request and 258 the multi-select request sent from pickImage;
        // both return file paths in the photoList extra.
        switch (requestCode) {
            case 257:
            case 258:
                if (data != null) {
                    final Bundle extras = data.getExtras();
                    if (extras != null) {
                        String[] imagePathList = extras.getStringArray("photoList");
                        if (imagePathList != null) {
                            // Files that fail to encode give an empty string and are skipped, and
                            // count tracks the filled slots. Example: paths p1, p2 and p3, where
                            // p2 fails, give [e1, e3, null] with count 2, and the copy below sends
                            // [e1, e3].
                            String[] photoList = new String[imagePathList.length];
                            int count = 0;
                            for (int i = 0; i < imagePathList.length; i++) {
                                String encoded = encodeImageToBase64(imagePathList[i]);
                                if (!TextUtils.isEmpty(encoded)) {
                                    photoList[count++] = encoded;
                                }
                            }

                            try {
                                // The JSONArray(Object) constructor needs API 19, which is why
                                // this method carries the KITKAT requirement; it throws
                                // JSONException only for a non-array argument.
                                loadUrl(buildJsArrayCall(callbackName, new JSONArray(Arrays.copyOf(photoList, count))));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public BaseJSInterfaceBridge javascriptInterfaceObj() {
        return new GoodsJSInterfaceBridge(this, this);
    }

    /**
     * 拼装调用网页脚本函数
     *
     * @param parma javascript函数名称
     */
    public String buildJsCall(String parma, String parma2) {
        // Example: buildJsCall("onCode", "S01") gives javascript:onCode('S01').
        return "javascript:" + parma + "('" + parma2 + "')";
    }

    /***
     * 拼装调用网页脚本函数,数组形式
     *
     * @param parma javascript函数名称
     */
    public String buildJsArrayCall(String parma, JSONArray parma2) {
        // The JSONArray's toString supplies the brackets and quotes, for example
        // javascript:cb(["abc","def"]).
        return "javascript:" + parma + "(" + parma2 + ")";
    }

    @Override
    public void getStoreCode(final String callback) {
        if (!TextUtils.isEmpty(callback)) {
            // Posted to the web view because this call comes from the script bridge thread, and
            // WebView methods such as loadUrl must run on the UI thread. An empty callback name
            // means the page gets no reply.
            getWebView().post(new Runnable() {
                
                @Override
                public void run() {
                    // With no saved store record, getStoreCode5 gives "", so the page receives an
                    // empty string.
                    loadUrl(buildJsCall(callback, StoreUtil.getInstance().getStoreCode5(GoodsWebViewActivity.this)));
                }
            });
        }
    }

    /**
     * Base64编码图片
     *
     * @param imageFile 图片路径
     * @return 返回编码后图片
     */
    private String encodeImageToBase64(String imageFile) {
        // Stays empty when any step throws, and onActivityResult then skips this image.
        String encodedImage = "";
        try {
            File file = new File(imageFile);
            FileInputStream f = new FileInputStream(file);
            // The buffer is sized from file.length(), which means the whole file is loaded into
            // memory at once.
            byte[] picbyte = new byte[(int) file.length()];
            f.read(picbyte);
            f.close();
            // Base64.DEFAULT breaks the output into lines of 76 characters; in the JSON array
            // these line breaks appear as \n escapes.
            encodedImage = Base64.encodeToString(picbyte, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedImage;
    }
    
    @Override
    public void goImagePick(String callback, boolean isSigleSelect, int maxSelect) {
        // The name is saved even on devices below JELLY_BEAN, where no picker opens and the page
        // never gets a reply.
        callbackName = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pickImage(callback, isSigleSelect, maxSelect);
        }
    }

    @RequiresApi(api=Build.VERSION_CODES.JELLY_BEAN)
    private void pickImage(final String callback, final boolean isSigleSelect, final int maxSelect) {
        // The picker opens only after requestImagePermission reports that permission is held; the
        // request codes used here are the ones onActivityResult checks.
        requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                if(isSigleSelect){
                    ImageSelectActivity.startSingleSelect(GoodsWebViewActivity.this, 257);
                }else{
                    ImageSelectActivity.startMultiSelect(GoodsWebViewActivity.this, maxSelect, 258);
                }
            }
        });
    }

    @Override
    public void refreshGoodsList() {
        // The GoodsEditEvent is posted before defaultFinish, so subscribers learn of the edit as
        // this screen closes.
        EventBus.getDefault().post(new GoodsEditEvent());
        defaultFinish();
    }

}
