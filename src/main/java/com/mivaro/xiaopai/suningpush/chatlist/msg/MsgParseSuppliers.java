/*
 * Gathers eleven parse suppliers, each an anonymous ParseMethodSupplier in its own field that
 * pairs one parser class with the content type strings it handles. The fields are built when a
 * MsgParseSuppliers is constructed, and getSuppliers hands them back as one list in a fixed order.
 * Parsers are not shared, because every getParseMethod call constructs a new one. Nine parsers
 * come from this package's parser subpackage, while LinkMicParser and RedPackParser are imported
 * from the deptstore package.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg;

import com.mivaro.snlive.chat.parse.ParseMethod;
import com.mivaro.snlive.chat.parse.ParseMethodSupplier;
import com.mivaro.xiaopai.deptstore.chatlist.msg.parser.LinkMicParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.parser.RedPackParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.AnchorMsgParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.ChatMsgParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.CloseLiveParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.GiftMsgParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.GoodsMsgParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.PraiseParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.SystemParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.UserMsgParser;
import com.mivaro.xiaopai.suningpush.chatlist.msg.parser.WateringParser;

import java.util.Arrays;
import java.util.List;

/**
 * Each content type string appears in only one supplier's list here, so within this set a type
 * maps to a single parser; keep new strings distinct from those already registered.
 */
public class MsgParseSuppliers {

    //聊天
    private ParseMethodSupplier chatSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            // A new parser instance is returned on every call, here and in each supplier below.
            return new ChatMsgParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Arrays.asList gives a fixed-size list built anew per call, so callers may read it or
            // set elements, but add or remove throws UnsupportedOperationException.
            return Arrays.asList("CommonText");
        }
    };

    //用户进入
    private ParseMethodSupplier userSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new UserMsgParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Four content types share one parser, so each payload must carry fromCustNum and
            // fromNickName at the top level.
            return Arrays.asList("JoinChatRoom", "Share", "214", "EnterDetail");
        }
    };

    //关注
    private ParseMethodSupplier anchorSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new AnchorMsgParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Attention gets its own supplier, though AnchorMsgParser reads the same fromCustNum
            // and fromNickName fields as UserMsgParser, so both yield a UserBean of the same
            // shape.
            return Arrays.asList("Attention");
        }
    };

    //礼物
    private ParseMethodSupplier giftSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new GiftMsgParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            return Arrays.asList("SendYzGift");
        }
    };

    //商品
    private ParseMethodSupplier goodSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new GoodsMsgParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Both goods content types go to GoodsMsgParser, which returns a GoodsBean of the same
            // shape for each.
            return Arrays.asList("PushExplainGoods", "CancelPushExplainGoods");
        }
    };

    //系统直播消息
    private ParseMethodSupplier systemSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new SystemParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Unlike the other registered types this string is lowercase, and SystemParser passes
            // its payload through without parsing.
            return Arrays.asList("system");
        }
    };

    //赞
    private ParseMethodSupplier praiseSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new PraiseParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // PraiseParser yields a Long rather than a bean, and -1 when the count is missing.
            return Arrays.asList("PushPraise");
        }
    };

    //浇水
    private ParseMethodSupplier wateringSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new WateringParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            return Arrays.asList("WateringLive");
        }
    };
    //关闭直播
    private ParseMethodSupplier closeLiveSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new CloseLiveParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // CloseLiveParser yields only the toChatRoomId string.
            return Arrays.asList("CloseLive");
        }
    };
    //连麦: the store line's link-mic requests (RTCManagerView.bindMsgHelper)
    private ParseMethodSupplier linkMicSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new LinkMicParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            // Eight link-mic type names share one parser.
            return Arrays.asList("linkmicApply", "linkmicRefuseCall", "linkmicModelChange", "linkmicAnswerCall",
                    "linkmicAnswerCallV1", "linkmicCancelApply", "linkmicHangUp", "linkmicDiscon");
        }
    };

    //红包: a red packet's start and end (the push screen's getMsg: rpc, rpi)
    private ParseMethodSupplier redPackSupplier = new ParseMethodSupplier() {
        @Override
        public final ParseMethod getParseMethod() {
            return new RedPackParser();
        }

        @Override
        public final List<String> getContentTypeList() {
            return Arrays.asList("rpc", "rpi");
        }
    };

    /** Every supplier above, for the message service's parse manager. */
    public List<ParseMethodSupplier> getSuppliers() {
        // The list follows the field order above and is fixed-size; its elements are this
        // instance's own fields, so repeated calls return the same eleven supplier objects.
        return Arrays.asList(chatSupplier, userSupplier, anchorSupplier, giftSupplier, goodSupplier,
                systemSupplier, praiseSupplier, wateringSupplier, closeLiveSupplier, linkMicSupplier, redPackSupplier);
    }
}
