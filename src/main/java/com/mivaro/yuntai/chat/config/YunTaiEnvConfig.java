/*
 * Holds the network addresses the chat client uses (server host names, IP fields, ports and HTTP
 * endpoint URLs) and rewrites them all for one of four deployment environments. The field
 * initializers carry the same values the PRD branch assigns, so an object read before any
 * environment is applied already points at those addresses. initEnvironment forwards to applyEnv,
 * which records the chosen Env and then overwrites every address in one if-else chain. Most URLs
 * are public static fields that callers read directly and that all objects share. The host, IP and
 * port fields and several URLs are per-object and are reached through getters or public fields.
 */
package com.mivaro.yuntai.chat.config;

/**
 * Neither the shared instance nor initEnvironment is public, so storing a shared object and
 * choosing an environment can only happen from a subclass or from a class in the same package.
 * Every field below starts at a usable address, so nothing here fails if no environment is ever
 * applied.
 */
public class YunTaiEnvConfig {

    /**
     * Four deployment targets. They are declared in the order SIT, PRE, PREXG, PRD, but applyEnv
     * tests them in the order SIT, PRE, PRD, PREXG. The difference has no effect because each
     * constant matches exactly one branch.
     */
    public enum Env {
        /**
         * Each constant carries a short lowercase tag that getString returns unchanged. For
         * example, PREXG yields prexg and PRD yields prd, while name() would give the upper-case
         * constant names.
         */
        SIT("sit"), PRE("pre"), PREXG("prexg"), PRD("prd");
        /**
         * Written only by the constructor, once per constant when the enum is initialized, and
         * read only by getString and toString.
         */
        private String env;

        /**
         * Enum constructors are implicitly private and run once for each constant when Env is
         * first loaded. Each run stores the tag given in the constant list.
         */
        Env(String env) {
            this.env = env;
        }

        /**
         * Returns the bare tag with nothing added, so it is the value to use where the lowercase
         * environment name is needed on its own.
         */
        public String getString() {
            return env;
        }

        /**
         * Replaces the enum's default text, which would be the constant name. PRD prints as
         * environment： followed by prd, with a full-width colon. Code that needs the constant name
         * should call name(), and code that needs only the tag should call getString.
         */
        @Override
        public String toString() {
            return "environment：" + env;
        }

    }

    /**
     * Shared object returned by getInstance. This class never writes it, so it stays null until a
     * subclass or a class in the same package stores one. Because it is static, there is a single
     * slot for the whole class, not one per subclass.
     */
    protected static YunTaiEnvConfig instance;

    /**
     * Primary server host name, returned by getHost. Being public and non-static, each object has
     * its own copy, and callers may assign it directly. A later applyEnv on the same object
     * replaces any such assignment.
     */
    public String host = "talk8cs.example"; // 云信服务器地址
    /**
     * Second host name, with no getter, so it is read only through this public field. The SIT and
     * PREXG branches give it the same value as host, while PRE and PRD give it a name of its own.
     */
    public String backupHost = "talk8csbak.example";// 云信服务器地址
    /**
     * In the PRE and PRD branches the three IP fields hold literal addresses. In SIT and PREXG
     * they hold the same host name as host, so code reading them has to accept either a numeric
     * address or a name.
     */
    public String primaryIp = "203.0.113.1";// 云信服务器IP
    /**
     * Written in every branch alongside primaryIp and tertiaryIp. No getter exposes it, so it is
     * read through the public field.
     */
    public String secondaryIp = "203.0.113.2";// 云信服务器IP
    /**
     * Last of the three IP fields. Like the other two, it is per-object and changes only when
     * applyEnv runs on this object.
     */
    public String tertiaryIp = "203.0.113.3";// 云信服务器IP
    /**
     * Every branch writes 80 here, so any value a caller stores in the field before applyEnv is
     * overwritten. getPort returns the current value.
     */
    public int port = 80;
    /**
     * Every branch writes 6700 again, the same value as the initializer. getDataPort returns the
     * current value, and a direct assignment after applyEnv is kept until the next applyEnv.
     */
    public int dataPort = 6700;

    /**
     * The last Env passed to applyEnv. It is null on a new object until initEnvironment runs, so
     * getEnv can return null. It is per-object, while most URLs are static and shared.
     */
    private Env env;

    /**
     * A plain read of the static field, with no lazy creation and no locking. It returns null
     * while instance is unset, so callers must not dereference the result before some code has
     * stored an object.
     */
    public static YunTaiEnvConfig getInstance() {
        return instance;
    }

    /**
     * The only route into applyEnv. It may be called again to switch environments. Because
     * applyEnv assigns the static URL fields, a call on any object changes those URLs for every
     * reader of the class, while the instance fields change only on the object it was called on.
     */
    protected void initEnvironment(Env env) {
        // Forwards the value without checking it. A null therefore reaches applyEnv, which stores
        // it and then throws.
        applyEnv(env);
    }

    /**
     * The public static URLs, starting here, have no getters, and callers read them as class
     * fields. A caller always sees the address set by the most recent applyEnv on any object,
     * whichever object it holds. If two objects apply different environments, the static fields
     * follow the later call, and each object's instance fields keep their own environment.
     */
    public static String loginUrl = "https://talk8a.example/yunxinauth-web/doLogin.do";
    /**
     * The message-service endpoint sits on its own host family, separate from both the auth host
     * and the business host. Each branch moves it to that environment's message host.
     */
    public static String readMsgVersionUrl = "https://talk8msg.cn.example/yunxinmsg-web/msg/getReadMsgVer.do";
    /**
     * Shares the auth host with loginUrl, logoutUrl, authSwitchUrl and updateServiceStatusUrl.
     * Every branch moves all five to the same auth host, so a new auth endpoint needs an entry in
     * each of the four branches to stay consistent.
     */
    public static String mobileLoginUrl = "https://talk8a.example/yunxinauth-web/doLoginForMobile.do";
    /**
     * Pairs with offlineNotifyGetUrl. Both point at the same offline-notification path on the
     * business host, and each branch rewrites them together.
     */
    public static String offlineNotifySetUrl = "https://talk8b.example/yunxinbusi-service-web/offlineNotifyInfo/set.do";
    /**
     * Business-service endpoint for customer information. It is static, so it follows whichever
     * environment was applied last on any object.
     */
    public static String customerInfoUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
    /**
     * Read counterpart of offlineNotifySetUrl. It differs only in the last path segment and moves
     * with it in every branch.
     */
    public static String offlineNotifyGetUrl = "https://talk8b.example/yunxinbusi-service-web/offlineNotifyInfo/get.do";
    /**
     * Chat information endpoint on the business host. Each branch gives it that environment's
     * business host name.
     */
    public static String chatInfoUrl = "https://talk8b.example/yunxinbusi-service-web/getChatInfo.do";
    /**
     * Ends with a slash in the initializer and in all four branches, unlike most endpoints here,
     * which end in a .do file name.
     */
    public static String authSwitchUrl = "https://talk8a.example/yunxinauth-web/auth/switch/";
    /**
     * Lives on a separate robot-service host instead of the business host. Each branch moves it to
     * that environment's robot host.
     */
    public static String robotAskUrl = "https://robot.service.example/xiaoyi-service-web/app/robotAsk.htm";
    /**
     * Offline message fetch on the business host, under the same MessageInfo path as the chat-list
     * and message-by-chat endpoints.
     */
    public static String offlineMessagesUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";
    /**
     * User lookup endpoint on the business host. It is static, with no getter, unlike the private
     * userListUrl that shares its path prefix.
     */
    public static String queryUserUrl = "https://talk8b.example/yunxinbusi-service-web/user/queryUser.do";
    /**
     * Channel endpoints: this one and channelCardsUrl share the channelCard path and are rewritten
     * side by side in every branch.
     */
    public static String innerCShopChannelsUrl = "https://talk8b.example/yunxinbusi-service-web/channelCard/getInnerCShopChannels.do";
    /**
     * Companion of innerCShopChannelsUrl, on the same host and path prefix in each environment.
     */
    public static String channelCardsUrl = "https://talk8b.example/yunxinbusi-service-web/channelCard/getChannelCards.do";

