/*
 * Looks up configuration for a scene and turns selected result fields into a Boolean array. Req
 * gathers device details from android.os.Build along with the caller's keys and defaults, and
 * buildObservable sends them to the repository together with fixed literals and nulls. The
 * subscriber maps the whole response to GetConfigByScenesBean and reads the first item's result.
 * For each key it fetches the public field of that name by reflection, producing one Boolean per
 * key in key order. Text "true" or "false" in any case gives that value; anything else, or a field
 * that is missing, gives the matching default or false.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GetConfigByScenesBean;

import io.reactivex.Observable;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigBySceneUseCase extends BaseUseCase<LiveSettingRepository, GetConfigBySceneUseCase.Req, GetConfigBySceneUseCase.Callback, String> {

    public GetConfigBySceneUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        // The leading three nulls, the two later nulls and both string literals are the same on
        // every call; only Req values vary.
        return dataRepository.getConfigByScene(null, null,null,
                "sulink",
                parameter.cachedValue,
                parameter.buildId,
                parameter.deviceId,
                parameter.manufacturer,
                parameter.model,
                "android",
                parameter.sdkVersion,
                null,
                null,
                parameter.extraTag,
                parameter.extraInfo);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String jsonStr) {
                super.onSafeNext(jsonStr);
                if (listener == null) {
                    return;
                }
                // keys must be non-null, because its length is read before the try. The array
                // always has exactly one slot per key.
                Boolean[] data = new Boolean[parameter.keys.length];
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Gson gson = new Gson();
                    // Parsing into a JSONObject first makes malformed text raise JSONException,
                    // which is caught below as onFail, before the text goes to Gson.
                    GetConfigByScenesBean getConfigByScenesBean = gson.fromJson(jsonObject.toString(), GetConfigByScenesBean.class);
                    // Only the first item is consulted. An empty items list or a null result gives
                    // onFail, not an array of defaults.
                    if (getConfigByScenesBean != null && getConfigByScenesBean.items != null && getConfigByScenesBean.items.size() != 0 && getConfigByScenesBean.items.get(0).result != null) {
                        // 按键名通过反射读取结果中的对应字段
                        for (int i = 0; i < parameter.keys.length; i++) {
                            try {
                                // getField finds only public fields, including inherited ones, so
                                // a misspelled key or a non-public field raises
                                // NoSuchFieldException and takes the default.
                                Field field = GetConfigByScenesBean.DataBean.ResultBean.class.getField(parameter.keys[i]);
                                // 设置可访问性
                                field.setAccessible(true);
                                // 获取当前成员变量的值
                                String valueStr = (String) field.get(getConfigByScenesBean.items.get(0).result);
                                // Example: keys {"a","b"} with defaults {true}. A value of "TRUE"
                                // for a gives true. A null for b fails both comparisons, and
                                // defaults.length 1 is not greater than 1, so b gets false.
                                if ("true".equalsIgnoreCase(valueStr)) {
                                    data[i] = true;
                                } else if ("false".equalsIgnoreCase(valueStr)) {
                                    data[i] = false;
                                } else {
                                    // defaults may be null or shorter than keys, and indexes past
                                    // its end fall back to false. A null entry inside defaults is
                                    // copied as null.
                                    if (parameter.defaults != null && parameter.defaults.length > i) {
                                        data[i] = parameter.defaults[i];
                                    } else {
                                        data[i] = false;
                                    }
                                }
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                if (parameter.defaults != null && parameter.defaults.length > i) {
                                    data[i] = parameter.defaults[i];
                                } else {
                                    data[i] = false;
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                if (parameter.defaults != null && parameter.defaults.length > i) {
                                    data[i] = parameter.defaults[i];
                                } else {
                                    data[i] = false;
                                }
                            }
                        }
                        // Called only once every key has been resolved, so no slot is left unset
                        // by the loop except through a null default.
                        listener.onSuccess(data);
                    } else {
                        listener.onFail();
                    }
                } catch (JsonSyntaxException | JSONException e) {
                    e.printStackTrace();
                    listener.onFail();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        /**
         * The constructor replaces this initial value with CommonConstant.getCachedValue().
         */
        public String cachedValue = "unknown";
        public String buildId = "";
        /**
         * The constructor never assigns deviceId, so it stays empty unless a caller sets this
         * public field.
         */
        public String deviceId = "";
        public String manufacturer = "";
        public String model = "";
        public String sdkVersion = "";
        /**
         * extraInfo is copied from CommonConstant.extraInfo and extraTag from
         * CommonConstant.extraData. They are sent as the last two repository arguments, extraTag
         * first.
         */
        public String extraInfo = CommonConstant.extraInfo;
        public String extraTag = CommonConstant.extraData;;
        public String[] keys;
        public Boolean[] defaults;

        /**
         * Device fields are filled from Build at construction; sdkVersion is the API level as
         * decimal text, so level 30 becomes "30".
         */
        public Req(Context context, String[] keys, Boolean[] defaults) {
            super();
            this.cachedValue = CommonConstant.getCachedValue();
            this.manufacturer = Build.MANUFACTURER;
            this.model = Build.MODEL;
            this.buildId = Build.ID;
            this.sdkVersion = Build.VERSION.SDK_INT + "";
            this.keys = keys;
            this.defaults = defaults;
        }

    }

    public interface Callback extends BaseCallback {

        void onSuccess(Boolean[] result);

        void onFail();
    }
}
