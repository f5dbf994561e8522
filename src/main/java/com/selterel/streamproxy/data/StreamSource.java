/*
 * Holds the settings for one live session: backend type, video source type, camera and orientation
 * flags, watermark, mask, push URL, file paths and profile. It is built only through the nested
 * Builder, whose build copies each builder field into a new instance and takes the view
 * separately. After construction, only the hard-codec flag and the stream URL can change, through
 * updateHardCodec and updateStreamUrl.
 */
package com.selterel.streamproxy.data;

import android.text.TextUtils;

import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.widget.LzStreamView;

import java.io.Serializable;

public class StreamSource implements Serializable {

    /**
     * Comes from the builder, defaulting to TXC when never set.
     */
    private StreamerType streamerType;
    private SourceType sourceType;

    private boolean isFrontCamera;
    private boolean isLandSpace;
    private boolean isHardCodec;
    private boolean isZoomEnabled;
    private boolean isLoadLibrary;
    private boolean isLogEnabled;

    /**
     * Typed as Object, so the watermark's concrete type is decided by whichever streamer reads it.
     */
    private Object waterContent; // 水印

    private Object maskContent; // 遮罩

    private String streamUrl; // 推流地址

    /**
     * Not held by the builder; it is supplied to build, so one builder can produce sources bound
     * to different views.
     */
    private LzStreamView streamView;

    private String appFilePath; // 文件存储地址
    private String filterResPath;
    private String logFilePath; // 日志文件的地址

    /**
     * Opaque profile object, passed through unchanged from the builder.
     */
    private Object streamProfile;

    /**
     * Private, so Builder.build is the only way to create one. The values are copied at build
     * time, so setter calls on the builder after build do not reach an existing source.
     */
    private StreamSource(Builder builder, LzStreamView streamView) {
        this.streamerType = builder.streamerType;
        this.sourceType = builder.sourceType;
        this.streamUrl = builder.streamUrl;
        this.streamView = streamView;

        this.isFrontCamera = builder.isFrontCamera;
        this.isLandSpace = builder.isLandSpace;
        this.isHardCodec = builder.isHardCodec;
        this.isLoadLibrary = builder.isLoadLibrary;
        this.isLogEnabled = builder.isLogEnabled;
        this.isZoomEnabled = builder.isZoomEnabled;

        this.waterContent = builder.waterContent;

        this.maskContent = builder.maskContent;

        this.appFilePath = builder.appFilePath;
        this.filterResPath = builder.filterResPath;
        this.logFilePath = builder.logFilePath;
        this.streamProfile = builder.streamProfile;
    }

    public String getAppFilePath() {
        return appFilePath;
    }

    public String getFilterResPath() {
        return filterResPath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public Object getMaskContent() {
        return maskContent;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public Object getStreamProfile() {
        return streamProfile;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public LzStreamView getStreamView() {
        return streamView;
    }

    public StreamerType getStreamerType() {
        return streamerType;
    }

    public Object getWaterContent() {
        return waterContent;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public boolean isHardCodec() {
        return isHardCodec;
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    public boolean isLoadLibrary() {
        return isLoadLibrary;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public boolean isZoomEnabled() {
        return isZoomEnabled;
    }

    /**
     * Lists the session settings for logging but leaves out the hard-codec, load-library and
     * log-enabled flags.
     */
    @Override
    public String toString() {
        return "开播配置输出: " + "SDK:" + this.streamerType + "；"
                + " VIDEO源:" + this.sourceType + "；\n"

                + "分辨率:" + this.streamProfile + "; "
                + "前置:" + this.isFrontCamera + "； "
                + "横屏:" + this.isLandSpace + "； "
                + "缩放:" + this.isZoomEnabled + "；\n"

                + "水印:" + this.waterContent + "；\n"
                + "遮罩:" + this.maskContent + "；\n"

                + "推流地址:" + this.streamUrl + "；\n"

                + "文件存储地址:" + this.appFilePath + "；\n"
                + "滤镜资源地址:" + this.filterResPath + "；\n"
                + "日志文件地址:" + this.logFilePath + "；\n";
    }

    /**
     * One of only two mutators; it lets the codec choice change after build.
     */
    public void updateHardCodec(boolean isHardCodec) {
        this.isHardCodec = isHardCodec;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so passing "" or null keeps
     * the current URL instead of erasing it.
     */
    public void updateStreamUrl(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }
        this.streamUrl = pushUrl;
    }

    /**
     * Fluent builder: each setter stores one value and returns the same builder for chaining.
     * Values never set keep the defaults below.
     */
    public static class Builder implements Serializable {

        /**
         * A source built without setStreamerType reports TXC.
         */
        private StreamerType streamerType = StreamerType.TXC;
        /**
         * Defaults to a camera source.
         */
        private SourceType sourceType = SourceType.CAMERA;
        private String streamUrl;

        /**
         * All six flags start false, so, for example, the back camera and software codec are used
         * unless set otherwise.
         */
        private boolean isFrontCamera;
        private boolean isLandSpace;
        private boolean isHardCodec;
        private boolean isZoomEnabled;
        private boolean isLoadLibrary;
        private boolean isLogEnabled;

        private Object waterContent;
        private Object maskContent;

        private Object streamProfile;

        private String appFilePath; // 文件存储地址
        private String filterResPath;
        private String logFilePath; // 日志文件的地址


        /**
         * Each call creates a new StreamSource, and the builder stays usable afterwards.
         */
        public StreamSource build(LzStreamView streamView) {
            return new StreamSource(this, streamView);
        }

        /**
         * Getters exist here for only a subset of fields; the others can be read only from the
         * built StreamSource.
         */
        public String getAppFilePath() {
            return appFilePath;
        }

        public String getLogFilePath() {
            return logFilePath;
        }

        public Object getStreamProfile() {
            return streamProfile;
        }

        public StreamerType getStreamerType() {
            return streamerType;
        }

        public Object getWaterContent() {
            return waterContent;
        }

        public boolean isLandSpace() {
            return isLandSpace;
        }

        public Builder setAppFilePath(String path) {
            this.appFilePath = path;
            return this;
        }

        public Builder setFilterResPath(String filterResPath) {
            this.filterResPath = filterResPath;
            return this;
        }

        public Builder setFrontCamera(boolean isFrontCamera) {
            this.isFrontCamera = isFrontCamera;
            return this;
        }

        public Builder setHardCodec(boolean isHardCodec) {
            this.isHardCodec = isHardCodec;
            return this;
        }

        public Builder setLandSpace(boolean isLandSpace) {
            this.isLandSpace = isLandSpace;
            return this;
        }

        public Builder setLoadLibrary(boolean isLoadLibrary) {
            this.isLoadLibrary = isLoadLibrary;
            return this;
        }

        public Builder setLogEnabled(boolean isLogEnabled) {
            this.isLogEnabled = isLogEnabled;
            return this;
        }

        public Builder setLogFilePath(String logPath) {
            this.logFilePath = logPath;
            return this;
        }

        public Builder setMaskContent(Object maskContent) {
            this.maskContent = maskContent;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setStreamProfile(Object streamProfile) {
            this.streamProfile = streamProfile;
            return this;
        }

        /**
         * Unlike updateStreamUrl, this stores null or an empty string as given.
         */
        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setStreamerType(StreamerType streamerType) {
            this.streamerType = streamerType;
            return this;
        }

        public Builder setWaterContent(Object waterContent) {
            this.waterContent = waterContent;
            return this;
        }

        public Builder setZoomEnabled(boolean isZoomEnabled) {
            this.isZoomEnabled = isZoomEnabled;
            return this;
        }


    }
}
