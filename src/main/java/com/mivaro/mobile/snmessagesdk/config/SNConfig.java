/*
 * Picks the login, logout, socket, service and image addresses, plus an exponent and modulus, for
 * the environment named by environment, and publishes them as public static fields. Each public
 * field starts out holding its pre value. The static block at the end then reassigns every field
 * when environment is PRE or PRD, choosing from private Pre and Prd pairs or from literals.
 * Because that block comes after every field initializer, all Pre and Prd values it reads are
 * already set when it runs. Callers read the public fields directly, and since they are not final,
 * any code can still reassign them after the class loads.
 */
package com.mivaro.mobile.snmessagesdk.config;

public final class SNConfig {
    /**
     * The static block reads this once when the class loads, so switching environments means
     * editing this line and rebuilding. With PRD, as here, every field the PRD branch assigns ends
     * up holding its production value.
     */
    public static final Config environment = Config.PRD;

    /**
     * SIT has no branch in the static block, so under SIT every public field keeps its initializer
     * value, which is the pre value.
     */
    public enum Config {SIT, PRE, PRD}

    /**
     * Login and logout have no private Pre/Prd pair; each branch of the static block writes their
     * literals directly.
     */
    public static String loginUrl = "https://auth-pre.example/yunxinauth-web/doLogin.do";
    public static String logoutUrl = "https://auth-pre.example/yunxinauth-web/loginOut.do";

    private static String exponentPre = "AQAB";
    private static String exponentPrd = "AQAB";
    /**
     * Both branches switch exponent and modulus together, so after class loading publicExponent
     * and publicModulus come from the same environment.
     */
    public static String publicExponent = exponentPre;

    private static String modulusPre = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
    private static String modulusPrd = "hWdzuKV0rnbPE+70a1jBudwOGQhNgTzcoXlPewa3EqFDuc6IQM8aaUeRMOFWAZDG5LAaQO1/BogqOwH5B45ct0OJOEbXt1Zp7rKXNZqHiDeauFaAP6mcfYKGi8rbnwjo6UWvUyifJCUGisKYkPXX1s4nZuCNYZbbRYwjjy66Xrc=";
    public static String publicModulus = modulusPre;

    private static String hostPre = "chat-pre.example";
    private static String hostPrd = "chat.example";
    /**
     * Host and port are switched as a pair. Both ports are 6700, so only the host differs between
     * environments.
     */
    public static String host = hostPre;

    private static int portPre = 6700;
    private static int portPrd = 6700;
    public static int port = portPre;

    private static String updateStatusUrlPre = "http://service-pre.example/yunxinbusi-service-web/SessionInfo/updateCustServiceStatus.do";
    private static String updateStatusUrlPrd = "http://service.example/yunxinbusi-service-web/SessionInfo/updateCustServiceStatus.do";
    /**
     * Each service address below uses the same three fields: a private Pre value, a private Prd
     * value, and a public field that starts as Pre and is reassigned by the static block.
     */
    public static String updateStatusUrl = updateStatusUrlPre;

    private static String chatInfoListUrlPre = "http://service-pre.example/yunxinbusi-service-web/getCurrentChatInfoList.do";
    private static String chatInfoListUrlPrd = "http://service.example/yunxinbusi-service-web/getCurrentChatInfoList.do";
    public static String chatInfoListUrl = chatInfoListUrlPre;

    private static String custInfoUrlPre = "http://service-pre.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
    private static String custInfoUrlPrd = "http://service.example/yunxinbusi-service-web/CustomerRelative/getCustInfo.do";
    public static String custInfoUrl = custInfoUrlPre;

    private static String uploadFileUrlPre = "http://service-pre.example/yunxinbusi-service-web/file/uploadFile.do";
    private static String uploadFileUrlPrd = "http://service.example/yunxinbusi-service-web/file/uploadFile.do";
    public static String uploadFileUrl = uploadFileUrlPre;

    private static String phrasebookUrlPre = "http://service-pre.example/yunxinbusi-service-web/CustService/getPhrasebook.do";
    private static String phrasebookUrlPrd = "http://service.example/yunxinbusi-service-web/CustService/getPhrasebook.do";
    public static String phrasebookUrl = phrasebookUrlPre;
    
    private static String searchUserUrlPre = "http://service-pre.example/yunxinbusi-service-web/CustService/searchUserById.do";
    private static String searchUserUrlPrd = "http://service.example/yunxinbusi-service-web/CustService/searchUserById.do";
    public static String searchUserUrl = searchUserUrlPre;

    private static String offlineMsgUrlPre = "http://service-pre.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";
    private static String offlineMsgUrlPrd = "http://service.example/yunxinbusi-service-web/MessageInfo/getOfflineMsg.do";
    public static String offlineMsgUrl = offlineMsgUrlPre;
    
