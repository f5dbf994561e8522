/*
 * Holds only base URL constants, which are implicitly public, static and final. Most host families
 * have one entry for each SDK_ENV target, and the CUXIAO family has a production entry only.
 * MagicEditorRepositoryImpl selects among these constants with switches on VideoConstant.SDK_ENV.
 */
package com.mivaro.content.editor.videoeditor.net;

/**
 * 接口
 *
 */

public interface MagicEditorService {

    /**
     * 视频音乐或商品库的域名
     */
    String URL_SACP_PRD = "https://sacp.shop.example/sacp-web/";
    String URL_SACP_XGPRE = "http://sacpxgpre.shop-test.example/sacp-web/";
    String URL_SACP_PRE = "http://sacpxzpre.shop-test.example/sacp-web/";
    String URL_SACP_SIT = "http://sacpsit.shop-test.example/sacp-web/";


    /**
     * 久爱及红人圈域名前缀
     */
    String URL_CUXIAO_PRD = "https://cuxiao.shop.example/";

    /**
     * DR_XGPRE and DR_PRE are the same string, so two environment settings reach one host.
     */
    String URL_DR_PRD = "http://dr.shop.example/scos-web/";
    String URL_DR_XGPRE = "http://drpre.shop-test.example/scos-web/";
    String URL_DR_PRE = "http://drpre.shop-test.example/scos-web/";
    String URL_DR_SIT = "http://drsit.shop-test.example/scos-web/";

    /**
     * Each environment's MZIS base shares a host with the publish switch base of the same
     * environment and differs only in the last path segment.
     */
    String URL_MZIS_PRD = "https://show.m.shop.example/mzis-web/video/music/";
    String URL_MZIS_XGPRE = "https://show.mprexg.shop-test.example/mzis-web/video/music/";
    String URL_MZIS_PRE = "https://show.mpre.shop-test.example/mzis-web/video/music/";
    String URL_MZIS_SIT = "https://show.msit.shop-test.example/mzis-web/video/music/";

    /**
     * 发布开关接口
     */
    String URL_PUBLISH_SWITCH_PRD = "https://show.m.shop.example/mzis-web/higou/";
    String URL_PUBLISH_SWITCH_XGPRE = "https://show.mprexg.shop-test.example/mzis-web/higou/";
    String URL_PUBLISH_SWITCH_PRE = "https://show.mpre.shop-test.example/mzis-web/higou/";
    String URL_PUBLISH_SWITCH_SIT = "https://show.msit.shop-test.example/mzis-web/higou/";

    /**
     * These back baseUrl(), where SDK_ENV 3 maps to the XZPRE entry.
     */
    String URL_MCCP_PRD = "https://mccp.shop.example/mccp-web/";
    String URL_MCCP_XGPRE = "https://mccpxgpre.shop-test.example/mccp-web/";
    String URL_MCCP_XZPRE = "https://mccppre.shop-test.example/mccp-web/";
    String URL_MCCP_SIT = "https://mccpsit.shop-test.example/mccp-web/";


}
