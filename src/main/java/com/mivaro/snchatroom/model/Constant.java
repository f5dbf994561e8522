/*
 * Static, process-wide settings that RtcManager reads. setConstants should run before initEngine,
 * because creating the engine reads appId and logFilePath and videoMode picks the video path. Its
 * isStereo argument is not stored anywhere.
 */
package com.mivaro.snchatroom.model;

public class Constant {
    public static int env = 0;
    public static int deviceType = 0;
    public static String logFilePath;
    public static int videoMode = 0;
    public static int audioMode = 0;
    public static int sdkType = 0;

    public static String appId = null;

    public static void setConstants(int deviceType, int env,String logPath,
                                    int videoModeType,int audioModeType,int sdkType, String appId,boolean isStereo) {
        Constant.env = env;
        Constant.logFilePath = logPath;
        Constant.deviceType = deviceType;
        Constant.videoMode=videoModeType;
        Constant.audioMode=audioModeType;
        Constant.sdkType=sdkType;
        Constant.appId = appId;
    }
}
