package com.mivaro.snchatroom.model;

/**
 * The settings ChatRoomManager.init starts the chat room with. Only env 2 is accepted there; a
 * userId of 0 gets a random one.
 */
public class InitOptions {
    public int deviceType;
    public int userId;
    public String logFilePath;
    public int env;
    public int audioMode;
    public int videoMode;
    public String sdkType;
    public boolean debugMode;

    public InitOptions(int deviceType, int userId, String logFilePath, int env, int audioMode, int videoMode,
                       String sdkType, boolean debugMode) {
        this.deviceType = deviceType;
        this.userId = userId;
        this.logFilePath = logFilePath;
        this.env = env;
        this.audioMode = audioMode;
        this.videoMode = videoMode;
        this.sdkType = sdkType;
        this.debugMode = debugMode;
    }
}
