/*
 * Carries one share request between its JSON string form and Java fields. from() parses a JSON
 * string and turns an optional base64 "data" field inside "imageData" into a Bitmap. toJson()
 * writes the same keys back and encodes the bitmap as base64 PNG, so each method reads what the
 * other writes. ShareAction builds an instance with from() and then copies its fields into the
 * platform ShareParms.
 */
package com.bravolor.framework.openplatform.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

public class PlatformShareParms implements Serializable {
    public int platformType;  //平台类型。 1QQ
    public int channel;      //分享渠道。101 QQ ，102 Qzone
    public int type;         //分享的类型：   1    文字  2   图片  3   链接
    
    public String text;
    public String webpageUrl;
    public String title;
    public String description;
    public ImageData imageData;
    
    /**
     * Never throws and never returns null. Absent keys become 0 for the numbers and an empty
     * string for the texts; any exception, such as from malformed JSON, is printed and leaves the
     * fields set so far in place.
     */
    public static PlatformShareParms from(String jsonString) {
        PlatformShareParms shareParms = new PlatformShareParms();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            shareParms.platformType = jsonObject.optInt("platformType");
            shareParms.channel = jsonObject.optInt("channel");
            shareParms.type = jsonObject.optInt("type");
            shareParms.text = jsonObject.optString("text");
            shareParms.webpageUrl = jsonObject.optString("webpageUrl");
            shareParms.title = jsonObject.optString("title");
            shareParms.description = jsonObject.optString("description");
            // imageData stays null unless the key is present. A present key whose data string is
            // empty yields an ImageData with only the url.
            if (jsonObject.has("imageData")) {
                JSONObject imageDataObject = jsonObject.optJSONObject("imageData");
                shareParms.imageData = new ImageData();
                shareParms.imageData.url = imageDataObject.optString("url");
    
                String base64 = imageDataObject.optString("data");
                if (!TextUtils.isEmpty(base64)) {
                    byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    shareParms.imageData.bitmap = bitmap;
                }
                
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareParms;
    }
    
    /**
     * Null string fields are left out of the output, because JSONObject.put removes a key given a
     * null value; from() then reads them back as empty strings.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try {
            jsonObject.put("platformType", platformType);
            jsonObject.put("channel", channel);
            jsonObject.put("type", type);
            jsonObject.put("text", text);
            jsonObject.put("webpageUrl", webpageUrl);
            jsonObject.put("title", title);
            jsonObject.put("description", description);
            if (imageData != null) {
                JSONObject imageDataObject = new JSONObject();
                imageDataObject.put("url", imageData.url);
                imageDataObject.put("data", imageData.getBitmapToString());
                jsonObject.put("imageData", imageDataObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static class ImageData implements Serializable {
        public String url;
        public Bitmap bitmap;


        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns an empty string when there is no bitmap, which from() treats as no image data.
         */
        public String getBitmapToString() {
            if (bitmap == null) return "";

            // encoded as PNG so that from() can decode it again
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        }

        public String getUrl() {
            return url;
        }
    }
}
