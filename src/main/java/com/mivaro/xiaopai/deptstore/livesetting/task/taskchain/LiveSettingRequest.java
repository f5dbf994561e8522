/*
 * Carries every input of a start-live attempt through the interceptor chain. A Builder collects
 * the values, and build hands the builder to the package-private constructor, which copies each
 * field; getters expose the values the interceptors read. No setters are offered, so a step that
 * needs a different value rebuilds the request instead of changing it. QueryAnchorInfoInterceptor
 * does this for producerId: it copies the request into a new Builder, sets the value and builds a
 * fresh request.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain;

import androidx.fragment.app.FragmentActivity;

import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;

import java.util.List;

/**
 * Numeric fields stay 0 and references stay null when the builder never set them.
 * CheckParamRxInterceptor relies on this: it treats a roomId and storeRoomId that are both at or
 * below zero as no room chosen.
 */
public class LiveSettingRequest extends BaseRequest {

    String producerId;
    int roomId;
    String storeCode;
    int storeRoomId;
    String storeName;
    String title;
    String notice;
    int orientation;
    String tags;
    List<String> labels;
    String cover;
    int liveType;
    String remark;
    String roomType;
    boolean personRoom;
    /**
     * Passed to the use cases that AnchorLiveStatusInterceptor and QueryAnchorInfoInterceptor
     * build for their network calls.
     */
    ResControlOwner<Object> resControlOwner;
    /**
     * The interceptors use this screen to request permissions, show dialogs, load string resources
     * and route to the live page. They call methods on it without a null check.
     */
    FragmentActivity activity;
    String sceneTag;
    String channel;
    boolean specialRoom;
    String oneKeyGoodsId;

    /**
     * Copies the builder field by field, so later changes to the builder do not reach this
     * request. The labels list is the exception: only its reference is copied, so both objects
     * share one list.
     */
    LiveSettingRequest(Builder builder) {
        this.producerId = builder.producerId;
        this.roomId = builder.roomId;
        this.storeCode = builder.storeCode;
        this.storeRoomId = builder.storeRoomId;
        this.storeName = builder.storeName;
        this.title = builder.title;
        this.notice = builder.notice;
        this.orientation = builder.orientation;
        this.tags = builder.tags;
        this.labels = builder.labels;
        this.cover = builder.cover;
        this.liveType = builder.liveType;
        this.remark = builder.remark;
        this.roomType = builder.roomType;
        this.personRoom = builder.personRoom;
        // callback is not declared in this class, so this writes the field inherited from
        // BaseRequest; the Builder copy constructor reads it back from a request the same way.
        callback = builder.callback;
        this.resControlOwner = builder.resControlOwner;
        this.activity = builder.activity;
        this.sceneTag = builder.sceneTag;
        this.channel = builder.channel;
        this.specialRoom = builder.specialRoom;
        this.oneKeyGoodsId = builder.oneKeyGoodsId;
    }

    public String getRemark() {
        return remark;
    }

    public ResControlOwner<Object> getResControlOwner() {
        return resControlOwner;
    }

    public String getCover() {
        return cover;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * QueryRoomStatusInterceptor skips its store room query when this is true.
     * AnchorLiveStatusInterceptor compares it with the reported live store room to decide whether
     * the running broadcast is in the same room.
     */
    public boolean isPersonRoom() {
        return personRoom;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getProducerId() {
        return producerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreRoomId() {
        return storeRoomId;
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Mutable collector of request values. Each setter returns the builder for chaining, and a
     * value whose setter is never called keeps its Java default in the built request.
     */
    public static final class Builder {
        String producerId;
        int roomId;
        String storeCode;
        int storeRoomId;
        String storeName;
        String title;
        String notice;
        int orientation;
        String tags;
        List<String> labels;
        String cover;
        int liveType;
        String remark;
        String roomType;
        boolean personRoom;
        BaseRequest.Callback callback;
        ResControlOwner<Object> resControlOwner;
        FragmentActivity activity;
        String sceneTag;
        String channel;
        boolean specialRoom;
        String oneKeyGoodsId;

        public Builder() {
        }

        /**
         * Can be called more than once; each call creates a separate request from the current
         * builder state, and all of them share the same labels list.
         */
        public LiveSettingRequest build() {
            return new LiveSettingRequest(this);

        }

        public Builder setCallback(BaseRequest.Callback callback) {
            this.callback = callback;
            return this;
        }


        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setResControlOwner(ResControlOwner<Object> resControlOwner) {
            this.resControlOwner = resControlOwner;
            return this;
        }

        public Builder setCover(String cover) {
            this.cover = cover;
            return this;
        }

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPersonRoom(boolean personRoom) {
            this.personRoom = personRoom;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setProducerId(String producerId) {
            this.producerId = producerId;
            return this;
        }

        public Builder setRoomId(int roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setRoomType(String roomType) {
            this.roomType = roomType;
            return this;
        }

        public Builder setLiveType(int liveType) {
            this.liveType = liveType;
            return this;
        }

        public Builder setStoreCode(String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public Builder setStoreName(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public Builder setStoreRoomId(int storeRoomId) {
            this.storeRoomId = storeRoomId;
            return this;
        }

        public Builder setSceneTag(String sceneTag) {
            this.sceneTag = sceneTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSpecialRoom(boolean specialRoom) {
            this.specialRoom = specialRoom;
            return this;
        }

        public Builder setOneKeyGoodsId(String oneKeyGoodsId) {
            this.oneKeyGoodsId = oneKeyGoodsId;
            return this;
        }

        /**
         * Starts a builder from an existing request, so a chain step can change one value while
         * keeping all other fields and the callback. The labels list is shared, not duplicated.
         */
        public Builder(LiveSettingRequest request) {
            this.producerId = request.producerId;
            this.roomId = request.roomId;
            this.storeCode = request.storeCode;
            this.storeRoomId = request.storeRoomId;
            this.storeName = request.storeName;
            this.title = request.title;
            this.notice = request.notice;
            this.orientation = request.orientation;
            this.tags = request.tags;
            this.labels = request.labels;
            this.cover = request.cover;
            this.liveType = request.liveType;
            this.remark = request.remark;
            this.roomType = request.roomType;
            this.personRoom = request.personRoom;
            this.resControlOwner = request.resControlOwner;
            this.activity = request.activity;
            this.callback = request.callback;
            this.sceneTag = request.sceneTag;
            this.channel = request.channel;
            this.specialRoom = request.specialRoom;
            this.oneKeyGoodsId = request.oneKeyGoodsId;
        }


    }


}