    /**
     * Auth-host endpoint. It moves with loginUrl in every branch, so login and logout always reach
     * the same environment.
     */
    public static String logoutUrl = "https://talk8a.example/yunxinauth-web/loginOut.do";
    /**
     * Business-host endpoint listing current chats. It is rewritten in every branch next to
     * logoutUrl.
     */
    public static String currentChatInfoListUrl = "https://talk8b.example/yunxinbusi-service-web/getCurrentChatInfoList.do";

    /**
     * File endpoint on the business host. It is static and rewritten in each branch among the
     * chat-creation URLs.
     */
    public static String uploadHeadImageUrl = "https://talk8b.example/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do";
    /**
     * Static business-host endpoint, rewritten in every branch next to uploadHeadImageUrl.
     */
    public static String updateUserNickMailPicUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/updateUserNickMailPic.do";
    /**
     * checkChatUrl and createChatUrl share one path prefix and are rewritten together in each
     * branch, so both calls reach the same environment.
     */
    public static String checkChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/checkeChat.do";
    /**
     * Companion of checkChatUrl, on the same host and path prefix in every environment.
     */
    public static String createChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/CreateChat.do";

    // 邀评接口
    public static String inviteEvaluateConfigUrl = "https://talk8b.example/yunxinbusi-service-web/inviteEvaluate/queryInviteEvaluateConfigure.do";

    // 订单查询接口
    public static String orderInfoSummaryUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/orderInfoSummary.do";
    /**
     * Detail query on the same orderinfo path as orderInfoSummaryUrl. Both are rewritten together
     * in every branch.
     */
    public static String orderInfoDetailUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/orderInfoDetail.do";// 订单详情查询

    // 修改备注接口
    public static String modifySnOrderMemoUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/modifySnOrderMemoToOms.do";
    /**
     * Pairs with modifySnOrderMemoUrl. Both live under the orderinfo path and change together in
     * every branch.
     */
    public static String modifyCshopOrderMemoUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/modifyCshopOrderMemoToOms.do";

    // 商品推荐接口
    public static String hisLikeProductsUrl = "http://talk8b.example/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do";
    /**
     * The recommendation URLs in this group use plain http in the initializers and in the PRE, PRD
     * and PREXG branches, while the SIT branch switches them to https.
     */
    public static String userGroupRecommendUrl = "http://talk8b.example/yunxinbusi-service-web/user/getUserGroupRecommend.do";
    /**
     * Shares the commoditySearch path with hisLikeProductsUrl, and each branch keeps the two on
     * one host.
     */
    public static String commodityListUrl = "http://talk8b.example/yunxinbusi-service-web/commoditySearch/getCommodityList.do";
    /**
     * Static business-host endpoint in the recommendation group, rewritten in every branch with
     * the others.
     */
    public static String newGoodsInfoUrl = "http://talk8b.example/yunxinbusi-service-web/robot/informationNewGoods.do";
    // 查询用户最近的足迹记录
    public static String custTraceRecordsUrl = "http://talk8b.example/yunxinbusi-service-web/CustomerRelative/queryCustTraceRecords.do";
    // 一收派修改地址
    public static String cshopModifyAddressUrl = "https://talk8b.example/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";
    /**
     * First of the phrase endpoints. Each branch rewrites all five phrase URLs, although in PRE
     * two of them use a different host name from the other three.
     */
    public static String phraseListUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/queryPhraseList.do";
    /**
     * Team-level companion of phraseListUrl, under the same phrase path.
     */
    public static String teamPhraseListUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/queryTeamPhraseList.do";

    /**
     * The personal and team phrase endpoints, together with phraseGroupUrl, are static and follow
     * the last applied environment.
     */
    public static String personalPhraseUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/phrasePerson.do";
    /**
     * Team counterpart of personalPhraseUrl, under the same phrase path.
     */
    public static String teamPhraseUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/phraseTeam.do";
    /**
     * Group endpoint under the phrase path. In PRE it shares the service-subdomain host with
     * teamPhraseUrl.
     */
    public static String phraseGroupUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/group.do";
    /**
     * Static business-host endpoint, rewritten in every branch between the phrase URLs and the
     * transfer URL.
     */
    public static String searchUserByIdUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/searchUserById.do";
    /**
     * Seat-based transfer. Its channel-based counterpart is transferChatByChannelUrl, and each
     * branch rewrites both.
     */
    public static String transferChatBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/business/transferChatBySeat.do";
    /**
     * A single record, unlike custTraceRecordsUrl, which queries a list. Both sit under the
     * CustomerRelative path.
     */
    public static String custTraceRecordUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/getCustTraceRecord.do";// 客户跟踪记录
    // customer memorandum in customer detail Info
    public static String customerMemoQueryUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/queryCustMemo.do";// 查询客户备忘录内容
    /**
     * Paired with customerMemoQueryUrl. Each branch rewrites both, so reads and writes of the memo
     * reach one environment.
     */
    public static String customerMemoModifyUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/modifyCustMemo.do";// 修改客户备忘录内容

    /**
     * Ends in a slash in the initializer and in every branch, so it is a base path rather than a
     * complete endpoint.
     */
    public static String productDetailUrl = "https://m.example/product/";// 商品详情地址
    /**
     * Also ends in a slash in every environment. It sits on its own host family, apart from the
     * chat-service hosts.
     */
    public static String varnishAllPriceUrl = "https://icps.example/icps-web/getVarnishAllPrice014/";

    // 投影推送flag服务地址
    public static String commodityProjectionUrl = "https://talk8.example/yunxin-web/projection/getCommodityProjection.do";
    /**
     * Static business-host endpoint, rewritten in each branch right before the channel-based
     * transfer URL.
     */
    public static String channelTypeUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/getChannelType.do";
    /**
     * Channel-based transfer, the counterpart of transferChatBySeatUrl, on the same business path.
     */
    public static String transferChatByChannelUrl = "https://talk8b.example/yunxinbusi-service-web/business/transferChatByChannel.do";
    /**
     * Static business-host endpoint, rewritten in every branch with the channel and transfer URLs.
     */
    public static String sslTransferConfigUrl = "https://talk8b.example/yunxinbusi-service-web/sslTrsfSN/config.do";
    /**
     * Private, with the getter getMultiUploadUrl. Unlike the static URLs, each object holds its
     * own copy, so the value reflects only applyEnv calls made on this object.
     */
    private String multiUploadUrl = "https://talk8.example/yunxin-web/file/mupload.do";
    /**
     * Per-object companion of multiUploadUrl. Both sit on the web host rather than the business
     * host, and getAppUploadUrl returns this value.
     */
    private String appUploadUrl = "https://talk8.example/yunxin-web/file/appUpload.do";

    /**
     * The public instance fields from here through ossDownloadInfoUrl also have getters, so
     * reading the field or calling the getter gives the same value. A direct assignment to the
     * field is returned by the getter until the next applyEnv.
     */
    public String complaintSubmitUrl = "https://talk8b.example/yunxinbusi-service-web/complaint/submitCmp.do";
    /**
     * Companion of complaintSubmitUrl under the same complaint path, returned by
     * getComplaintTypeListUrl.
     */
    public String complaintTypeListUrl = "https://talk8b.example/yunxinbusi-service-web/complaint/typeList.do";
    /**
     * Per-object endpoint, returned by getAddContactUrl and rewritten in each branch.
     */
    public String addContactUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do";
    /**
     * ossUploadInfoUrl and ossDownloadInfoUrl share the file path on the business host and change
     * together in every branch.
     */
    public String ossUploadInfoUrl = "https://talk8b.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
    /**
     * Download counterpart of ossUploadInfoUrl, returned by getOssDownloadInfoUrl.
     */
    public String ossDownloadInfoUrl = "https://talk8b.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";

