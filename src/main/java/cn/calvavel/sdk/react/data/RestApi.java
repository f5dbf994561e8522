/*
 * Builds the base address of each remote service as a static string by joining a scheme from
 * Protocol, an environment prefix from HostEnvPrefix and a host name. HostEnvPrefix picks one of
 * the mutable EnvPrefix values for each service, so the environment a service points at is chosen
 * in that table and not in Url. All of this is resolved during class initialization: Url reads
 * HostEnvPrefix, which reads EnvPrefix. EnvPrefix therefore has to be set before Url is first
 * touched, or the change never shows up in the addresses.
 */
package cn.calvavel.sdk.react.data;

public class RestApi {

    public static int APP_ID = 4001;

    /**
     * 接口地址
     */
    public static class Url {


        /**
         * Entries follow one shape: scheme, then prefix, then host, then a trailing slash, so
         * relative paths such as api/device/hotfix resolve under the host. The fields are not
         * final, so a later assignment is seen by every later read. A later EnvPrefix change never
         * recomputes them.
         */
        public static String A4Plu = Protocol.HTTPS + HostEnvPrefix.A4plu + "a4.selterel.com/";

        public static String A4Plucn = Protocol.HTTP + HostEnvPrefix.A4plu + "a4.calvavel.cn/";

        public static String ApiCdnApp = Protocol.HTTP + HostEnvPrefix.ApiCdnApp + "apicdn.app.calvavel.cn/";

        public static String ApiVPlu = Protocol.HTTP + HostEnvPrefix.ApiVPlu + "videoapi.selterel.com/";

        public static String ApiPlu = Protocol.HTTP + HostEnvPrefix.ApiPlu + "api.selterel.com/";

        public static String A2Plu = Protocol.HTTP + HostEnvPrefix.A2Plu + "a2.selterel.com/";

        public static String CommentPlu = Protocol.HTTP + HostEnvPrefix.CommentPlu + "comment.selterel.com/";

        public static String ConfigApi = Protocol.HTTP + HostEnvPrefix.ConfigApi + "configapi.selterel.com/";

        public static String FeedApi = Protocol.HTTP + HostEnvPrefix.FeedApi + "feedapi.selterel.com/";

        public static String GiftApi = Protocol.HTTP + HostEnvPrefix.GiftApi + "giftapi.selterel.com/";

        public static String LiveApi = Protocol.HTTP + HostEnvPrefix.LiveApi + "liveapi.selterel.com/";

        public static String LiveStream = Protocol.HTTP + HostEnvPrefix.LiveStream + "livestream.selterel.com/";

        public static String LogerCorp = Protocol.HTTP + HostEnvPrefix.LogerCorp + "playerlog.selterel.com/";

        public static String Loger = Protocol.HTTP + HostEnvPrefix.Loger + "loger.plures.net/";

        public static String LoginPlu = Protocol.HTTPS + HostEnvPrefix.LoginPlu + "login.selterel.com/";

        public static String MbgoPlu = Protocol.HTTP + HostEnvPrefix.MbgoPlu + "mbgo.selterel.com/";

        public static String MbCdnTga = Protocol.HTTP + HostEnvPrefix.MbCdnTga + "mbcdntga.selterel.com/";

        public static String MICRO = Protocol.HTTP + HostEnvPrefix.MICRO + "micro.selterel.com/";

        public static String MbTga = Protocol.HTTP + HostEnvPrefix.MbTga + "mbtga.selterel.com/";

        public static String Pay = Protocol.HTTPS + HostEnvPrefix.Pay + "pay.selterel.com/";

        public static String QQVipApi = Protocol.HTTP + HostEnvPrefix.QQVipApi + "qqvipapi.selterel.com/";

        public static String RoomApicdnPlu = Protocol.HTTP + HostEnvPrefix.RoomApicdnPlu + "roomapicdn.selterel.com/";

        public static String RankApi = Protocol.HTTP + HostEnvPrefix.RankApi + "rankapi.selterel.com/";

