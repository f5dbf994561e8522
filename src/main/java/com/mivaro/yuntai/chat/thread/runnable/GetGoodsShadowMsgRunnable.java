/*
 * Turns a message that holds product links into a commodity projection message. run sends one
 * GetCommodityProjectionHttp request per list entry, passing the entry's requestUrl and the
 * message's msgContent1. Every callback, success or failure, calls checkAllResultsReturned, which
 * reads each entry's isRequest and requestResult flags. Once all entries are requested and at
 * least one succeeded, it cuts the message text into tips around each product's span. It then
 * writes a JSON array of the products into msgContent1 with type "226", saves the message by its
 * ID and posts a ReceiveMsgEvent.
 */
package com.mivaro.yuntai.chat.thread.runnable;

import android.content.ContentValues;
import android.content.Context;

import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.GoodsShadowResultEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.network.http.request.GetCommodityProjectionHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取商品投影消息runnable
 */
public class GetGoodsShadowMsgRunnable implements Runnable {

    /**
     * The initial empty list is replaced by the constructor argument, which may be null; run
     * checks for that before sending any request.
     */
    private MsgEntity msgEntity = null;
    private List<GoodsShadowResultEntity> resultList = new ArrayList<>();
    private Context context;

    public GetGoodsShadowMsgRunnable(Context context, List<GoodsShadowResultEntity> list, MsgEntity msgEntity) {
        this.context = context;
        this.msgEntity = msgEntity;
        this.resultList = list;
    }

    @Override
    public void run() {
        // An empty list or a missing message means no request is sent and the message is left
        // untouched.
        if (resultList == null || resultList.size() == 0 || msgEntity == null) {
            YunTaiLog.logDebug("GetGoodsShadowMsgRunnable", "_class#GetGoodsShadowMsgRunnable:invalid urls msg");
            return;
        }

        for (int i = 0; i < resultList.size(); ++i) {
            // Each request is built with its own entry. The callbacks ignore their ProductEntity
            // argument, and assembly reads the product from the entry's resultEntity.
            new GetCommodityProjectionHttp(resultList.get(i), new GetCommodityProjectionHttp.OnGetCommodityProjectionInfoListener() {
                @Override
                public void onFailed() {
                    //失败后同样判断request是否都返回
                    YunTaiLog.logDebug("GetGoodsShadowMsgRunnable", "_class#GetGoodsShadowMsgRunnable:get search productEntity failed");
                    checkAllResultsReturned();
                }

                @Override
                public void onSuccess(ProductEntity productEntity) {
                    //请求成功之后判断一下request是否都返回,如果返回,则组装数据
                    checkAllResultsReturned();
                }
            }).fetchCommodityProjection(resultList.get(i).requestUrl, msgEntity.getMsgContent1());
        }
    }

