/*
 * Decides, from the API level and the model string returned by Tools.getDeviceName, whether
 * hardware encoding, hardware recording and high-resolution capture should be used, and can probe
 * the platform codec list for an H.264 encoder. The device lists are static arrays matched by
 * exact model string. The capability checks read no mutable state and can be called in any order.
 * A separate helper writes the secure lock-pattern setting.
 */
package com.prirara.shoot.recorder;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import com.prirara.shoot.utils.Tools;

public class RecordTools {
    private static String TAG = "RecordTools";
    /**
     * Models matched by deviceSupportHighResolution, and only on API level 19; the comparison is
     * exact and case-sensitive.
     */
    public static String []deviceFilter =
            {"1201","A11w","A66A","ASUS-ZEN PAD 1","ASUS_T00G","ASUS_Z007","HM NOTE 1W","HUAWEI Y541-U02",
            "Infinix-X551","K016","Lenovo A5000","Lenovo A536","Lenovo S850","Lenovo S960","Lenovo TAB 2 A7-30HC",
            "LIFETAB_S785X","MITO_T777","R1011","S4K","S4X","S50D","S50F","S50G","S5J+","SM-C111",
            "SM-G313HZ","SM-G355H","SM-G7102","SM-N900","SM-N9005","SM-T211","SM-T315","X9076","Z520",
            "HIMAX POLYMER","ADVAN_S5Q","S4F","Andromax C46B2G","ACCESSGO A4E","GT-I9300","Coolpad A116",
            "S7","Lenovo A328","S50C"};

    public static String []deviceFilterEncode =
            {"GT-I9060I","GT-S7580","GT-I9060","GT-I8262","SM-N900","Coolpad E502"};

    /**
     * Pairs a model string with an Android release string; several hardEncodeFilter entries leave
     * the release null.
     */
    public static class PhoneDevice{
        public String deviceName;
        public String androidVersion;
        public PhoneDevice(String deviceName ,String androidVersion){
            this.deviceName = deviceName;
            this.androidVersion = androidVersion;
        }
    }

    public static PhoneDevice[] hardEncodeFilter = {
            new PhoneDevice("GT-I9060I",null),
            new PhoneDevice("GT-S7580",null),
            new PhoneDevice("GT-I9060",null),
            new PhoneDevice("GT-I8262",null),
            new PhoneDevice("SM-N900",null),
            new PhoneDevice("Coolpad E502",null),

            new PhoneDevice("5010D","6.0"),
            new PhoneDevice("ASUS_X008DA","6.0"),
            new PhoneDevice("Coolpad E570","6.0"),
            new PhoneDevice("Coolpad E580","6.0"),
            new PhoneDevice("E1C 3G","6.0"),
            new PhoneDevice("EVERCOSS A65","6.0"),
            new PhoneDevice("F30","6.0"),
            new PhoneDevice("i7","6.0"),
            new PhoneDevice("i7A","6.0"),
            new PhoneDevice("Infinix X510","6.0"),
            new PhoneDevice("Infinix-X521","6.0"),
            new PhoneDevice("Infinix-X600-LTE","6.0"),
            new PhoneDevice("iris 820","6.0"),
            new PhoneDevice("iris 870","6.0"),
            new PhoneDevice("iris 870 4G","6.0"),
            new PhoneDevice("iris702","6.0"),
            new PhoneDevice("L50","6.0"),
            new PhoneDevice("Lenovo A6600d40","6.0"),
            new PhoneDevice("Lenovo A7000-a","6.0"),
            new PhoneDevice("Lenovo A7010a48","6.0"),
            new PhoneDevice("Lenovo A7700","6.0"),
            new PhoneDevice("LG-K350","6.0"),
            new PhoneDevice("M22","6.0"),
            new PhoneDevice("R50A","6.0"),
            new PhoneDevice("R50B","6.0"),
            new PhoneDevice("Y12","6.0"),
            new PhoneDevice("JERRY","6.0"),
            new PhoneDevice("EVERCOSS A65","6.0"),
            new PhoneDevice("LG-H502","6.0"),
            new PhoneDevice("LG-K430","6.0"),
            new PhoneDevice("M20i","6.0"),
            new PhoneDevice("Primo GH6","6.0"),
            new PhoneDevice("LG-D690","5.0.2"),
            new PhoneDevice("LG-H502","5.0.1"),
            new PhoneDevice("LG-K130","5.1.1"),
            new PhoneDevice("Infinix_X601_LTE","6.0"),
            new PhoneDevice("PixelV1","6.0"),
            new PhoneDevice("ZTE BLADE A610","6.0")
    };


