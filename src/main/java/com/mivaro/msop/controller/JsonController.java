/*
 * Turns JSON strings into the app's entity classes, with one parser per type plus the generic
 * fromJson2. Every parser builds a fresh default Gson. Any exception during parsing, such as
 * malformed JSON or a type mismatch, is caught and reported as null. Most parsers return Object,
 * so callers cast to the entity named in the method. One lazily created instance is shared.
 */
package com.mivaro.msop.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.msop.entity.clearmsg.ClearMsgEntity;
import com.mivaro.msop.entity.dataquery.DataQueryEntity;
import com.mivaro.msop.entity.editmenu.EditmenuyEntity;
import com.mivaro.msop.entity.editplugin.EditPluginEntity;
import com.mivaro.msop.entity.mesagetype.MsgTypeEntity;
import com.mivaro.msop.entity.newhome.HomeResponse;
import com.mivaro.msop.entity.notice.NoteEntity;
import com.mivaro.msop.entity.plugin.SN_results;
import com.mivaro.msop.entity.shop.ShopInfoEntity;
import com.mivaro.msop.entity.shop.ShopStarInfo;
import com.mivaro.msop.entity.splash.SplashEntity;
import com.mivaro.msop.entity.submitpic.SubMitPicEntity;
import com.mivaro.msop.entity.updatamsg.UpDataMsgEntity;
import com.mivaro.msop.entity.updataver.UpDataVerEntity;

/**
 * JSON转换类
 */
public class JsonController {
    private static JsonController instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private JsonController() {
    }

    /**
     * JsonController单例
     */
    public static JsonController getInstance() {
        // The controller holds no fields besides the instance, so any instance parses the same
        // way.
        if (instance == null) {
            instance = new JsonController();
        }
        return instance;
    }

    //将JSON字符串转为清除提醒
    public Object parseClearMsg(String json) {
        try {
            // A default Gson: fields missing from the JSON keep their Java defaults, and unknown
            // JSON fields are ignored.
            Gson gson = new GsonBuilder().create();
            // A null json string yields null, since Gson returns null for null input.
            return gson.fromJson(json, ClearMsgEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为数据查询
    public Object parseDataQuery(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // Malformed input such as "not json" throws inside fromJson and comes back as null
            // from the catch.
            DataQueryEntity dataQueryEntity = gson.fromJson(json,
                    DataQueryEntity.class);
            return dataQueryEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为插件编辑
    public Object parseEditPlugin(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // Callers cast the returned Object to EditPluginEntity.
            EditPluginEntity editMenuEntity = gson.fromJson(json,
                    EditPluginEntity.class);
            return editMenuEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为菜单编辑
    public Object parseEditMenu(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // Returned as Object, so callers must cast it to EditmenuyEntity.
            EditmenuyEntity editmenuyEntity = gson.fromJson(json,
                    EditmenuyEntity.class);
            return editmenuyEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为提交图片
    public Object parseSubmitPic(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // A JSON array where an object is expected also fails here and yields null.
            SubMitPicEntity subMitPicEntity = gson.fromJson(json,
                    SubMitPicEntity.class);
            return subMitPicEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为指定类型
    public <T> T fromJson2(String json, Class<T> clazz) {
        // Generic form, typed as clazz. Unlike
        // most parsers here, it prints the stack trace before returning null.
        try {
            Gson gson = new GsonBuilder().create();
            // The type comes from clazz, so no cast is needed; fromJson2(json, ShopStarInfo.class)
            // returns a ShopStarInfo or null.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //将JSON字符串转为提醒类型
    public Object parseMsgType(String json) {
        try {
            // Returns a MsgTypeEntity as Object, or null on any parse failure.
            Gson gson = new GsonBuilder().create();
            MsgTypeEntity msgTypeEntity = gson.fromJson(json,
                    MsgTypeEntity.class);
            return msgTypeEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为首页数据
    public Object parseHome(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // The result is a HomeResponse or null, and callers cast it.
            return gson.fromJson(json, HomeResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为公告数据
    public Object parseNote(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // A NoteEntity or null, returned untyped.
            return gson.fromJson(json, NoteEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为SN_results
    public SN_results parseSnResults(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(json, SN_results.class);
        } catch (Exception e) {
            // Prints the stack trace, then returns null like the other parsers.
            e.printStackTrace();
            return null;
        }
    }

    //将JSON字符串转为门店信息
    public ShopInfoEntity parseShopInfo(String json) {
        try {
            // Typed as ShopInfoEntity, so no cast is needed, but a null result must still be
            // checked.
            Gson gson = new GsonBuilder().create();
            ShopInfoEntity shopInfoEntity = gson.fromJson(json,
                    ShopInfoEntity.class);
            return shopInfoEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为门店星级数据
    public ShopStarInfo parseShopStarInfo(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // Typed return; parse failures are silent and give null.
            return gson.fromJson(json, ShopStarInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为闪屏数据
    public Object parseSplash(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // A SplashEntity or null, returned as Object.
            return gson.fromJson(json, SplashEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为更新提醒
    public Object parseUpDataMsg(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // An UpDataMsgEntity or null; the failure cause is dropped without logging.
            UpDataMsgEntity upDateMsgEntity = gson.fromJson(json,
                    UpDataMsgEntity.class);
            return upDateMsgEntity;
        } catch (Exception e) {
            return null;
        }
    }

    //将JSON字符串转为版本更新
    public Object parseUpDataVer(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            // An UpDataVerEntity or null, with the failure cause dropped silently.
            UpDataVerEntity upDataVerEntity = gson.fromJson(json,
                    UpDataVerEntity.class);
            return upDataVerEntity;
        } catch (Exception e) {
            return null;
        }
    }
}
