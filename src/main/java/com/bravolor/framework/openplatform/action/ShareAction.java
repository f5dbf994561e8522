/*
 * Router action that reads a JSON share request from the "ShareParms" entry of the request data.
 * It parses the request into PlatformShareParms, maps that to the platform ShareParms and hands it
 * to PlatformManager on the main thread.
 */
package com.bravolor.framework.openplatform.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.bravolor.framework.multipleplatform.PlatformManager;
import com.bravolor.framework.multipleplatform.share.ShareParms;

public class ShareAction extends MdAction {
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * An ImageData object is always passed to the builder; when the request had no image, its url
     * and bitmap are left at their defaults.
     */
    private ShareParms mapShareParms(PlatformShareParms parms) {
        ShareParms.Budiler budiler = new ShareParms.Budiler();
        budiler.setType(parms.type);
        budiler.setChannel(parms.channel);
        budiler.setPlatformType(parms.platformType);
        budiler.setDescription(parms.description);
        budiler.setText(parms.text);
        budiler.setWebpageUrl(parms.webpageUrl);
        budiler.setTitle(parms.title);
    
        ShareParms.Budiler.ImageData imageData = new ShareParms.Budiler.ImageData();
        PlatformShareParms.ImageData oldImageDate = parms.imageData;
        if (oldImageDate != null) {
            imageData.url = oldImageDate.getUrl();
            imageData.bitmap = oldImageDate.getBitmap();
        }

        budiler.setImageData(imageData);
        
        return budiler.build();
    }

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) throws Exception {

        final String shareParmsStr = request.getData().get("ShareParms");
        // Result code 1 is returned at once for a missing or empty request string.
        if (TextUtils.isEmpty(shareParmsStr)) return new ActionResult.Builder().code(1).build();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformShareParms parms = PlatformShareParms.from(shareParmsStr);
                PlatformManager.getInstance().share(context, mapShareParms(parms));
            }
        });

        // Code 8 is returned right away, before the posted share has run, so this result says
        // nothing about the share's outcome.
        return new ActionResult.Builder().code(8).build();
    }
}