    /**
     * API level 17 or lower returns false before any device check. checkPhoneForHardEncode
     * consults neither device list, so above 17 the answer is true.
     */
    public static boolean canHardEncode() {
        if (android.os.Build.VERSION.SDK_INT <= 17){
            return false;
        }
        boolean f = checkPhoneForHardEncode();
        return f;
    }

    private static boolean checkPhoneForHardEncode(){
        return true;
    }

    /**
     * Same API-level gate as canHardEncode; the device exception lives in checkPhoneForHardRecord.
     */
    public static boolean canHardRecord(){
        if (android.os.Build.VERSION.SDK_INT <= 17){
            return false;
        }
        boolean f = checkPhoneForHardRecord();
        return f;
    }

    private static boolean checkPhoneForHardRecord(){
        String deviceName = Tools.getDeviceName();
        // Both sides are lower-cased, so the model match ignores case: "sm-g531h" and "SM-G531H"
        // both hit the exception.
        String s = deviceName.toLowerCase();
        if (s.equals("SM-G531H".toLowerCase())){
            // Only that model on API level 22 is refused; on level 21 or 23 the same model returns
            // true.
            return !(android.os.Build.VERSION.SDK_INT == 22);
        }
        return true;
    }

    /**
     * Only API level 19 is filtered, and every device on any other level gets true. Example: on 19
     * with model "S4X", the loop matches index 19 and returns false.
     */
    public static boolean deviceSupportHighResolution(){
        if (android.os.Build.VERSION.SDK_INT == 19){
            String deviceName = Tools.getDeviceName();
            boolean finded = false;
            int lens = deviceFilter.length;
            for (int i=0;i < lens; i++){
                // Unlike checkPhoneForHardRecord, this equals is case-sensitive, so "s4x" would
                // not match "S4X".
                finded = deviceName.equals(deviceFilter[i]);
                if (finded){
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Writes LOCK_PATTERN_ENABLED through the given context's content resolver, storing 1 for true
     * and 0 for false. The boolean that putInt returns is not passed back to the caller.
     */
    public static void enableLockScreen(boolean enable,Context context) {
        android.provider.Settings.Secure.putInt(
                context.getContentResolver(),
                android.provider.Settings.Secure.LOCK_PATTERN_ENABLED,
                enable ? 1 : 0);
    }


    /**
     * Scans the codec's color formats in order and returns the YUV420 semi-planar constant if it
     * is listed. Otherwise it returns 0, the not-found value that selectVideoCodec rejects with
     * result > 0.
     */
    private static final int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                .getCapabilitiesForType(mimeType);
        int result = 0;
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                result = colorFormat;
                break;
            }
        }
        if (result == 0 ) {
            Log.e("recordTools ","couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        }
        return result;
    }

    /**
     * Walks the registered codecs in index order and returns the first encoder that lists
     * "video/avc" (compared ignoring case) and also offers semi-planar YUV420. It returns null
     * when none qualifies, or when any Throwable is raised during the scan.
     */
    private static MediaCodecInfo selectVideoCodec() {
        try {
            int codecCount = MediaCodecList.getCodecCount();
            for (int i = 0; i < codecCount; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase("video/avc")) {
                        int result = selectColorFormat(codecInfo,
                                "video/avc");
                        if (result > 0) {
                            return codecInfo;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

}