    /**
     * The group-service URLs live on a separate group host in each environment. This private block
     * is per-object and reached only through getters.
     */
    private String groupInfoUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupInfo.do";
    /**
     * Per-object group endpoint, returned by getGroupMembersUrl.
     */
    private String groupMembersUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupMembers.do";
    /**
     * Per-object group endpoint, returned by getGroupDisturbUrl.
     */
    private String groupDisturbUrl = "https://yxgp.example/yxgroup-web/pcgroup/modifyGroupDisturb.do";
    /**
     * forbiddenTalkUserUrl and forbiddenTalkGroupUrl share the group host and path and are
     * rewritten together in every branch.
     */
    private String forbiddenTalkUserUrl = "https://yxgp.example/yxgroup-web/pcgroup/forbiddenTalkUser.do";
    /**
     * Group-level counterpart of forbiddenTalkUserUrl, returned by getForbiddenTalkGroupUrl.
     */
    private String forbiddenTalkGroupUrl = "https://yxgp.example/yxgroup-web/pcgroup/forbiddenTalkGroup.do";

    /**
     * Per-object group endpoint, returned by getUpdateGroupMemberUrl.
     */
    private String updateGroupMemberUrl = "https://yxgp.example/yxgroup-web/pcgroup/updateGroupMemberUserInfo.do";

    /**
     * quitGroupUrl and quitGroupByAdminUrl sit side by side under the pcgroup path in every
     * environment.
     */
    private String quitGroupUrl = "https://yxgp.example/yxgroup-web/pcgroup/quitGroup.do";
    /**
     * Admin counterpart of quitGroupUrl, returned by getQuitGroupByAdminUrl.
     */
    private String quitGroupByAdminUrl = "https://yxgp.example/yxgroup-web/pcgroup/quitGroupByAdmin.do";

    /**
     * Same group host as the private group URLs above, but static. It follows the last applyEnv on
     * any object, not the environment of a particular object.
     */
    public static String groupMemberInfoUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupMemberInfo.do";

    /**
     * Ends in a slash in every branch and is returned by getImageBaseUrl, so it works as a base
     * path on each environment's image host.
     */
    private String imageBaseUrl = "https://image.cn.example/uimg/yunxin/yunxinImg/";
    /**
     * Public and per-object, with getter getUpdateContactBySeatUrl. It shares the userContacts
     * path with addContactUrl.
     */
    public String updateContactBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/updateContactBySeat.do";
    /**
     * Public and per-object, with getter getUpdateContactInfoUrl, under the same userContacts
     * path.
     */
    public String updateContactInfoUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/updateContactInfo.do";

    /**
     * Private per-object URL on the auth host, not the business host, and it moves with the login
     * URLs in every branch.
     */
    private String updateServiceStatusUrl = "https://talk8a.example/yunxinauth-web/updateCustServiceStatus.do";
    /**
     * Private per-object contacts endpoint, returned by getUserContactBySeatUrl.
     */
    private String userContactBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/getUserContactBySeat.do";
    /**
     * Private per-object endpoint, returned by getDepartmentTreeUrl.
     */
    private String departmentTreeUrl = "https://talk8b.example/yunxinbusi-service-web/dep/treeList.do";
    /**
     * Holds the same address as the static chatListUrl in every branch. This per-object copy is
     * read through getMessageChatListUrl, and the static one is read directly.
     */
    private String messageChatListUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getChatList.do";

    /**
     * Static twin of messageChatListUrl. Each branch assigns both the same value, so they differ
     * only when two objects have applied different environments.
     */
    public static String chatListUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getChatList.do";

    /**
     * Static endpoint under the MessageInfo path, rewritten in each branch next to chatListUrl.
     */
    public static String messagesByChatIdUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do";

    /**
     * Private per-object endpoint, returned by getUserListUrl.
     */
    private String userListUrl = "https://talk8b.example/yunxinbusi-service-web/user/list.do";

    /**
     * Public and per-object, with getter getDirSwitchUrl. It sits on the web host, which is
     * neither the business host nor the auth host.
     */
    public String dirSwitchUrl = "https://talk8.example/app/getDirSwitch.do";

    /**
     * Private per-object URL on a separate feed host, returned by getFeedCategoryConfigUrl. Unlike
     * most endpoints, it ends in .htm.
     */
    private String feedCategoryConfigUrl = "https://feed.example/yxfeed-web/v1/feed/category/config.htm";

    /**
     * Private per-object URL on the group host under a versioned contacts path, returned by
     * getCataUserConversationsUrl.
     */
    private String cataUserConversationsUrl = "https://yxgp.example/yxgroup-web/pccontacts/v1/queryCataUserConversations.do";
    /**
     * Order-tracking group. In the SIT, PRE and PREXG branches, traceOrderInfoUrl and
     * createTrackOrderChatUrl move to a service subdomain of the business host, and the
     * agency-list and track URLs move to their own tracking host.
     */
    public static String traceOrderInfoUrl = "https://talk8b.example/yunxinbusi-service-web/pluginsService/queryTraceOrderInfo.do";
    /**
     * Tracking-host endpoint, paired with trackOrderUrl under the orderTracked path.
     */
    public static String userAgencyListUrl = "https://talk8p.example/yxpls-web/orderTracked/queryUserAgencyList.do";
    /**
     * Tracking-host endpoint, rewritten in every branch with userAgencyListUrl.
     */
    public static String trackOrderUrl = "https://talk8p.example/yxpls-web/orderTracked/trackOrder.do";
    /**
     * Chat-creation endpoint for tracked orders, on the same host as traceOrderInfoUrl in every
     * environment.
     */
    public static String createTrackOrderChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do";

    /**
     * Static group-host contacts endpoints, separate from the private versioned
     * cataUserConversationsUrl.
     */
    public static String userConversationByIdUrl = "https://yxgp.example/yxgroup-web/contacts/queryUserConversationById.do";
    /**
     * Companion of userConversationByIdUrl under the same contacts path.
     */
    public static String userConversationsUrl = "https://yxgp.example/yxgroup-web/contacts/queryUserConversations.do";

    /**
     * Static group-host endpoint, rewritten in every branch after the contacts URLs.
     */
    public static String groupSwitchUrl = "https://yxgp.example/yxgroup-web/pcgroup/getGroupSwitch.do";

    /**
     * Private per-object endpoint, returned by getRobotChatListUrl.
     */
    private String robotChatListUrl = "https://talk8b.example/yunxinbusi-service-web/getRobotChatList.do";

    /**
     * Private per-object endpoint, returned by getMessageSearchUrl.
     */
    private String messageSearchUrl = "https://talk8b.example/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do";

    /**
     * Base path ending in a slash, returned by getEmotionBaseUrl. The SIT and PRE branches assign
     * it the same value.
     */
    private String emotionBaseUrl = "https://res.cn.example/project/yunxin/emotion_new/";

    /**
     * Private per-object endpoint, returned by getAccessInversionUrl. It moves with
     * inversionCreateChatUrl in every branch.
     */
    private String accessInversionUrl = "https://talk8b.example/yunxinbusi-service-web/accessInversion.do";

    /**
     * Companion of accessInversionUrl, returned by getInversionCreateChatUrl.
     */
    private String inversionCreateChatUrl = "https://talk8b.example/yunxinbusi-service-web/inversionCreateChat.do";

    /**
     * Contains a # and ends in a slash, so any text appended to it lands in the URL fragment,
     * which browsers keep client-side and never send as part of the server path. The test branches
     * use http, while the initializer and the PRD branch use https.
     */
    private String graphicGuideUrl = "https://csfs.example/appPage.html#/graphicGuide/";

