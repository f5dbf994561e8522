/*
 * Static lookup tables of chat expressions, each made of parallel arrays: a text code and its
 * image at the same index, the image given as an R.drawable id or as a GIF file name string.
 * Everything is filled during class initialization and nothing here changes it afterwards. Every
 * getter returns the internal array itself rather than a copy, so a caller writing into one
 * changes it for the whole process. The grid constants and the two page-count methods size the
 * paging over these tables.
 */
package com.mivaro.yuntai.chat.model;

import com.mivaro.yuntai.chat.R;

public class Expressions {
    /**
     * The plain pair makes a 7 × 3 grid of 21 cells and the _LION pair a 5 × 2 grid of 10 cells.
     * The page-count methods below use their own divisors of 10 and 20 and do not read these
     * constants.
     */
    public static final int COLUMNS = 7;
    public static final int COLUMNS_LION = 5;
    public static final int ROWS = 3;
    public static final int ROWS_LION = 2;

    /**
     * Holds 36 codes, the same count as photoRes and photoRes_lion_gif. Nothing links a code to an
     * image except its position, so an entry added or removed here must be added or removed at the
     * same index in every array of that length.
     */
    private static final String[] photoContent = {"\\微笑",
            "\\你好",
            "\\比心",
            "\\在吗",
            "\\心动",
            "\\汗",
            "\\疑问",
            "\\大哭",
            "\\拜托",
            "\\拜拜",
            "\\OK",
            "\\亲亲",
            "\\委屈",
            "\\笑哭",
            "\\惊讶",
            "\\得意",
            "\\哈哈哈",
            "\\偷笑",
            "\\头大",
            "\\难过",
            "\\尴尬",
            "\\叹气",
            "\\震惊",
            "\\哦",
            "\\鼓掌",
            "\\愁人",
            "\\鬼脸",
            "\\都静静",
            "\\送花",
            "\\吐血",
            "\\赞",
            "\\胜利",
            "\\有bug",
            "\\潜水",
            "\\压力山大",
            "\\凉了"};

    /**
     * Holds 21 codes matched position for position with photoRes_old, as the comment in the static
     * block notes; photoRes_lion_gif_old also has 21 entries.
     */
    private static final String[] photoContent_old = {"\\撇嘴",
            "\\色",
            "\\发呆",
            "\\闭嘴",
            "\\囧",
            "\\调皮",
            "\\呲牙",
            "\\冷汗",
            "\\抓狂",
            "\\惊恐",
            "\\流汗",
            "\\憨笑",
            "\\嘘", "\\晕",
            "\\再见",
            "\\坏笑",
            "\\左哼哼",
            "\\右哼哼",
            "\\握手",
            "\\抱拳",
            "\\强"};

    /**
     * Blank finals: Java requires each to be assigned exactly once, in the static block below, and
     * rejects a missing or second assignment at compile time.
     */
    private static final int[] photoRes;
    private static final int[] photoRes_old;
    /**
     * Holds 60 bracketed codes in six rows of ten. photoRes_smile and photoRes_smile_gif each hold
     * 60 ids in the same order, so for example "[大笑]" at index 0 goes with yt_s_daxiao_sn and
     * yt_g_daxiao_sn.
     */
    private final static String[] photoContent_smile = {"[大笑]", "[微笑]", "[飞吻]", "[口水]", "[大哭]", "[难过]", "[再见]", "[鼓掌]", "[愤怒]", "[爱心]",
            "[伤心]", "[徽章]", "[生病]", "[笑哭]", "[帅酷]", "[生气]", "[眩晕]", "[疑问]", "[鬼脸]", "[睡觉]",
            "[毁灭]", "[太阳]", "[礼物]", "[蜡烛]", "[奋斗]", "[失落]", "[专业]", "[冒汗]", "[迷茫]", "[害羞]",
            "[呕吐]", "[闭嘴]", "[恶魔]", "[红包]", "[蛋糕]", "[鲜花]", "[恐惧]", "[黑线]", "[捂嘴]", "[憨笑]",
            "[招财]", "[犯困]", "[美味]", "[打击]", "[石化]", "[购物车]", "[庆祝]", "[干杯]", "[挥手]", "[击掌]",
            "[握拳]", "[OK]", "[称赞]", "[鄙视]", "[握手]", "[指上]", "[指右]", "[耶]", "[勾手]", "[拜托]"};

