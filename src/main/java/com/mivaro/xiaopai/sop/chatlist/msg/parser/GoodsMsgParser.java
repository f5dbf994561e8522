/*
 * Builds a GoodsBean from a product message. Its content field holds a JSON string whose data
 * field holds another JSON string with the product fields, and each layer is parsed in turn.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.GoodsBean;

import org.json.JSONObject;

public class GoodsMsgParser extends BaseParser<GoodsBean> {

    @Override
    protected GoodsBean decode(String message) throws Exception {
        String content;
        String data;
        GoodsBean goodsBean = new GoodsBean();
        JSONObject obj = new JSONObject(message);
        // getString throws JSONException when content or data is missing, so such a message fails
        // decoding instead of producing an empty bean.
        content = obj.getString("content");
        if (content != null) {
            JSONObject dataObject = new JSONObject(content);
            data = dataObject.getString("data");
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                // sortnum and uname are not read here and stay null. Because sortnum takes part in
                // equals, beans from this parser match each other only through the other six
                // compared fields.
                goodsBean.explainStatus = jsonObject.optString("explainStatus");
                goodsBean.productCode = jsonObject.optString("productCode");
                goodsBean.productName = jsonObject.optString("productName");
                goodsBean.providerCode = jsonObject.optString("providerCode");
                goodsBean.providerName = jsonObject.optString("providerName");
                goodsBean.imgUrl = jsonObject.optString("imgUrl");
                goodsBean.salePrice = jsonObject.optString("salePrice");
            }
        }

        return goodsBean;
    }

}