    /**
     * Private per-object endpoint, returned by getLogisticsUrl.
     */
    private String logisticsUrl = "https://talk8b.example/yunxinbusi-service-web/Logistics/queryLogisticsFromSuc.do";

    /**
     * Private per-object endpoint, returned by getAutoModifyUserInfoUrl.
     */
    private String autoModifyUserInfoUrl = "https://talk8b.example/yunxinbusi-service-web/user/autoModifyUserInfo.do";

    // 按环境切换各服务地址
    private void applyEnv(Env env) {
        // env is stored first, so a null argument is recorded and getEnv then returns null. The
        // following equals call on null throws NullPointerException before any address is changed.
        this.env = env;
        // For enums, equals compares identity, so this chain acts like a switch with one branch
        // per constant. There is no final else: a constant added to Env without a branch here
        // would leave every address at its previous value.
        if (env.equals(Env.SIT)) {
            loginUrl = "https://talk8asit.test.example/yunxinauth-web/doLogin.do";
            mobileLoginUrl = "https://talk8asit.test.example/yunxinauth-web/doLoginForMobile.do";
            // In SIT, host, backupHost and the three IP fields all point at one test host name.
            host = "talk8csit.test.example";
            backupHost = "talk8csit.test.example";
            primaryIp = "talk8csit.test.example";
            secondaryIp = "talk8csit.test.example";
            tertiaryIp = "talk8csit.test.example";
            // Ports are the same in all four branches but are still written here, which resets any
            // value stored directly in the fields.
            port = 80;
            dataPort = 6700;
            customerInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
            chatInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/getChatInfo.do";
            robotAskUrl = "https://robotsit.service.test.example/xiaoyi-service-web/app/robotAsk.htm";
            complaintSubmitUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/complaint/typeList.do";
            // The two upload URLs move to the SIT web host, not the business host used by most
            // URLs in this branch.
            multiUploadUrl = "https://talk8sit.test.example/yunxin-web/file/mupload.do";
            appUploadUrl = "https://talk8sit.test.example/yunxin-web/file/appUpload.do";

            offlineMessagesUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";

            queryUserUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/user/queryUser.do";
            innerCShopChannelsUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/channelCard/getInnerCShopChannels.do";
            channelCardsUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/channelCard/getChannelCards.do";
            addContactUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do";
            ossUploadInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
            ossDownloadInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";

            // The SIT group block moves every private group URL to the SIT group host, and the
            // static groupMemberInfoUrl is moved further down in the same branch.
            groupInfoUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/queryGroupInfo.do";
            groupMembersUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/queryGroupMembers.do";
            groupDisturbUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/modifyGroupDisturb.do";
            forbiddenTalkUserUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/forbiddenTalkGroup.do";
            updateGroupMemberUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/updateGroupMemberUserInfo.do";
            quitGroupUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/quitGroup.do";
            quitGroupByAdminUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/quitGroupByAdmin.do";
            // The image base keeps its trailing slash in SIT.
            imageBaseUrl = "https://uimgsit.test.example/uimg/yunxin/yunxinImg/";
            updateContactBySeatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/userContacts/updateContactBySeat.do";
            updateContactInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/userContacts/updateContactInfo.do";
            userContactBySeatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/userContacts/getUserContactBySeat.do";
            departmentTreeUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/dep/treeList.do";
            userListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/user/list.do";
            updateServiceStatusUrl = "https://talk8asit.test.example/yunxinauth-web/updateCustServiceStatus.do";
            messageChatListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            // Receives the same address as messageChatListUrl two lines above.
            chatListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            messagesByChatIdUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do";
            logoutUrl = "https://talk8asit.test.example/yunxinauth-web/loginOut.do";
            currentChatInfoListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/getCurrentChatInfoList.do";

            phraseListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/phrase/queryPhraseList.do";
            teamPhraseListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/phrase/queryTeamPhraseList.do";
            personalPhraseUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/phrase/phrasePerson.do";
            teamPhraseUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/phrase/phraseTeam.do";
            phraseGroupUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/phrase/group.do";
            searchUserByIdUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustService/searchUserById.do";
            transferChatBySeatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/business/transferChatBySeat.do";
            custTraceRecordUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustomerRelative/getCustTraceRecord.do";

            // The product base keeps its trailing slash in SIT.
            productDetailUrl = "https://msit.test.example/product/";
            varnishAllPriceUrl = "https://icpssit.example/icps-web/getVarnishAllPrice014/";

            customerMemoQueryUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustomerRelative/queryCustMemo.do";
            customerMemoModifyUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustomerRelative/modifyCustMemo.do";

            commodityProjectionUrl = "https://talk8sit.test.example/projection/getCommodityProjection.do";

            // 邀评接口
            inviteEvaluateConfigUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/inviteEvaluate/queryInviteEvaluateConfigure.do";
            // Summary and detail order queries move to the SIT business host together.
            orderInfoSummaryUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/orderinfo/orderInfoSummary.do";
            orderInfoDetailUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/orderinfo/orderInfoDetail.do";// 订单详情查询
            modifySnOrderMemoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/orderinfo/modifySnOrderMemoToOms.do";
            modifyCshopOrderMemoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/orderinfo/modifyCshopOrderMemoToOms.do";

            // 商品推荐接口
            hisLikeProductsUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do";
            // In SIT the recommendation URLs use https, unlike the initializers and the other
            // branches.
            userGroupRecommendUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/user/getUserGroupRecommend.do";
            commodityListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/commoditySearch/getCommodityList.do";
            newGoodsInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/robot/informationNewGoods.do";// 新品上架
            custTraceRecordsUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustomerRelative/queryCustTraceRecords.do";
            cshopModifyAddressUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";// CSHOP改址
            channelTypeUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustService/getChannelType.do";
            transferChatByChannelUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
            sslTransferConfigUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/sslTrsfSN/config.do";
            uploadHeadImageUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do";
            updateUserNickMailPicUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/CustService/updateUserNickMailPic.do";
            checkChatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/initiatiChat/checkeChat.do";
            createChatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/initiatiChat/CreateChat.do";
            // The message-service URL moves to the SIT message host.
            readMsgVersionUrl = "https://talk8msgsit.test.example/yunxinmsg-web/msg/getReadMsgVer.do";
            // In SIT these two order-tracking URLs use the service subdomain of the business test
            // host rather than the plain name used by the rest of the branch.
            traceOrderInfoUrl = "https://talk8bsit.service.test.example/yunxinbusi-service-web/pluginsService/queryTraceOrderInfo.do";
            userAgencyListUrl = "https://talk8ksit.service.test.example/yxpls-web/orderTracked/queryUserAgencyList.do";
            trackOrderUrl = "https://talk8ksit.service.test.example/yxpls-web/orderTracked/trackOrder.do";
            createTrackOrderChatUrl = "https://talk8bsit.service.test.example/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do";
            // The static group URLs move to the SIT group host, matching the private group URLs
            // set earlier in this branch.
            groupMemberInfoUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/queryGroupMemberInfo.do";
            userConversationByIdUrl = "https://yxgsit.test.example/yxgroup-web/contacts/queryUserConversationById.do";
            userConversationsUrl = "https://yxgsit.test.example/yxgroup-web/contacts/queryUserConversations.do";
            groupSwitchUrl = "https://yxgsit.test.example/yxgroup-web/pcgroup/getGroupSwitch.do";
            dirSwitchUrl = "https://talk8sit.test.example/app/getDirSwitch.do";
            feedCategoryConfigUrl = "https://feedsit.test.example/yxfeed-web/v1/feed/category/config.htm";

            cataUserConversationsUrl = "https://yxgsit.test.example/yxgroup-web/pccontacts/v1/queryCataUserConversations.do";

            robotChatListUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/getRobotChatList.do";
            messageSearchUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do";

            offlineNotifySetUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/offlineNotifyInfo/set.do";
            offlineNotifyGetUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/offlineNotifyInfo/get.do";

            // SIT assigns the same emotion host that the PRE branch assigns.
            emotionBaseUrl = "https://preresdmz.test.example/project/yunxin/emotion_new/";

            accessInversionUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/accessInversion.do";

            inversionCreateChatUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/inversionCreateChat.do";

            // The graphic-guide URL uses http in SIT and keeps its # fragment marker and trailing
            // slash.
            graphicGuideUrl = "http://csfssit.test.example/appPage.html#/graphicGuide/";

            // The auth switch URL moves to the SIT auth host with its trailing slash kept.
            authSwitchUrl = "https://talk8asit.test.example/yunxinauth-web/auth/switch/";

            logisticsUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/Logistics/queryLogisticsFromSuc.do";

            autoModifyUserInfoUrl = "https://talk8bsit.test.example/yunxinbusi-service-web/user/autoModifyUserInfo.do";
        }
        else if (env.equals(Env.PRE)) {
            // PRE moves login to the PRE auth host.
            loginUrl = "https://talk8apre.test.example/yunxinauth-web/doLogin.do";
            mobileLoginUrl = "https://talk8apre.test.example/yunxinauth-web/doLoginForMobile.do";
            // Unlike SIT, PRE gives host a service test name and gives backupHost a separate name.
            host = "talk8cpre.service.test.example";

            backupHost = "talk8csprebak.example";
            // The IP fields keep the same literal addresses as in the PRD branch and the
            // initializers.
            primaryIp = "203.0.113.1";
            secondaryIp = "203.0.113.2";
            tertiaryIp = "203.0.113.3";
            port = 80;
            dataPort = 6700;
            // The business URLs in PRE move to the PRE business host.
            customerInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
            chatInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/getChatInfo.do";
            robotAskUrl = "https://robotpre.service.test.example/xiaoyi-service-web/app/robotAsk.htm";
            complaintSubmitUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/complaint/typeList.do";
            // The upload URLs move to the PRE web host.
            multiUploadUrl = "https://talk8pre.test.example/yunxin-web/file/mupload.do";
            appUploadUrl = "https://talk8pre.test.example/yunxin-web/file/appUpload.do";

            offlineMessagesUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";

            queryUserUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/user/queryUser.do";
            innerCShopChannelsUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/channelCard/getInnerCShopChannels.do";
            channelCardsUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/channelCard/getChannelCards.do";
            addContactUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do";
            ossUploadInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
            ossDownloadInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";

            // The group URLs move to the PRE group host.
            groupInfoUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/queryGroupInfo.do";
            groupMembersUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/queryGroupMembers.do";
            groupDisturbUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/modifyGroupDisturb.do";
            forbiddenTalkUserUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/forbiddenTalkGroup.do";
            updateGroupMemberUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/updateGroupMemberUserInfo.do";
            quitGroupUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/quitGroup.do";
            quitGroupByAdminUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/quitGroupByAdmin.do";
            imageBaseUrl = "https://uimgpre.test.example/uimg/yunxin/yunxinImg/";
            updateContactBySeatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/userContacts/updateContactBySeat.do";
            updateContactInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/userContacts/updateContactInfo.do";
            userContactBySeatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/userContacts/getUserContactBySeat.do";

            departmentTreeUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/dep/treeList.do";
            userListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/user/list.do";
            updateServiceStatusUrl = "https://talk8apre.test.example/yunxinauth-web/updateCustServiceStatus.do";
            // messageChatListUrl and chatListUrl again receive one shared address.
            messageChatListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            chatListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            messagesByChatIdUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do";
            logoutUrl = "https://talk8apre.test.example/yunxinauth-web/loginOut.do";
            currentChatInfoListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/getCurrentChatInfoList.do";

            phraseListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/phrase/queryPhraseList.do";
            teamPhraseListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/phrase/queryTeamPhraseList.do";
            personalPhraseUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/phrase/phrasePerson.do";
            // In PRE, teamPhraseUrl and phraseGroupUrl use the service subdomain, while the other
            // three phrase URLs use the plain PRE business host.
            teamPhraseUrl = "https://talk8bpre.service.test.example/yunxinbusi-service-web/phrase/phraseTeam.do";
            phraseGroupUrl = "https://talk8bpre.service.test.example/yunxinbusi-service-web/phrase/group.do";
            searchUserByIdUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustService/searchUserById.do";
            transferChatBySeatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/business/transferChatBySeat.do";
            custTraceRecordUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustomerRelative/getCustTraceRecord.do";

            // The product base keeps its trailing slash in PRE.
            productDetailUrl = "https://mpre.test.example/product/";
            varnishAllPriceUrl = "https://icpspre.test.example/icps-web/getVarnishAllPrice014/";

            customerMemoQueryUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustomerRelative/queryCustMemo.do";
            customerMemoModifyUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustomerRelative/modifyCustMemo.do";

            commodityProjectionUrl = "https://talk8pre.test.example/projection/getCommodityProjection.do";

            // 邀评接口
            inviteEvaluateConfigUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/inviteEvaluate/queryInviteEvaluateConfigure.do";
            orderInfoSummaryUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/orderinfo/orderInfoSummary.do";
            orderInfoDetailUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/orderinfo/orderInfoDetail.do";// 订单详情查询
            modifySnOrderMemoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/orderinfo/modifySnOrderMemoToOms.do";
            modifyCshopOrderMemoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/orderinfo/modifyCshopOrderMemoToOms.do";

            // 商品推荐接口
            hisLikeProductsUrl = "http://talk8bpre.test.example/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do";
            // In PRE the recommendation URLs use http, as in the initializers.
            userGroupRecommendUrl = "http://talk8bpre.test.example/yunxinbusi-service-web/user/getUserGroupRecommend.do";
            commodityListUrl = "http://talk8bpre.test.example/yunxinbusi-service-web/commoditySearch/getCommodityList.do";
            newGoodsInfoUrl = "http://talk8bpre.test.example/yunxinbusi-service-web/robot/informationNewGoods.do";// 新品上架
            custTraceRecordsUrl = "http://talk8bpre.test.example/yunxinbusi-service-web/CustomerRelative/queryCustTraceRecords.do";
            cshopModifyAddressUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";// CSHOP改址
            channelTypeUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustService/getChannelType.do";
            transferChatByChannelUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
            sslTransferConfigUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/sslTrsfSN/config.do";
            uploadHeadImageUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do";
            updateUserNickMailPicUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/CustService/updateUserNickMailPic.do";
            checkChatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/initiatiChat/checkeChat.do";
            createChatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/initiatiChat/CreateChat.do";
            // The message-service URL moves to the PRE message host.
            readMsgVersionUrl = "https://talk8msgpre.test.example/yunxinmsg-web/msg/getReadMsgVer.do";

            // As in SIT, PRE puts the trace and track-chat URLs on a service subdomain and the
            // agency and track URLs on the tracking host.
            traceOrderInfoUrl = "https://talk8bpre.service.test.example/yunxinbusi-service-web/pluginsService/queryTraceOrderInfo.do";
            userAgencyListUrl = "https://talk8kpre.service.test.example/yxpls-web/orderTracked/queryUserAgencyList.do";
            trackOrderUrl = "https://talk8kpre.service.test.example/yxpls-web/orderTracked/trackOrder.do";
            createTrackOrderChatUrl = "https://talk8bpre.service.test.example/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do";
            // The static group URLs move to the same PRE group host as the private ones.
            groupMemberInfoUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/queryGroupMemberInfo.do";
            userConversationByIdUrl = "https://yxgpre.test.example/yxgroup-web/contacts/queryUserConversationById.do";
            userConversationsUrl = "https://yxgpre.test.example/yxgroup-web/contacts/queryUserConversations.do";
            groupSwitchUrl = "https://yxgpre.test.example/yxgroup-web/pcgroup/getGroupSwitch.do";
            dirSwitchUrl = "https://talk8pre.test.example/app/getDirSwitch.do";
            feedCategoryConfigUrl = "https://feedpre.test.example/yxfeed-web/v1/feed/category/config.htm";

            cataUserConversationsUrl = "https://yxgpre.test.example/yxgroup-web/pccontacts/v1/queryCataUserConversations.do";


            robotChatListUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/getRobotChatList.do";
            messageSearchUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do";

            offlineNotifySetUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/offlineNotifyInfo/set.do";
            offlineNotifyGetUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/offlineNotifyInfo/get.do";

            // The same emotion host as the SIT branch.
            emotionBaseUrl = "https://preresdmz.test.example/project/yunxin/emotion_new/";

            accessInversionUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/accessInversion.do";

            inversionCreateChatUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/inversionCreateChat.do";

            // The graphic-guide URL uses http in PRE.
            graphicGuideUrl = "http://csfspre.test.example/appPage.html#/graphicGuide/";

            authSwitchUrl = "https://talk8apre.test.example/yunxinauth-web/auth/switch/";

            logisticsUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/Logistics/queryLogisticsFromSuc.do";

            autoModifyUserInfoUrl = "https://talk8bpre.test.example/yunxinbusi-service-web/user/autoModifyUserInfo.do";
        }
        else if (env.equals(Env.PRD)) {
            // PRD writes exactly the initializer values, so applying PRD after another environment
            // brings this object, and the shared static URLs, back to the state of a fresh object.
            loginUrl = "https://talk8a.example/yunxinauth-web/doLogin.do";
            mobileLoginUrl = "https://talk8a.example/yunxinauth-web/doLoginForMobile.do";
            // Host and backup host return to their initial names, and the three IP fields below
            // return to their literal addresses.
            host = "talk8cs.example";
            backupHost = "talk8csbak.example";
            primaryIp = "203.0.113.1";
            secondaryIp = "203.0.113.2";
            tertiaryIp = "203.0.113.3";
            port = 80;
            dataPort = 6700;
            // The business URLs return to the production business host.
            customerInfoUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
            chatInfoUrl = "https://talk8b.example/yunxinbusi-service-web/getChatInfo.do";
            robotAskUrl = "https://robot.service.example/xiaoyi-service-web/app/robotAsk.htm";
            complaintSubmitUrl = "https://talk8b.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "https://talk8b.example/yunxinbusi-service-web/complaint/typeList.do";
            multiUploadUrl = "https://talk8.example/yunxin-web/file/mupload.do";
            appUploadUrl = "https://talk8.example/yunxin-web/file/appUpload.do";

            offlineMessagesUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";

            queryUserUrl = "https://talk8b.example/yunxinbusi-service-web/user/queryUser.do";
            innerCShopChannelsUrl = "https://talk8b.example/yunxinbusi-service-web/channelCard/getInnerCShopChannels.do";
            channelCardsUrl = "https://talk8b.example/yunxinbusi-service-web/channelCard/getChannelCards.do";
            addContactUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do";
            ossUploadInfoUrl = "https://talk8b.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
            ossDownloadInfoUrl = "https://talk8b.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";

            // The group URLs return to their initial group host.
            groupInfoUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupInfo.do";
            groupMembersUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupMembers.do";
            groupDisturbUrl = "https://yxgp.example/yxgroup-web/pcgroup/modifyGroupDisturb.do";
            forbiddenTalkUserUrl = "https://yxgp.example/yxgroup-web/pcgroup/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "https://yxgp.example/yxgroup-web/pcgroup/forbiddenTalkGroup.do";
            updateGroupMemberUrl = "https://yxgp.example/yxgroup-web/pcgroup/updateGroupMemberUserInfo.do";
            quitGroupUrl = "https://yxgp.example/yxgroup-web/pcgroup/quitGroup.do";
            quitGroupByAdminUrl = "https://yxgp.example/yxgroup-web/pcgroup/quitGroupByAdmin.do";
            // The image base keeps its trailing slash in PRD.
            imageBaseUrl = "https://image.cn.example/uimg/yunxin/yunxinImg/";
            updateContactBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/updateContactBySeat.do";
            updateContactInfoUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/updateContactInfo.do";
            userContactBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/userContacts/getUserContactBySeat.do";
            departmentTreeUrl = "https://talk8b.example/yunxinbusi-service-web/dep/treeList.do";
            userListUrl = "https://talk8b.example/yunxinbusi-service-web/user/list.do";
            updateServiceStatusUrl = "https://talk8a.example/yunxinauth-web/updateCustServiceStatus.do";
            messageChatListUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            chatListUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            messagesByChatIdUrl = "https://talk8b.example/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do";
            logoutUrl = "https://talk8a.example/yunxinauth-web/loginOut.do";
            currentChatInfoListUrl = "https://talk8b.example/yunxinbusi-service-web/getCurrentChatInfoList.do";

            phraseListUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/queryPhraseList.do";
            teamPhraseListUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/queryTeamPhraseList.do";
            personalPhraseUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/phrasePerson.do";
            teamPhraseUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/phraseTeam.do";
            phraseGroupUrl = "https://talk8b.example/yunxinbusi-service-web/phrase/group.do";
            searchUserByIdUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/searchUserById.do";
            transferChatBySeatUrl = "https://talk8b.example/yunxinbusi-service-web/business/transferChatBySeat.do";
            custTraceRecordUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/getCustTraceRecord.do";

            productDetailUrl = "https://m.example/product/";
            varnishAllPriceUrl = "https://icps.example/icps-web/getVarnishAllPrice014/";

            customerMemoQueryUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/queryCustMemo.do";
            customerMemoModifyUrl = "https://talk8b.example/yunxinbusi-service-web/CustomerRelative/modifyCustMemo.do";

            commodityProjectionUrl = "https://talk8.example/yunxin-web/projection/getCommodityProjection.do";

            // 邀评接口
            inviteEvaluateConfigUrl = "https://talk8b.example/yunxinbusi-service-web/inviteEvaluate/queryInviteEvaluateConfigure.do";
            orderInfoSummaryUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/orderInfoSummary.do";
            orderInfoDetailUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/orderInfoDetail.do";// 订单详情查询
            modifySnOrderMemoUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/modifySnOrderMemoToOms.do";
            modifyCshopOrderMemoUrl = "https://talk8b.example/yunxinbusi-service-web/orderinfo/modifyCshopOrderMemoToOms.do";

            // 商品推荐接口
            hisLikeProductsUrl = "http://talk8b.example/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do";
            userGroupRecommendUrl = "http://talk8b.example/yunxinbusi-service-web/user/getUserGroupRecommend.do";
            commodityListUrl = "http://talk8b.example/yunxinbusi-service-web/commoditySearch/getCommodityList.do";
            newGoodsInfoUrl = "http://talk8b.example/yunxinbusi-service-web/robot/informationNewGoods.do";// 新品上架
            custTraceRecordsUrl = "http://talk8b.example/yunxinbusi-service-web/CustomerRelative/queryCustTraceRecords.do";
            cshopModifyAddressUrl = "https://talk8b.example/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";// CSHOP改址
            channelTypeUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/getChannelType.do";
            transferChatByChannelUrl = "https://talk8b.example/yunxinbusi-service-web/business/transferChatByChannel.do";
            sslTransferConfigUrl = "https://talk8b.example/yunxinbusi-service-web/sslTrsfSN/config.do";
            uploadHeadImageUrl = "https://talk8b.example/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do";
            updateUserNickMailPicUrl = "https://talk8b.example/yunxinbusi-service-web/CustService/updateUserNickMailPic.do";
            checkChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/checkeChat.do";
            createChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/CreateChat.do";
            // The message-service URL returns to its initial host.
            readMsgVersionUrl = "https://talk8msg.cn.example/yunxinmsg-web/msg/getReadMsgVer.do";
            traceOrderInfoUrl = "https://talk8b.example/yunxinbusi-service-web/pluginsService/queryTraceOrderInfo.do";
            userAgencyListUrl = "https://talk8p.example/yxpls-web/orderTracked/queryUserAgencyList.do";
            trackOrderUrl = "https://talk8p.example/yxpls-web/orderTracked/trackOrder.do";
            createTrackOrderChatUrl = "https://talk8b.example/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do";
            groupMemberInfoUrl = "https://yxgp.example/yxgroup-web/pcgroup/queryGroupMemberInfo.do";
            userConversationByIdUrl = "https://yxgp.example/yxgroup-web/contacts/queryUserConversationById.do";
            userConversationsUrl = "https://yxgp.example/yxgroup-web/contacts/queryUserConversations.do";
            groupSwitchUrl = "https://yxgp.example/yxgroup-web/pcgroup/getGroupSwitch.do";
            dirSwitchUrl = "https://talk8.example/app/getDirSwitch.do";
            feedCategoryConfigUrl = "https://feed.example/yxfeed-web/v1/feed/category/config.htm";

            cataUserConversationsUrl = "https://yxgp.example/yxgroup-web/pccontacts/v1/queryCataUserConversations.do";


            robotChatListUrl = "https://talk8b.example/yunxinbusi-service-web/getRobotChatList.do";
            messageSearchUrl = "https://talk8b.example/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do";

            offlineNotifySetUrl = "https://talk8b.example/yunxinbusi-service-web/offlineNotifyInfo/set.do";
            offlineNotifyGetUrl = "https://talk8b.example/yunxinbusi-service-web/offlineNotifyInfo/get.do";

            // The emotion base returns to its initial host and keeps its trailing slash.
            emotionBaseUrl = "https://res.cn.example/project/yunxin/emotion_new/";

            accessInversionUrl = "https://talk8b.example/yunxinbusi-service-web/accessInversion.do";

            inversionCreateChatUrl = "https://talk8b.example/yunxinbusi-service-web/inversionCreateChat.do";

            // The graphic-guide URL uses https here, as in the initializer, unlike the test
            // branches.
            graphicGuideUrl = "https://csfs.example/appPage.html#/graphicGuide/";

            authSwitchUrl = "https://talk8a.example/yunxinauth-web/auth/switch/";

            logisticsUrl = "https://talk8b.example/yunxinbusi-service-web/Logistics/queryLogisticsFromSuc.do";

            autoModifyUserInfoUrl = "https://talk8b.example/yunxinbusi-service-web/user/autoModifyUserInfo.do";
        }
        else if (env.equals(Env.PREXG)) {
            // PREXG is tested last, after PRD. Its login URLs move to the PREXG auth host.
            loginUrl = "https://talk8xgapre.test.example/yunxinauth-web/doLogin.do";
            mobileLoginUrl = "https://talk8xgapre.test.example/yunxinauth-web/doLoginForMobile.do";
            // As in SIT, PREXG points host, backupHost and the three IP fields at one host name.
            host = "talk8xgc.test.example";
            backupHost = "talk8xgc.test.example";
            primaryIp = "talk8xgc.test.example";
            secondaryIp = "talk8xgc.test.example";
            tertiaryIp = "talk8xgc.test.example";
            port = 80;
            dataPort = 6700;
            // The business URLs move to the PREXG business host.
            customerInfoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
            chatInfoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/getChatInfo.do";
            robotAskUrl = "https://robotxgpre.service.test.example/xiaoyi-service-web/app/robotAsk.htm";
            complaintSubmitUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/complaint/typeList.do";
            // The upload URLs move to the PREXG web host.
            multiUploadUrl = "https://talk8xgpre.test.example/yunxin-web/file/mupload.do";
            appUploadUrl = "https://talk8xgpre.test.example/yunxin-web/file/appUpload.do";

            offlineMessagesUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";

            queryUserUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/user/queryUser.do";
            innerCShopChannelsUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/channelCard/getInnerCShopChannels.do";
            channelCardsUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/channelCard/getChannelCards.do";
            addContactUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do";
            ossUploadInfoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
            ossDownloadInfoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";

            // The group URLs move to the PREXG group host.
            groupInfoUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/queryGroupInfo.do";
            groupMembersUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/queryGroupMembers.do";
            groupDisturbUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/modifyGroupDisturb.do";
            forbiddenTalkUserUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/forbiddenTalkGroup.do";
            updateGroupMemberUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/updateGroupMemberUserInfo.do";
            quitGroupUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/quitGroup.do";
            quitGroupByAdminUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/quitGroupByAdmin.do";
            imageBaseUrl = "https://uimgxgpre.test.example/uimg/yunxin/yunxinImg/";
            updateContactBySeatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/userContacts/updateContactBySeat.do";
            updateContactInfoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/userContacts/updateContactInfo.do";
            userContactBySeatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/userContacts/getUserContactBySeat.do";
            departmentTreeUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/dep/treeList.do";
            userListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/user/list.do";

            updateServiceStatusUrl = "https://talk8xgapre.test.example/yunxinauth-web/updateCustServiceStatus.do";
            // messageChatListUrl and chatListUrl receive one shared address in PREXG as well.
            messageChatListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            chatListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/MessageInfo/getChatList.do";
            messagesByChatIdUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do";
            logoutUrl = "https://talk8xgapre.test.example/yunxinauth-web/loginOut.do";
            currentChatInfoListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/getCurrentChatInfoList.do";

            phraseListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/phrase/queryPhraseList.do";
            teamPhraseListUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/phrase/queryTeamPhraseList.do";
            personalPhraseUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/phrase/phrasePerson.do";
            teamPhraseUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/phrase/phraseTeam.do";
            phraseGroupUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/phrase/group.do";
            searchUserByIdUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustService/searchUserById.do";
            transferChatBySeatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/business/transferChatBySeat.do";
            custTraceRecordUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustomerRelative/getCustTraceRecord.do";

            // The product base keeps its trailing slash in PREXG.
            productDetailUrl = "https://mxgpre.test.example/product/";
            varnishAllPriceUrl = "https://xgicps.example/icps-web/getVarnishAllPrice014/";
            customerMemoQueryUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustomerRelative/queryCustMemo.do";
            customerMemoModifyUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustomerRelative/modifyCustMemo.do";

            commodityProjectionUrl = "https://talk8xgpre.test.example/projection/getCommodityProjection.do";

            // 邀评接口
            inviteEvaluateConfigUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/inviteEvaluate/queryInviteEvaluateConfigure.do";
            orderInfoSummaryUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/orderinfo/orderInfoSummary.do";
            orderInfoDetailUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/orderinfo/orderInfoDetail.do";// 订单详情查询
            modifySnOrderMemoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/orderinfo/modifySnOrderMemoToOms.do";
            modifyCshopOrderMemoUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/orderinfo/modifyCshopOrderMemoToOms.do";

            // 商品推荐接口
            hisLikeProductsUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do";
            // The recommendation URLs use http in PREXG.
            userGroupRecommendUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/user/getUserGroupRecommend.do";
            commodityListUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/commoditySearch/getCommodityList.do";
            newGoodsInfoUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/robot/informationNewGoods.do";// 新品上架
            custTraceRecordsUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/CustomerRelative/queryCustTraceRecords.do";
            cshopModifyAddressUrl = "http://talk8xgbpre.test.example/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";// CSHOP改址
            channelTypeUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustService/getChannelType.do";
            transferChatByChannelUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
            sslTransferConfigUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/sslTrsfSN/config.do";
            uploadHeadImageUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do";
            updateUserNickMailPicUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/CustService/updateUserNickMailPic.do";
            checkChatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/initiatiChat/checkeChat.do";
            createChatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/initiatiChat/CreateChat.do";
            // The message-service URL moves to the PREXG message host.
            readMsgVersionUrl = "https://talk8xgmsgpre.test.example/yunxinmsg-web/msg/getReadMsgVer.do";
            // The trace and track-chat URLs use a service subdomain, and the agency and track URLs
            // use the PREXG tracking host.
            traceOrderInfoUrl = "https://talk8xgbpre.service.test.example/yunxinbusi-service-web/pluginsService/queryTraceOrderInfo.do";
            userAgencyListUrl = "https://talk8xgkpre.service.test.example/yxpls-web/orderTracked/queryUserAgencyList.do";
            trackOrderUrl = "https://talk8xgkpre.service.test.example/yxpls-web/orderTracked/trackOrder.do";
            createTrackOrderChatUrl = "https://talk8xgbpre.service.test.example/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do";
            // The static group URLs move to the same PREXG group host as the private ones.
            groupMemberInfoUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/queryGroupMemberInfo.do";
            userConversationByIdUrl = "https://yxgxgpre.test.example/yxgroup-web/contacts/queryUserConversationById.do";
            userConversationsUrl = "https://yxgxgpre.test.example/yxgroup-web/contacts/queryUserConversations.do";
            groupSwitchUrl = "https://yxgxgpre.test.example/yxgroup-web/pcgroup/getGroupSwitch.do";
            dirSwitchUrl = "https://talk8xgpre.test.example/app/getDirSwitch.do";
            // The feed URL moves to the PREXG feed host.
            feedCategoryConfigUrl = "https://feedxg.test.example/yxfeed-web/v1/feed/category/config.htm";

            cataUserConversationsUrl = "https://yxgxgpre.test.example/yxgroup-web/pccontacts/v1/queryCataUserConversations.do";


            robotChatListUrl = "https://talk8bxgpre.test.example/yunxinbusi-service-web/getRobotChatList.do";
            messageSearchUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do";

            offlineNotifySetUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/offlineNotifyInfo/set.do";
            offlineNotifyGetUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/offlineNotifyInfo/get.do";

            // The emotion base moves to its PREXG host and keeps its trailing slash.
            emotionBaseUrl = "https://resprexg.cn.example/project/yunxin/emotion_new/";

            accessInversionUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/accessInversion.do";

            inversionCreateChatUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/inversionCreateChat.do";

            // The graphic-guide URL uses http in PREXG.
            graphicGuideUrl = "http://csfsxgpre.test.example/appPage.html#/graphicGuide/";

            // The auth switch URL moves to the PREXG auth host.
            authSwitchUrl = "https://talk8xgapre.test.example/yunxinauth-web/auth/switch/";

            logisticsUrl = "https://talk8xgbpre.test.example/yunxinbusi-service-web/Logistics/queryLogisticsFromSuc.do";

            autoModifyUserInfoUrl = "http://talk8bxgpre.test.example/yunxinbusi-service-web/user/autoModifyUserInfo.do";
        }
    }

