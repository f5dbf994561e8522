/*
 * Carries the parameters of one start-live request through the interceptor chain: room, push
 * stream, cover, title, store and display settings, plus the activity, resource owner and callback
 * used while it runs. Instances are made only through the nested Builder, whose fields mirror the
 * request's. The request then travels inside each LiveSettingResponse, and StartLiveTaskManager
 * reads its public callback to report the result. An existing request can be loaded into a new
 * Builder to derive a changed copy.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.base;

import androidx.fragment.app.FragmentActivity;

import com.selterel.tga.res.ResControlOwner;

import java.util.List;

/**
 * Fields are package-private, so code in this package reads them directly. Not every field has a
 * getter, and values such as tags and activity are held by reference, not duplicated.
 */
public class LiveSettingRequest {

    //开播请求
    int requestType = 1014;
    //用户ID
    String userId;
    //room type
    int roomType;

    //当前房间的id
    String roomId;

    // 推流地址
    String pushUrl;

    //推流方式，上传参数是对应的code
    int liveMode;

    //直播封面
    String coverUrl;

    //直播标题
    String category;

    //直播间状态
    int scene;

    //额外字段信息
    String extra;

    //标签id
    List<String> tags;

    //start live tag
    String tag;
    //max retry count when type of transfer request.
    int retryCount;
    //任务优先级
    int priority;
    //资源调用对象
    ResControlOwner<Object> resControlOwner;
    /**
     * Held by reference for the whole run, including while the request rides inside responses
     * passed between interceptors.
     */
    FragmentActivity activity;
    /**
     * Public and read directly by StartLiveTaskManager's observer, which calls success on
     * completion or fail on error; when it is null, the result is reported to no one.
     */
    public Callback callback;

    //当前界面的pageName
    String pageName;
    //平台编码
    String platformCode;
    //直播业务线
    String lineId;
    //门店房间号
    int storeRoomId;
    //门店ID
    int storeId;
    //门店编码
    String storeCode;
    //门店名称
    String storeName;
    //横竖屏
    int orientation;
    //一键开播的商品
    String oneKeyGoodsId;
    //推流摄像头
    int pushCameraSource;


    /**
     * Copies every builder field one for one. requestType is not among them, so every request
     * keeps its initial value of 1014. Package-private, so code outside this package must go
     * through Builder.build.
     */
    LiveSettingRequest(Builder builder) {
        this.userId = builder.userId;
        this.roomType = builder.roomType;
        this.roomId = builder.roomId;
        this.liveMode = builder.liveMode;

        this.pushUrl = builder.pushUrl;
        this.coverUrl = builder.coverUrl;
        this.category = builder.category;
        this.scene = builder.scene;
        this.extra = builder.extra;
        this.tags = builder.tags;
        this.tag = builder.tag;
        this.retryCount = builder.retryCount;
        this.priority = builder.priority;
        this.callback = builder.callback;
        this.resControlOwner = builder.resControlOwner;
        this.activity = builder.activity;
        this.pageName = builder.pageName;
        this.platformCode = builder.platformCode;
        this.lineId = builder.lineId;
        this.storeRoomId = builder.storeRoomId;
        this.storeId = builder.storeId;
        this.storeCode = builder.storeCode;
        this.storeName = builder.storeName;
        this.orientation = builder.orientation;
        this.oneKeyGoodsId = builder.oneKeyGoodsId;
        this.pushCameraSource = builder.pushCameraSource;

    }

    public int getPriority() {
        return priority;
    }

