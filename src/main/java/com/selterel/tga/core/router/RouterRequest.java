/*
 * Carries a routing request (domain, action, provider, flag, string data, in-process objects)
 * built through Builder. It is Parcelable so it can cross processes, but the parcel holds only
 * domain, action, provider, flag and data. A request read back from a parcel therefore has null
 * objects and a null authentication.
 */
package com.selterel.tga.core.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RouterRequest implements Parcelable {
    private String domain;
    private String action;
    private String provider;
    private int flag;
    /**
     * Never written to the parcel, so it is only available within the process that built the
     * request.
     */
    private Map<String, Object> objects;
    private Map<String, String> data;
    /**
     * Set after build; it is not parcelled either.
     */
    private RouterAuthentication routerAuthentication;
    private AtomicBoolean isRemote = new AtomicBoolean(false);

    public String getAction() {
        return action;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public int getFlag() {
        return flag;
    }

    public Map<String, Object> getObjects() {
        return objects;
    }

    public String getProvider() {
        return provider;
    }

    public RouterAuthentication getRouterAuthentication() {
        return routerAuthentication;
    }

    public void setRouterAuthentication(RouterAuthentication routerAuthentication) {
        this.routerAuthentication = routerAuthentication;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.domain);
        dest.writeString(this.action);
        dest.writeString(this.provider);
        dest.writeInt(this.flag);
        dest.writeMap(this.data);
    }

    /**
     * Private so that requests come only from Builder or from a parcel.
     */
    private RouterRequest() {
    }

    public static class Builder {
        private String domain;
        private String action;
        private String provider;
        private int flag;
        /**
         * Each builder starts with its own empty maps, so data(key, value) works without first
         * passing a map.
         */
        private Map<String, String> data = new HashMap<>();
        private Map<String, Object> objects = new HashMap<>();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * The request takes the builder's map instances without copying them, so further data() or
         * obj() calls on the same builder also change requests already built.
         */
        public RouterRequest build() {
            RouterRequest request = new RouterRequest();
            request.domain = domain;
            request.action = action;
            request.provider = provider;
            request.data = data;
            request.objects = objects;
            request.flag = flag;
            return request;
        }

        public Builder data(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * Replaces the map instead of merging. Later data(key, value) calls write into the
         * caller's map, and a null argument makes them throw.
         */
        public Builder data(Map<String, String> data) {
            this.data = data;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder obj(String key, Object value) {
            objects.put(key, value);
            return this;
        }

        public Builder obj(Map<String, Object> objects) {
            this.objects = objects;
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

    }

    /**
     * Android uses this to rebuild requests received from a parcel, including through the AIDL
     * route call.
     */
    public static final Creator<RouterRequest> CREATOR = new Creator<RouterRequest>() {
        @Override
        public RouterRequest createFromParcel(Parcel source) {
            return new RouterRequest(source);
        }

        @Override
        public RouterRequest[] newArray(int size) {
            return new RouterRequest[size];
        }
    };

    protected RouterRequest(Parcel in) {
        this.domain = in.readString();
        this.action = in.readString();
        this.provider = in.readString();
        this.flag = in.readInt();
        // Map values come back as whatever types Parcel can write and read; a string map written
        // by writeMap reads back as strings.
        this.data = in.readHashMap(HashMap.class.getClassLoader());
    }


}
