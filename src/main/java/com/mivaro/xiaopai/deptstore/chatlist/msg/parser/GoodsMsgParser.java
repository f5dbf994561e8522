/*
 * Builds a GoodsBean from a product message. The product fields sit in data, which is a JSON
 * string inside content, which is itself a JSON string inside the outer object.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;

import org.json.JSONObject;

/**
 * 商品消息的解析
 */
public class GoodsMsgParser extends BaseParser<GoodsBean> {
    @Override
    protected GoodsBean decode(String input) throws Exception {
        GoodsBean goodsBean = new GoodsBean();
        JSONObject obj = new JSONObject(input);
        // getString throws a JSONException when the key is absent, so a message lacking content,
        // or lacking data below it, ends decode with an exception rather than returning a partly
        // filled bean.
        String content = obj.getString("content");
        if (content != null) {
            JSONObject object = new JSONObject(content);
            String data = object.getString("data");
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                // sortnum and uname are not read here and stay null. equals treats two nulls as
                // matching between two parsed beans.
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