    /**
     * Returns this object's copy. It reflects only applyEnv calls made on this object, not calls
     * on other objects.
     */
    public String getUserListUrl() {
        return userListUrl;
    }

    /**
     * Per-object group URL, starting at the initializer value until this object's environment is
     * applied.
     */
    public String getGroupInfoUrl() {
        return groupInfoUrl;
    }

    public String getGroupDisturbUrl() {
        return groupDisturbUrl;
    }

    /**
     * The result contains a # fragment marker and a trailing slash, so anything appended to it
     * extends the fragment route rather than the server path.
     */
    public String getGraphicGuideUrl() {
        return graphicGuideUrl;
    }

    /**
     * Per-object group URL, returned unchanged.
     */
    public String getGroupMembersUrl() {
        return groupMembersUrl;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }

    public String getQuitGroupByAdminUrl() {
        return quitGroupByAdminUrl;
    }

    public String getQuitGroupUrl() {
        return quitGroupUrl;
    }

    public String getRobotChatListUrl() {
        return robotChatListUrl;
    }

    public String getUpdateServiceStatusUrl() {
        return updateServiceStatusUrl;
    }

    /**
     * The result ends in a slash in every environment, so a file name can be appended to it
     * directly.
     */
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getUpdateGroupMemberUrl() {
        return updateGroupMemberUrl;
    }

