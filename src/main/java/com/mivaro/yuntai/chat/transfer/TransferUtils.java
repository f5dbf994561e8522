/*
 * Builds the JSON for an appeal-transfer prompt from three text segments: a black lead-in, a blue
 * clickable entry and black closing text, each tagged with the response's from value.
 */
package com.mivaro.yuntai.chat.transfer;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.model.TransferAppearContentEntity;
import com.mivaro.yuntai.chat.model.TransferAppearContentEntity.EventObj;
import com.mivaro.yuntai.chat.model.TransferAppearContentEntity.StrObj;
import com.mivaro.yuntai.chat.network.http.bean.TransferAppearResp;

import java.util.ArrayList;
import java.util.List;

public class TransferUtils {
    /**
     * 生成转诉求提示消息内容的 json，参数无效时返回空串
     */
    public static String buildAppealContentJson(String chatId, TransferAppearResp transferAppearResp) {
        if (TextUtils.isEmpty(chatId) || transferAppearResp == null) {
            return "";
        }
        TransferAppearContentEntity transferAppearContentEntity = new TransferAppearContentEntity();
        List<StrObj> contentObjArrayList = new ArrayList<>();
        StrObj strObj0 = new StrObj();
        strObj0.setColor("#000000");
        strObj0.setFrom(transferAppearResp.getFrom());
        strObj0.setText("售后问题帮您接入专业的客服为您服务，");
        contentObjArrayList.add(strObj0);
        StrObj strObj1 = new StrObj();
        strObj1.setColor("#539AD8");
        strObj1.setFrom(transferAppearResp.getFrom());
        strObj1.setText("点击客服入口");
        EventObj eventObj = new EventObj();
        eventObj.setType("url");
        // The chat id is appended as trsfPreChatId to both the app and PC URLs by plain
        // concatenation with "&", so a base URL "…/x?a=1" with chatId "c9" becomes
        // "…/x?a=1&trsfPreChatId=c9".
        eventObj.setUrl(transferAppearResp.getAppealAppWapUrl() + "&trsfPreChatId=" + chatId);
        eventObj.setPcWapUrl(transferAppearResp.getAppealPCUrl() + "&trsfPreChatId=" + chatId);
        strObj1.setEvent(eventObj);
        contentObjArrayList.add(strObj1);
        StrObj strObj2 = new StrObj();
        strObj2.setColor("#000000");
        strObj2.setFrom(transferAppearResp.getFrom());
        strObj2.setText("，客服MM马上为您服务~");
        contentObjArrayList.add(strObj2);
        transferAppearContentEntity.setContent(contentObjArrayList);

        // The segments are added in display order: lead-in, clickable entry, closing text.
        return YXJsonUtils.toJson(transferAppearContentEntity);
    }
}