    public ResControlOwner<Object> getResControlOwner() {
        return resControlOwner;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Always 1014, because neither constructor nor any setter changes it.
     */
    public int getRequestType() {
        return requestType;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public int getScene() {
        return scene;
    }

    public String getUserId() {
        return userId;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Zero unless setRetryCount was called, since build applies no defaults.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public String getPageName() {
        return pageName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    /** The live title (kept in category). */
    public String getTitle() {
        return category;
    }

    public int getStoreRoomId() {
        return storeRoomId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPushCameraSource() {
        return pushCameraSource;
    }

    /**
     * StartLiveTaskManager calls both methods on the Android main thread. fail receives the
     * BaseError's response, or null when the stream failed with any other Throwable.
     */
    public interface Callback {
        void success();

        void fail(LiveSettingResponse response);
    }

    /**
     * All fields start as null or 0, and build() does no validation, so anything not set stays at
     * that default. extra and tags have no setter here; setTitle fills category.
     */
    public static final class Builder {
        /**
         * These mirror the request's fields one for one, except requestType.
         */
        String userId;
        int roomType;
        String roomId;
        int liveMode;
        String pushUrl;
        String coverUrl;
        String category;
        int scene;
        String extra;
        List<String> tags;
        String tag;
        int retryCount;
        int priority;
        ResControlOwner<Object> resControlOwner;
        FragmentActivity activity;
        Callback callback;
        String pageName;
        String platformCode;
        String lineId;
        int storeRoomId;
        int storeId;
        String storeCode;
        String storeName;
        int orientation;
        String oneKeyGoodsId;
        int pushCameraSource;


        /**
         * Starts empty, so every field left unset reaches the request as null or 0.
         */
        public Builder() {

        }

        /**
         * Copies every field of an existing request so a caller can change a few values and build
         * a new one. This is the only way extra and tags get into a builder, since it has no
         * setters for them. The tags list, activity and callback end up shared between both
         * requests.
         */
        public Builder(LiveSettingRequest request) {
            this.userId = request.userId;
            this.roomType = request.roomType;
            this.roomId = request.roomId;
            this.liveMode = request.liveMode;

            this.pushUrl = request.pushUrl;
            this.coverUrl = request.coverUrl;
            this.category = request.category;
            this.scene = request.scene;
            this.extra = request.extra;

            this.tags = request.tags;
            this.tag = request.tag;
            this.retryCount = request.retryCount;
            this.priority = request.priority;

            this.resControlOwner = request.resControlOwner;
            this.activity = request.activity;

            this.callback = request.callback;
            this.pageName = request.pageName;
            this.platformCode = request.platformCode;
            this.lineId = request.lineId;
            this.storeRoomId = request.storeRoomId;
            this.storeId = request.storeId;
            this.storeCode = request.storeCode;
            this.storeName = request.storeName;
            this.orientation = request.orientation;
            this.oneKeyGoodsId = request.oneKeyGoodsId;
            this.pushCameraSource = request.pushCameraSource;


        }

        /**
         * Each call creates a new request from the builder's current values. One builder can
         * therefore yield several requests, and later setter calls do not change requests already
         * built.
         */
        public LiveSettingRequest build() {
            return new LiveSettingRequest(this);
        }

        /**
         * This is the callback StartLiveTaskManager notifies when the chain completes or fails.
         */
        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }


        /**
         * Stored as given, with no range check.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }


        public Builder setResControlOwner(ResControlOwner<Object> resControlOwner) {
            this.resControlOwner = resControlOwner;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }


        /**
         * Every request built afterwards keeps this activity by reference.
         */
        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Stored as a plain int; its meaning is left to whatever reads getScene.
         */
        public Builder setScene(int val) {
            scene = val;
            return this;
        }

        public Builder setUserId(String val) {
            userId = val;
            return this;
        }

        public Builder setRoomType(int val) {
            roomType = val;
            return this;
        }

        /**
         * Not read by any code in this document; stored as given.
         */
        public Builder setRetryCount(int val) {
            retryCount = val;
            return this;
        }

        public Builder setRoomId(String val) {
            roomId = val;
            return this;
        }

        public Builder setPushUrl(String val) {
            pushUrl = val;
            return this;
        }

        public Builder setLiveMode(int val) {
            liveMode = val;
            return this;
        }

        public Builder setPageName(String val) {
            pageName = val;
            return this;
        }

        public Builder setCoverUrl(String val) {
            coverUrl = val;
            return this;
        }

        /** The live title, kept in category. */
        public Builder setTitle(String val) {
            category = val;
            return this;
        }

        public Builder setPlatformCode(String val) {
            platformCode = val;
            return this;
        }

        public Builder setLineId(String val) {
            lineId = val;
            return this;
        }

        public Builder setStoreRoomId(int val) {
            storeRoomId = val;
            return this;
        }

        public Builder setStoreId(int val) {
            storeId = val;
            return this;
        }

        public Builder setStoreCode(String val) {
            storeCode = val;
            return this;
        }

        public Builder setStoreName(String val) {
            storeName = val;
            return this;
        }

        public Builder setOrientation(int val) {
            orientation = val;
            return this;
        }

        public Builder setOneKeyGoodsId(String val) {
            oneKeyGoodsId = val;
            return this;
        }

        /**
         * Like the other setters, it returns this so calls can be chained before build.
         */
        public Builder setPushCameraSource(int val) {
            pushCameraSource = val;
            return this;
        }


    }
}