    /**
     * Holds 21 file names in no numeric order, with Lion_026 first and Lion_005 second. Each name
     * also appears in photoRes_lion_gif, and the trailing comma adds no element.
     */
    private final static String[] photoRes_lion_gif_old = {"Lion_026_chouren.gif",
            "Lion_005_xindong.gif",
            "Lion_024_e.gif",
            "Lion_034_qianshui.gif",
            "Lion_021_ganga.gif",
            "Lion_027_guilian.gif",
            "Lion_017_hahaha.gif",
            "Lion_036_liangle.gif",
            "Lion_030_tuxie.gif",
            "Lion_023_zhenjing.gif",
            "Lion_006_han.gif",
            "Lion_002_nihao.gif",
            "Lion_028_doujingjing.gif",
            "Lion_035_yalishanda.gif",
            "Lion_010_baibai.gif",
            "Lion_014_xiaoku.gif",
            "Lion_019_touda.gif",
            "Lion_022_tanqi.gif",
            "Lion_003_bixin.gif",
            "Lion_009_baituo.gif",
            "Lion_031_zan.gif",
    };


    /**
     * Holds Lion_001 through Lion_036 in numeric order, 36 names, the same length as photoContent;
     * the trailing comma adds no element.
     */
    private final static String[] photoRes_lion_gif = {"Lion_001_weixiao.gif",
            "Lion_002_nihao.gif",
            "Lion_003_bixin.gif",
            "Lion_004_zaima.gif",
            "Lion_005_xindong.gif",
            "Lion_006_han.gif",
            "Lion_007_yiwen.gif",
            "Lion_008_daku.gif",
            "Lion_009_baituo.gif",
            "Lion_010_baibai.gif",
            "Lion_011_OK.gif",
            "Lion_012_qinqin.gif",
            "Lion_013_weiqu.gif",
            "Lion_014_xiaoku.gif",
            "Lion_015_jingya.gif",
            "Lion_016_deyi.gif",
            "Lion_017_hahaha.gif",
            "Lion_018_touxiao.gif",
            "Lion_019_touda.gif",
            "Lion_020_nanguo.gif",
            "Lion_021_ganga.gif",
            "Lion_022_tanqi.gif",
            "Lion_023_zhenjing.gif",
            "Lion_024_e.gif",
            "Lion_025_guzhang.gif",
            "Lion_026_chouren.gif",
            "Lion_027_guilian.gif",
            "Lion_028_doujingjing.gif",
            "Lion_029_songhua.gif",
            "Lion_030_tuxie.gif",
            "Lion_031_zan.gif",
            "Lion_032_shengli.gif",
            "Lion_033_youbug.gif",
            "Lion_034_qianshui.gif",
            "Lion_035_yalishanda.gif",
            "Lion_036_liangle.gif",
    };


