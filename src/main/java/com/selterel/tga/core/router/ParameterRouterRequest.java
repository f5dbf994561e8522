/*
 * Collects a URL, flags, an optional request code and typed Bundle extras, then packs them into a
 * RouterRequest addressed to RouterContract.PROVIDER with action RouterContract.Router.ACTION.
 */
package com.selterel.tga.core.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.selterel.tga.core.constant.RouterContract;

import java.io.Serializable;

public class ParameterRouterRequest {

    public static class Builder {
        String mUrl;
        int mFlags = 0;
        String requestCode;
        Bundle mBundle;
        Activity mAct;

        /**
         * The Bundle exists from the start, so withParams and putAllParams can be called in any
         * order before build.
         */
        public Builder() {
            mBundle = new Bundle();
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder withFlags(int flags) {
            this.mFlags = flags;
            return this;
        }

        public Builder withOpenMethodStart(Activity act) {
            mAct = act;
            return this;
        }

        /**
         * The int is stored as text: requestCode 100 is sent as "100" under REQUESTERCODE. It
         * stays null when only withOpenMethodStart is used.
         */
        public Builder withOpenMethodStartForResult(Activity act, int requestCode) {
            mAct = act;
            this.requestCode = String.valueOf(requestCode);
            return this;
        }

        /**
         * Every withParams overload writes into the same Bundle, so reusing a key keeps only the
         * last value, whatever its type.
         */
        public Builder withParams(String key, Parcelable value) {
            mBundle.putParcelable(key, value);
            return this;
        }

        public Builder withParams(String key, int value) {
            mBundle.putInt(key, value);
            return this;
        }

        public Builder withParams(String key, double value) {
            mBundle.putDouble(key, value);
            return this;
        }

        public Builder withParams(String key, float value) {
            mBundle.putFloat(key, value);
            return this;
        }

        public Builder withParams(String key, char value) {
            mBundle.putChar(key, value);
            return this;
        }

        public Builder withParams(String key, CharSequence value) {
            mBundle.putCharSequence(key, value);
            return this;
        }

        public Builder withParams(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        public Builder withParams(String key, long value) {
            mBundle.putLong(key, value);
            return this;
        }

        public Builder withParams(String key, boolean value) {
            mBundle.putBoolean(key, value);
            return this;
        }

        public Builder withParams(String key, Serializable value) {
            mBundle.putSerializable(key, value);
            return this;
        }


        /**
         * Copies each entry of the given Bundle into this one, overwriting keys already set.
         */
        public Builder putAllParams(Bundle a) {
            mBundle.putAll(a);
            return this;
        }


        /**
         * Flags travel as a decimal string, which is "0" when withFlags was never called; the
         * Bundle goes in as an object rather than data.
         */
        public RouterRequest build() {
            return new RouterRequest.Builder().provider(RouterContract.PROVIDER).action(RouterContract.Router.ACTION)
                    .data(RouterContract.Router.URL, mUrl)
                    .data(RouterContract.Router.FLAGS, String.valueOf(mFlags))
                    .data(RouterContract.Router.REQUESTERCODE, requestCode)
                    .obj(RouterContract.Router.BUNDLE, mBundle).build();
        }
    }
}