    private static String shiftMsgUrlPre = "http://service-pre.example/yunxinbusi-service-web/MessageInfo/getShiftMsg.do";
    private static String shiftMsgUrlPrd = "http://service.example/yunxinbusi-service-web/MessageInfo/getShiftMsg.do";
    public static String shiftMsgUrl = shiftMsgUrlPre;
    
    private static String closeOffLineChatUrlPre = "http://service-pre.example/yunxinbusi-service-web/closeOffLineChat.do";
    private static String closeOffLineChatUrlPrd = "http://service.example/yunxinbusi-service-web/closeOffLineChat.do";
    public static String closeOffLineChatUrl = closeOffLineChatUrlPre;
    
    private static String chatInfoUrlPre = "http://service-pre.example/yunxinbusi-service-web/getChatInfo.do";
    private static String chatInfoUrlPrd = "http://service.example/yunxinbusi-service-web/getChatInfo.do";
    public static String chatInfoUrl = chatInfoUrlPre;

    /**
     * Like login and logout, this has no private pair. The PRE branch writes the same literal
     * again and the PRD branch replaces it.
     */
    public static String imageBaseUrl = "http://203.0.113.10/uimg/yunxin/yunxinImg/";

    //获取座席转接信息
    private static String transmitMsgUrlPre = "http://service-pre.example/yunxinbusi-service-web/MessageInfo/getTransmitMsg.do";
    private static String transmitMsgUrlPrd = "http://service.example/yunxinbusi-service-web/MessageInfo/getTransmitMsg.do";
    public static String transmitMsgUrl = transmitMsgUrlPre;

    /**
     * Starts as the pre update-status address. Each branch then sets it to a literal equal to that
     * environment's updateStatusUrl, so the two fields hold the same address unless reassigned.
     */
    public static String sessionStatusUrl = updateStatusUrlPre;

    static {
        // Both branches assign the same set of public fields. A new public field must be added to
        // each branch, or under PRD it keeps its pre value. The PRE branch writes the values the
        // fields already hold, so PRE and SIT end in the same state.
        if (environment == Config.PRE) {
        	loginUrl = "https://auth-pre.example/yunxinauth-web/doLogin.do";
        	logoutUrl = "https://auth-pre.example/yunxinauth-web/loginOut.do";
        	
            publicExponent = exponentPre;
            publicModulus = modulusPre;

            host = hostPre;
            port = portPre;

            updateStatusUrl = updateStatusUrlPre;
            chatInfoListUrl = chatInfoListUrlPre;
            custInfoUrl = custInfoUrlPre;
            uploadFileUrl = uploadFileUrlPre;
            phrasebookUrl = phrasebookUrlPre;
            //通过http协议访问
            offlineMsgUrl = offlineMsgUrlPre;
            //通过http协议访问
            shiftMsgUrl = shiftMsgUrlPre;
            //状态跟踪
            sessionStatusUrl = "http://service-pre.example/yunxinbusi-service-web/SessionInfo/updateCustServiceStatus.do";
            //通过http协议访问
            searchUserUrl = searchUserUrlPre;
            //关闭离线对话
            closeOffLineChatUrl = closeOffLineChatUrlPre;
            imageBaseUrl = "http://203.0.113.10/uimg/yunxin/yunxinImg/";
            chatInfoUrl = chatInfoUrlPre;
            transmitMsgUrl = transmitMsgUrlPre;
        } else if (environment == Config.PRD) {
        	// Under PRD, login and logout are replaced by literals, and every other field takes
        	// its Prd value or a production literal.
        	loginUrl = "https://auth.example/yunxinauth-web/doLogin.do";
        	logoutUrl = "https://auth.example/yunxinauth-web/loginOut.do";
        	
            publicExponent = exponentPrd;
            publicModulus = modulusPrd;

            host = hostPrd;
            port = portPrd;

            updateStatusUrl = updateStatusUrlPrd;
            chatInfoListUrl = chatInfoListUrlPrd;
            custInfoUrl = custInfoUrlPrd;
            uploadFileUrl = uploadFileUrlPrd;
            phrasebookUrl = phrasebookUrlPrd;
            offlineMsgUrl = offlineMsgUrlPrd;
            shiftMsgUrl = shiftMsgUrlPrd;
            sessionStatusUrl = "http://service.example/yunxinbusi-service-web/SessionInfo/updateCustServiceStatus.do";
            searchUserUrl = searchUserUrlPrd;
            closeOffLineChatUrl = closeOffLineChatUrlPrd;
            // Written as a literal, so changing the production image address means editing this
            // line.
            imageBaseUrl = "http://image.example/uimg/yunxin/yunxinImg/";
            chatInfoUrl = chatInfoUrlPrd;
            transmitMsgUrl = transmitMsgUrlPrd;
        }
    }
    
    
}
