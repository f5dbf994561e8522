package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;

import org.json.JSONObject;

/**
 * 商品消息解析器
 */
public class GoodsMsgParser extends BaseParser {
    @Override
    protected final Object parseContent(String content) throws Exception {
        GoodsBean goodsBean = new GoodsBean();
        JSONObject contentObject = new JSONObject(content);
        // getString throws when "content" is absent, so a missing field fails the whole parse
        // instead of returning an empty bean.
        String goodsmsg = contentObject.getString("content");
        if (goodsmsg != null) {
            JSONObject dataObject = new JSONObject(goodsmsg);
            String data = dataObject.getString("data");
            if (data != null) {
                JSONObject object = new JSONObject(data);
                // Every product field is read with optString, so absent ones become empty strings;
                // salePrice stays a string.
                goodsBean.explainStatus = object.optString("explainStatus");
                goodsBean.productCode = object.optString("productCode");
                goodsBean.productName = object.optString("productName");
                goodsBean.providerCode = object.optString("providerCode");
                goodsBean.providerName = object.optString("providerName");
                goodsBean.imgUrl = object.optString("imgUrl");
                goodsBean.salePrice = object.optString("salePrice");
            }
        }
        return goodsBean;
    }
}