        public static String StartApiCdn = Protocol.HTTP + HostEnvPrefix.StartApiCdn + "starapicdn.selterel.com/";

        public static String SearchApiPlu = Protocol.HTTP + HostEnvPrefix.SearchApiPlu + "searchapi.selterel.com/";

        public static String StartApiPlu = Protocol.HTTP + HostEnvPrefix.StartApiPlu + "starapi.selterel.com/";

        public static String SpamApi = Protocol.HTTP + HostEnvPrefix.SpamApi + "spamapi.selterel.com/";

        public static String UserApi = Protocol.HTTP + HostEnvPrefix.UserApi + "userapi.selterel.com/";

        public static String UpdatePluLive = Protocol.HTTP + HostEnvPrefix.UpdatePluLive + "updateplulive.calvavel.cn/";

        public static String VideoSelteRel = Protocol.HTTP + HostEnvPrefix.VideoSelterel + "api.v.selterel.com/";

        public static String RankPlu = Protocol.HTTP + HostEnvPrefix.RankPlu + "rank.calvavel.cn/";

        public static String AdminPushPlu = Protocol.HTTP + HostEnvPrefix.AdminPushPlu + "thor.selterel.com/";

        /**
         * Same host as ApiCdnApp, but driven by its own prefix entry, so the two can point at
         * different environments.
         */
        public static String ApiCdnAppPlu = Protocol.HTTP+HostEnvPrefix.ApiCdnAppPlu + "apicdn.app.calvavel.cn/";

        public static String TaskUPLU = Protocol.HTTP + HostEnvPrefix.TaskUPlu + "tasku.selterel.com/";

        /**
         * TaskUPLU, USERTASKDOTUPLU and TASKU_SELTEREL share one host but take separate prefix
         * entries.
         */
        public static String USERTASKDOTUPLU = Protocol.HTTP + HostEnvPrefix.TaskDotUPlu + "tasku.selterel.com/";

        /**
         * Base address that StarkPluDataRepositoryImpl returns from baseUrl(); it uses HTTPS,
         * unlike most entries.
         */
        public static String StarkPlu = Protocol.HTTPS + HostEnvPrefix.StarkPlu + "stark.selterel.com/";

        public static String EventApiPlu = Protocol.HTTP + HostEnvPrefix.EVENTAPI + "eventapi.selterel.com/";

        /**
         * Already carries a path and has no trailing slash, so it is a full endpoint and not a
         * base to resolve paths against.
         */
        public static String OrionPlu = Protocol.HTTP + HostEnvPrefix.OrionPlu + "orion.calvavel.cn/v1/collect";

        public static String UploadPlu = Protocol.HTTP + HostEnvPrefix.OrionPlu + "upload.calvavel.cn/";

        public static String SettingSelteRel = Protocol.HTTP + HostEnvPrefix.SettingSelteRel + "setting.selterel.com/";

        /**
         * Built without a HostEnvPrefix entry, so environment switching never moves it; the same
         * holds for SPORT_QUIZ.
         */
        public static String JpushTestApi = Protocol.HTTP + "thor.calvavel.cn/";

        public static String IM = Protocol.HTTP + HostEnvPrefix.IM + "imapi.selterel.com/";//IM

        public static String MServiceSelterel = Protocol.HTTP + HostEnvPrefix.MService + "mservice.selterel.com/";//公共

        public static String USERAPIPLU = Protocol.HTTP + HostEnvPrefix.UserApiPlu + "userapi.calvavel.cn/";

        public static String TASKU_SELTEREL = Protocol.HTTP + HostEnvPrefix.TaskuSelteRel + "tasku.selterel.com/";

        public static String SPORTSAPI = Protocol.HTTP + HostEnvPrefix.SportsApiPlu + "sportsapi.selterel.com/";

        public static String SPORT_QUIZ = Protocol.HTTP + "sportsapi.selterel.com/game/RedirectUrl";
    }

    public interface EnvironmentSuffix {
        String CN = "cn";

        String DEV = "dev";
    }