    static {
        // photoRes gets 36 ids to match photoContent's 36 codes by count. No code checks that the
        // lengths agree, so indexing one array over the other's range would throw
        // ArrayIndexOutOfBoundsException if they drifted apart.
        photoRes = new int[]{R.drawable.weixiao_sn, R.drawable.hanxiao_sn,
                R.drawable.woshou_sn, R.drawable.zaima_sn, R.drawable.se_sn,
                R.drawable.liuhan_sn, R.drawable.yiwen_sn,
                R.drawable.daku_sn,
                R.drawable.baoquan_sn, R.drawable.zaijian_sn, R.drawable.ok_sn,
                R.drawable.qinqin_sn, R.drawable.weiqu_sn, R.drawable.huaixiao_sn,
                R.drawable.jingya_sn, R.drawable.deyi_sn, R.drawable.ciya_sn,
                R.drawable.touxiao_sn, R.drawable.zuohengheng_sn, R.drawable.nanguo_sn,
                R.drawable.jiong_sn, R.drawable.youhengheng_sn, R.drawable.jiongkong_sn,
                R.drawable.fadai_sn, R.drawable.guzhang_sn, R.drawable.piezui_sn,
                R.drawable.tiaopi_sn, R.drawable.xu_sn, R.drawable.songhua_sn,
                R.drawable.zhuakuang_sn, R.drawable.qiang_sn, R.drawable.shengli_sn,
                R.drawable.youbug_sn, R.drawable.bizui_sn, R.drawable.yun_sn,
                R.drawable.lenghan_sn};
        // Same order as photoContent_old
        photoRes_old = new int[]{R.drawable.piezui_sn, R.drawable.se_sn,
                R.drawable.fadai_sn, R.drawable.bizui_sn, R.drawable.jiong_sn,
                R.drawable.tiaopi_sn, R.drawable.ciya_sn, R.drawable.lenghan_sn,
                R.drawable.zhuakuang_sn, R.drawable.jiongkong_sn, R.drawable.liuhan_sn,
                R.drawable.hanxiao_sn, R.drawable.xu_sn, R.drawable.yun_sn,
                R.drawable.zaijian_sn, R.drawable.huaixiao_sn, R.drawable.zuohengheng_sn,
                R.drawable.youhengheng_sn, R.drawable.woshou_sn, R.drawable.baoquan_sn,
                R.drawable.qiang_sn};
    }

