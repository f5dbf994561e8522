package com.selterel.tga.core.constant;

/**
 * String id constants; PACKAGE ids are compared as text, not numbers.
 */
public class MdConstant {
    public interface Config {
        String DEVICE_ID = "deviceId"; //设备id
        String VERSION_ID = "versionId"; //版本号
        String IP = "ip"; //ip
        String ISP = "isp"; //运营商
        String PACKAGE_ID = "packageId"; //包渠道id
        String TIME_SERVER_DIFF = "time_server_diff"; //网络时间差
    }

    public interface PACKAGE {
        String SELTEREL = "1"; //龙珠
        String SUIXINGPAI = "3"; //随性拍
        String TV = "5"; //龙珠TV
        String PPTV_SDK = "10"; // 龙珠 PPTV SDK
        String ZHUDUIYOU = "12";
        String EBUY_SDK = "13";   // EBUY SDK
    }

    /**
     * 路由跳转 调用返回mdRouteResp中Code码
     */
    public interface ActionCode {
        /**
         * Codes stored in ActionResult.code. Values skip 5 and 10 to 15, so compare against the
         * named constants, not ranges.
         */
        int UNKNOW = 0;
        int ERROR = 1;
        int NOT_FOUND = 2;
        //路由跳转数据非法
        int INVALID = 3;
        int ROUTER_NOT_REGISTER = 4;
        /**
         * 路由跳转远程关联的mdRouteBus 异常
         */
        int REMOTE_EXCEPTION = 6;
        /**
         * 接口 Action 未实现
         */
        int NOT_IMPLEMENT = 7;
        /**
         * 请求相应，正常返回
         */
        int SUCCESS = 8;
        /**
         * 取消请求，主动返回
         */
        int CANCEL = 9;
        int TIMEOUT = 16;
        int BIND_REMOTE_AIDL_ERROR = 17;
        int HOST_STOPPING = 18;
    }
}