    //检测是否所有结果都返回
    private void checkAllResultsReturned() {
        if (resultList == null && resultList.isEmpty()) {
            return;
        }
        try {
            boolean isAllRequest = true;
            // isAllRequest needs isRequest on every entry, but isAllResult needs requestResult on
            // only one, so a mix of successes and failures still assembles.
            boolean isAllResult = false;
            for (GoodsShadowResultEntity resultEntity : resultList) {
                if (!resultEntity.isRequest) {
                    isAllRequest = false;
                }

                if (resultEntity.requestResult) {
                    isAllResult = true;
                }
            }

            // If every entry finished but none succeeded, nothing is saved and no event is posted.
            if (isAllRequest && isAllResult) {
                //组装数据
                //item.start 开始截取的下标  item.end 结束截取的下标  截取的时候是取区间[)
                String msgContent = msgEntity.getMsgContent();
                int len = resultList.size();
                // Example: msgContent has length 10 and two successful entries span [2,4) and
                // [6,8). Entry 0 gets topTip 0..2 and bottomTip 4..6, and entry 1 gets topTip ""
                // and bottomTip 8..10, so each gap of text lands in exactly one tip.
                for (int i = 0; i < len; i++) {
                    GoodsShadowResultEntity preResult = i - 1 >= 0 ? resultList.get(i - 1) : null;
                    GoodsShadowResultEntity currentResult = resultList.get(i);
                    GoodsShadowResultEntity nextResult = len > i + 1 ? resultList.get(i + 1) : null;
                    if (currentResult.requestResult && currentResult.resultEntity != null) {
                        if (i == 0) {
                            // The first entry, when it has a product, takes all text before its
                            // span.
                            currentResult.resultEntity.setTopTip(msgContent.substring(0, currentResult.start));
                            if (nextResult == null) {
                                currentResult.resultEntity.setBottomTip(msgContent.substring(currentResult.end, msgContent.length()));
                            } else {
                                currentResult.resultEntity.setBottomTip(msgContent.substring(currentResult.end, nextResult.start));
                            }
                        } else if (i == len - 1) {
                            // A later entry takes text from 0 only when it is the second entry and
                            // the first has no product. Otherwise it gets "", because the gap
                            // before it already sits in the previous entry's bottomTip.
                            currentResult.resultEntity.setTopTip(i == 1 && !(preResult.requestResult && preResult.resultEntity != null) ? msgContent.substring(0, currentResult.start) : "");
                            currentResult.resultEntity.setBottomTip(msgContent.substring(currentResult.end, msgContent.length()));
                        } else {
                            currentResult.resultEntity.setTopTip(i == 1 && !(preResult.requestResult && preResult.resultEntity != null) ? msgContent.substring(0, currentResult.start) : "");
                            if (nextResult == null) {
                                currentResult.resultEntity.setBottomTip(msgContent.substring(currentResult.end, msgContent.length()));
                            } else {
                                currentResult.resultEntity.setBottomTip(msgContent.substring(currentResult.end, nextResult.start));
                            }
                        }

                    } else {
                        // A failed entry's text goes to a neighbour. First: the next entry's
                        // topTip runs from 0. Last: the previous entry's bottomTip runs to the
                        // end. Middle: the previous entry's bottomTip runs to the next entry's
                        // start.
                        if (i == 0) {
                            // When entry 1 has a product, its own i == 1 rule later sets this same
                            // topTip again, so both paths give the same value.
                            if (nextResult != null && nextResult.resultEntity != null) {
                                nextResult.resultEntity.setTopTip(msgContent.substring(0, nextResult.start));
                            }

                        } else if (i == len - 1) {
                            if (preResult != null && preResult.resultEntity != null) {
                                preResult.resultEntity.setBottomTip(msgContent.substring(preResult.end, msgContent.length()));
                            }

                        } else {
                            if (preResult != null && preResult.resultEntity != null) {
                                // This overwrites the previous entry's bottomTip, which had
                                // stopped at this failed entry's start, so that it reaches the
                                // next entry's start instead.
                                preResult.resultEntity.setBottomTip(msgContent.substring(preResult.end, nextResult.start));
                            }
                        }
                    }
                }

                //组装新的json串
                StringBuilder sb = new StringBuilder();
                // Only entries with a product are serialized, in list order, each followed by a
                // comma. Two products give [{...},{...}] once the trailing comma is dropped.
                for (GoodsShadowResultEntity item : resultList) {
                    if (item.requestResult && item.resultEntity != null) {
                        ProductEntity entity = item.resultEntity;
                        sb.append(productToJson(entity));
                        sb.append(",");
                    }
                    YunTaiLog.logWarning("GetGoodsShadowMsgRunnable", "checkAllResultIsReturn item = " + item);
                }
                String tmpJson = sb.toString();
                if (tmpJson.endsWith(",")) {
                    tmpJson = tmpJson.substring(0, tmpJson.length() - 1);
                }
                tmpJson = "[" + tmpJson + "]";
                //设置商品投影消息单独的消息类型226,msgContent1就存放list取出的json组合成了list的结果
                YunTaiLog.logDebug("GetGoodsShadowMsgRunnable", "_class#checkAllResultIsReturn content = " + tmpJson);
                // The type and JSON array are set on the entity before saving, so both the insert
                // and the update carry them.
                msgEntity.setMsgType("226");
                msgEntity.setMsgContent1(tmpJson);
                // Insert or update by message ID: a new message posts its event with shouldNotify
                // false, an updated one with true. The update writes msgContent1 into the
                // yx_file_url column.
                if (DBManager.queryMessageById(context, msgEntity.getMsgId()) == null) {
                    DBManager.insertMessage(context, msgEntity);
                    sendMsgEvent(MsgAction.ACTION_COMMODITY_PROJECTION_MSG, msgEntity.getMsgId(), msgEntity, false);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("yx_msg_content", msgEntity.getMsgContent());
                    values.put("yx_file_url", msgEntity.getMsgContent1());
                    values.put("yx_msg_type", "226");
                    DBManager.updateMessageByMsgId(context, values, msgEntity.getMsgId());
                    sendMsgEvent(MsgAction.ACTION_COMMODITY_PROJECTION_MSG, msgEntity.getMsgId(), msgEntity, true);
                }
            }
        } catch (Exception e) {
            // Any exception during slicing or saving is only logged, and the steps after the one
            // that threw do not run.
            YunTaiLog.logDebug("GetGoodsShadowMsgRunnable", "_class#checkAllResultIsReturn:occurred exception");
        }


    }

    private void sendMsgEvent(MsgAction action, String msgId, MsgEntity msg, boolean shouldNotify) {
        // The event is keyed by the message ID and carries the message, its chat type and the
        // notify flag.
        ReceiveMsgEvent event = new ReceiveMsgEvent(action, msgId);
        event.setMsgEntity(msg);
        event.setShouldNotify(shouldNotify);
        event.setChatType(msg.getChatType());
        EventNotifier.getInstance().notifyEvent(event);
    }


    private String productToJson(ProductEntity productEntity) {
        JSONObject jsonObject = new JSONObject();
        // On an exception the fields already put stay in the object, and that partial JSON is
        // still returned.
        try {
            jsonObject.put("imageUrl", productEntity.getImageUrl());
            jsonObject.put("gName", productEntity.getGName());
            jsonObject.put("hot", productEntity.getHot());
            jsonObject.put("qualityStar", productEntity.getQualityStar());
            jsonObject.put("price", productEntity.getPrice());
            jsonObject.put("gUrl", productEntity.getGUrl());
            jsonObject.put("topTip", productEntity.getTopTip());
            jsonObject.put("bottomTip", productEntity.getBottomTip());
        } catch (Exception e) {
            YunTaiLog.logWarning("GetGoodsShadowMsgRunnable", "_fun#listObjectToJsonString:" + e);
        }
        return jsonObject.toString();
    }
}