    /**
     * Holds 60 static-image ids; position i belongs with photoContent_smile[i] and
     * photoRes_smile_gif[i].
     */
    private static final int[] photoRes_smile = {
            R.drawable.yt_s_daxiao_sn,
            R.drawable.yt_s_weixiao_sn,
            R.drawable.yt_s_feiwen_sn,
            R.drawable.yt_s_koushui_sn,
            R.drawable.yt_s_daku_sn,
            R.drawable.yt_s_nanguo_sn,
            R.drawable.yt_s_zaijian_sn,
            R.drawable.yt_s_guzhang_sn,
            R.drawable.yt_s_fennu_sn,
            R.drawable.yt_s_aixin_sn,
            R.drawable.yt_s_shangxin_sn,
            R.drawable.yt_s_huizhang_sn,
            R.drawable.yt_s_shengbing_sn,
            R.drawable.yt_s_xiaoku_sn,
            R.drawable.yt_s_shuaiku_sn,
            R.drawable.yt_s_shengqi_sn,
            R.drawable.yt_s_xuanyun_sn,
            R.drawable.yt_s_yiwen_sn,
            R.drawable.yt_s_guilian_sn,
            R.drawable.yt_s_shuijiao_sn,
            R.drawable.yt_s_huimie_sn,
            R.drawable.yt_s_taiyang_sn,
            R.drawable.yt_s_liwu_sn,
            R.drawable.yt_s_lazhu_sn,
            R.drawable.yt_s_fendou_sn,
            R.drawable.yt_s_shiluo_sn,
            R.drawable.yt_s_zhuanye_sn,
            R.drawable.yt_s_maohan_sn,
            R.drawable.yt_s_mimang_sn,
            R.drawable.yt_s_haixiu_sn,
            R.drawable.yt_s_outu_sn,
            R.drawable.yt_s_bizui_sn,
            R.drawable.yt_s_emo_sn,
            R.drawable.yt_s_hongbao_sn,
            R.drawable.yt_s_dangao_sn,
            R.drawable.yt_s_xianhua_sn,
            R.drawable.yt_s_kongju_sn,
            R.drawable.yt_s_heixian_sn,
            R.drawable.yt_s_wuzui_sn,
            R.drawable.yt_s_hanxiao_sn,
            R.drawable.yt_s_zhaocai_sn,
            R.drawable.yt_s_fankun_sn,
            R.drawable.yt_s_meiwei_sn,
            R.drawable.yt_s_daji_sn,
            R.drawable.yt_s_shihua_sn,
            R.drawable.yt_s_gouwuche_sn,
            R.drawable.yt_s_qingzhu_sn,
            R.drawable.yt_s_ganbei_sn,
            R.drawable.yt_s_huishou_sn,
            R.drawable.yt_s_jizhang_sn,
            R.drawable.yt_s_woquan_sn,
            R.drawable.yt_s_ok_sn,
            R.drawable.yt_s_chengzan_sn,
            R.drawable.yt_s_bishi_sn,
            R.drawable.yt_s_woshou_sn,
            R.drawable.yt_s_zhishang_sn,
            R.drawable.yt_s_zhiyou_sn,
            R.drawable.yt_s_ye_sn,
            R.drawable.yt_s_goushou_sn,
            R.drawable.yt_s_baituo_sn
    };
    /**
     * The animated counterparts of photoRes_smile, at the same 60 positions; each name swaps yt_s_
     * for yt_g_ and leaves the rest unchanged.
     */
    private static final int[] photoRes_smile_gif = {
            R.drawable.yt_g_daxiao_sn,
            R.drawable.yt_g_weixiao_sn,
            R.drawable.yt_g_feiwen_sn,
            R.drawable.yt_g_koushui_sn,
            R.drawable.yt_g_daku_sn,
            R.drawable.yt_g_nanguo_sn,
            R.drawable.yt_g_zaijian_sn,
            R.drawable.yt_g_guzhang_sn,
            R.drawable.yt_g_fennu_sn,
            R.drawable.yt_g_aixin_sn,
            R.drawable.yt_g_shangxin_sn,
            R.drawable.yt_g_huizhang_sn,
            R.drawable.yt_g_shengbing_sn,
            R.drawable.yt_g_xiaoku_sn,
            R.drawable.yt_g_shuaiku_sn,
            R.drawable.yt_g_shengqi_sn,
            R.drawable.yt_g_xuanyun_sn,
            R.drawable.yt_g_yiwen_sn,
            R.drawable.yt_g_guilian_sn,
            R.drawable.yt_g_shuijiao_sn,
            R.drawable.yt_g_huimie_sn,
            R.drawable.yt_g_taiyang_sn,
            R.drawable.yt_g_liwu_sn,
            R.drawable.yt_g_lazhu_sn,
            R.drawable.yt_g_fendou_sn,
            R.drawable.yt_g_shiluo_sn,
            R.drawable.yt_g_zhuanye_sn,
            R.drawable.yt_g_maohan_sn,
            R.drawable.yt_g_mimang_sn,
            R.drawable.yt_g_haixiu_sn,
            R.drawable.yt_g_outu_sn,
            R.drawable.yt_g_bizui_sn,
            R.drawable.yt_g_emo_sn,
            R.drawable.yt_g_hongbao_sn,
            R.drawable.yt_g_dangao_sn,
            R.drawable.yt_g_xianhua_sn,
            R.drawable.yt_g_kongju_sn,
            R.drawable.yt_g_heixian_sn,
            R.drawable.yt_g_wuzui_sn,
            R.drawable.yt_g_hanxiao_sn,
            R.drawable.yt_g_zhaocai_sn,
            R.drawable.yt_g_fankun_sn,
            R.drawable.yt_g_meiwei_sn,
            R.drawable.yt_g_daji_sn,
            R.drawable.yt_g_shihua_sn,
            R.drawable.yt_g_gouwuche_sn,
            R.drawable.yt_g_qingzhu_sn,
            R.drawable.yt_g_ganbei_sn,
            R.drawable.yt_g_huishou_sn,
            R.drawable.yt_g_jizhang_sn,
            R.drawable.yt_g_woquan_sn,
            R.drawable.yt_g_ok_sn,
            R.drawable.yt_g_chengzan_sn,
            R.drawable.yt_g_bishi_sn,
            R.drawable.yt_g_woshou_sn,
            R.drawable.yt_g_zhishang_sn,
            R.drawable.yt_g_zhiyou_sn,
            R.drawable.yt_g_ye_sn,
            R.drawable.yt_g_goushou_sn,
            R.drawable.yt_g_baituo_sn
    };
    /**
     * The static block below sets each of these to a zero-length array and nothing refills them,
     * so the getters return empty arrays and a loop over one runs zero times.
     */
    private static final int[] gifRes;//要设置哪些gif
    private static final int[] gifRes_smile;//要设置哪些gif
    private static final int[] gifRes_smile_gif;//要设置哪些gif
    private static final int[] gifRes_lion_gif;//要设置哪些gif