    public String getAutoModifyUserInfoUrl() {
        return autoModifyUserInfoUrl;
    }

    /**
     * Returns the public host field, so a direct assignment to host also shows up here until the
     * next applyEnv.
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns 80 after any applyEnv, or whatever a caller last stored directly in the field.
     */
    public int getPort() {
        return port;
    }

    /**
     * Returns 6700 after any applyEnv, or whatever a caller last stored directly in the field.
     */
    public int getDataPort() {
        return dataPort;
    }

    /**
     * Returns the per-object upload URL on the web host for this object's environment.
     */
    public String getMultiUploadUrl() {
        return multiUploadUrl;
    }

    /**
     * Per-object upload URL. It moves with multiUploadUrl in every branch.
     */
    public String getAppUploadUrl() {
        return appUploadUrl;
    }

    /**
     * Returns the public field, so the getter and the field always agree.
     */
    public String getAddContactUrl() {
        return addContactUrl;
    }

    /**
     * Returns the public complaint field, so a direct assignment shows up here too.
     */
    public String getComplaintSubmitUrl() {
        return complaintSubmitUrl;
    }

    public String getUpdateContactBySeatUrl() {
        return updateContactBySeatUrl;
    }

    public String getComplaintTypeListUrl() {
        return complaintTypeListUrl;
    }