    /**
     * Compile-time constants, so their values are inlined into each Url initializer.
     */
    public interface Protocol {
        String HTTP = "http://";
        String HTTPS = "https://";
    }

    /**
     * Interface fields are implicitly static final, but these are not compile-time constants
     * because EnvPrefix fields are not final. Each one is copied once, when the interface is
     * initialized (first triggered by Url), and keeps that copy afterwards.
     */
    public interface HostEnvPrefix {

        String A4plu = EnvPrefix.PRODUCE;
        String ApiCdnApp = EnvPrefix.PRODUCE;
        String ApiPlu = EnvPrefix.PRODUCE;
        String A2Plu = EnvPrefix.PRODUCE;
        String ApiVPlu = EnvPrefix.PRODUCE;
        String CommentPlu = EnvPrefix.PRODUCE;
        String ConfigApi = EnvPrefix.PRODUCE;
        String FeedApi = EnvPrefix.PRODUCE;
        String GiftApi = EnvPrefix.PRODUCE;
        String LogerCorp = EnvPrefix.PRODUCE;
        /**
         * LiveApi, StartApiPlu and UserApi are tied to TEST or TEST2 instead of PRODUCE, so
         * setting only those prefixes moves just these services.
         */
        String LiveApi = EnvPrefix.TEST;
        String LiveStream = EnvPrefix.PRODUCE;
        String Loger = EnvPrefix.PRODUCE;
        String LoginPlu = EnvPrefix.PRODUCE;
        String MbCdnTga = EnvPrefix.PRODUCE;
        String MICRO = EnvPrefix.PRODUCE;
        String MbgoPlu = EnvPrefix.PRODUCE;
        String MbTga = EnvPrefix.PRODUCE;
        String Pay = EnvPrefix.PRODUCE;
        String QQVipApi = EnvPrefix.PRODUCE;
        String RoomApicdnPlu = EnvPrefix.PRODUCE;
        String RankApi = EnvPrefix.PRODUCE;
        String StartApiCdn = EnvPrefix.PRODUCE;
        String SpamApi = EnvPrefix.PRODUCE;
        String SearchApiPlu = EnvPrefix.PRODUCE;
        String StartApiPlu = EnvPrefix.TEST;
        String UserApi = EnvPrefix.TEST2;
        String UpdatePluLive = EnvPrefix.PRODUCE;
        String StarApi = EnvPrefix.PRODUCE;
        String VideoSelterel = EnvPrefix.PRODUCE;
        String RankPlu = EnvPrefix.PRODUCE;
        String AdminPushPlu = EnvPrefix.PRODUCE;
        String ApiCdnAppPlu=EnvPrefix.PRODUCE;
        String TaskUPlu = EnvPrefix.PRODUCE;
        String TaskDotUPlu = EnvPrefix.PRODUCE;
        String StarkPlu = EnvPrefix.PRODUCE;
        String OrionPlu = EnvPrefix.PRODUCE;
        String UploadPlu = EnvPrefix.PRODUCE;
        String EVENTAPI = EnvPrefix.PRODUCE;

        String TESTADMIN = EnvPrefix.PRODUCE;
        String SettingSelteRel = EnvPrefix.PRODUCE;
        String IM = EnvPrefix.PRODUCE;

        String MService = EnvPrefix.PRODUCE;

        String UserApiPlu = EnvPrefix.PRODUCE;
        String TaskuSelteRel = EnvPrefix.PRODUCE;
        String SportsApiPlu = EnvPrefix.PRODUCE;
    }

    /**
     * Plain mutable statics, so startup code can assign them. An assignment reaches the addresses
     * only if it happens before HostEnvPrefix is initialized.
     */
    public static class EnvPrefix {

        /**
         * The only final entry, so it is a compile-time constant that cannot be reassigned, unlike
         * PRODUCE.
         */
        public static final String FINAL_PRODUCE = "";

        public static String PRODUCE = "";

        public static String RC = "";

        public static String TEST1 = "";

        public static String TEST2 = "";

        public static String TEST = "";

        public static String TEST_ADMIN = "";

        public static String ADMIN = "";
    }
}