    static {
        gifRes = new int[]{};
        gifRes_smile = new int[]{};
        gifRes_smile_gif = new int[]{};
        gifRes_lion_gif = new int[]{};
    }


    /**
     * Returns the shared zero-length array.
     */
    public static int[] getGifRes() {
        return gifRes;
    }

    public static int[] getGifRes_smile() {
        return gifRes_smile;
    }

    public static int[] getGifRes_smile_gif() {
        return gifRes_smile_gif;
    }


    /**
     * Returns the live 21-entry table, whose order must stay aligned with getOldPhotoRes().
     */
    public static String[] getOldPhotoContent() {
        return photoContent_old;
    }

    /**
     * Returns the live 21-entry id table, which is indexed in step with getOldPhotoContent().
     */
    public static int[] getOldPhotoRes() {
        return photoRes_old;
    }

    /**
     * Takes the ceiling of photoContent.length / 10 in integer arithmetic. With 36 codes, 36 / 10
     * is 3 with remainder 6, so this returns 4 pages and the last page holds 6 codes. An empty
     * table would give 0.
     */
    public static int getPagerCount() {
        int count = photoContent.length;
        return count % 10 == 0 ? count / 10 : count / 10 + 1;
    }

    /**
     * The same ceiling with 20 per page. The 60 codes divide evenly, so it returns 3 with no
     * partial page; 61 codes would give 4.
     */
    public static int getPagerCount_smile() {
        int count = photoContent_smile.length;
        return count % 20 == 0 ? count / 20 : count / 20 + 1;
    }

    /**
     * Returns the live 36-code array; its indexes line up with getPhotoRes().
     */
    public static String[] getPhotoContent() {
        return photoContent;
    }

    /**
     * Returns the live 60-code array, which is indexed in step with both smile id tables.
     */
    public static String[] getPhotoContent_smile() {
        return photoContent_smile;
    }

    /**
     * Returns the 36 drawable ids that follow photoContent's positions.
     */
    public static int[] getPhotoRes() {
        return photoRes;
    }

    /**
     * Returns file names rather than resource ids, 36 of them in Lion_001 to Lion_036 order.
     */
    public static String[] getPhotoRes_lion_gif() {
        return photoRes_lion_gif;
    }

    /**
     * Returns the 21-name list whose order differs from getPhotoRes_lion_gif().
     */
    public static String[] getPhotoRes_lion_gif_old() {
        return photoRes_lion_gif_old;
    }

    /**
     * Returns the live 60 static ids, in the same order as getPhotoContent_smile().
     */
    public static int[] getPhotoRes_smile() {
        return photoRes_smile;
    }

    /**
     * Returns the live 60 animated ids, position-matched to getPhotoRes_smile().
     */
    public static int[] getPhotoRes_smile_gif() {
        return photoRes_smile_gif;
    }
}