    /**
     * Download counterpart of getOssUploadInfoUrl. Both return public per-object fields.
     */
    public String getOssDownloadInfoUrl() {
        return ossDownloadInfoUrl;
    }

    public String getOssUploadInfoUrl() {
        return ossUploadInfoUrl;
    }

    public String getUpdateContactInfoUrl() {
        return updateContactInfoUrl;
    }

    /**
     * Returns the per-object URL on the feed host, the only endpoint here ending in .htm.
     */
    public String getFeedCategoryConfigUrl() {
        return feedCategoryConfigUrl;
    }

    public String getDirSwitchUrl() {
        return dirSwitchUrl;
    }

    /**
     * The result ends in a slash in every environment.
     */
    public String getEmotionBaseUrl() {
        return emotionBaseUrl;
    }

    /**
     * Returns the per-object URL. It is paired with getInversionCreateChatUrl, and both always
     * point to the same environment.
     */
    public String getAccessInversionUrl() {
        return accessInversionUrl;
    }

    public String getInversionCreateChatUrl() {
        return inversionCreateChatUrl;
    }

    /**
     * Null on a new object. After initEnvironment it returns the value passed in, including null,
     * since applyEnv stores the value before it throws.
     */
    public Env getEnv() {
        return env;
    }

    public String getForbiddenTalkGroupUrl() {
        return forbiddenTalkGroupUrl;
    }

    public String getForbiddenTalkUserUrl() {
        return forbiddenTalkUserUrl;
    }

    /**
     * Returns the per-object copy. The static chatListUrl holds the same address whenever the last
     * environment applied on any object matches this object's.
     */
    public String getMessageChatListUrl() {
        return messageChatListUrl;
    }

    /**
     * Returns this object's copy, set by the latest applyEnv on this object.
     */
    public String getDepartmentTreeUrl() {
        return departmentTreeUrl;
    }

    /**
     * Returns the per-object search URL.
     */
    public String getMessageSearchUrl() {
        return messageSearchUrl;
    }

    /**
     * Returns the per-object contacts URL.
     */
    public String getUserContactBySeatUrl() {
        return userContactBySeatUrl;
    }

    /**
     * Returns the per-object URL on the group host under the versioned contacts path.
     */
    public String getCataUserConversationsUrl() {
        return cataUserConversationsUrl;
    }
}
