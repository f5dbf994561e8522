/*
 * Stateless helpers reached through one eagerly created instance. They map the refund type and
 * problem labels shown in the booking screens to their codes, and status codes back to labels.
 * They also pad day numbers to two digits and start a phone call. Each lookup compares against the
 * literal first, so a null or unknown input falls through to an empty string instead of throwing.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public class SpUtily {

    private static final SpUtily instance = new SpUtily();

    private SpUtily() {

    }

    public static SpUtily getInstance() {
        return instance;
    }

    /**
     * Maps the four refund type labels to their codes; any other label, null included, gives "".
     */
    public String getRefundTypeCode(String refundType) {
        if ("礼品/赠品".equals(refundType)) {
            return "P001";
        } else if ("赔付金额".equals(refundType)) {
            return "P002";
        } else if ("退货".equals(refundType)) {
            return "P003";
        } else if ("换货".equals(refundType)) {
            return "P004";
        } else {
            return "";
        }
    }

    public String padTwoDigits(int day) {
        // Example: 7 gives "07" and 12 gives "12".
        return day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
    }

    /**
     * 问题编码：                          名称：
     RZ001							生产排期问题
     RZ002							材料问题
     RZ003							包装问题
     RZ004							送货途中出问题
     RZ005							停产下市
     RZ006							产品升级
     RZ007							无法入我司库
     RZ008							其他
     */
    public String getProblemCode(String problem) {
        if ("生产排期问题".equals(problem)) {
            return "RZ001";
        } else if ("材料问题".equals(problem)) {
            return "RZ002";
        } else if ("包装问题".equals(problem)) {
            return "RZ003";
        } else if ("送货途中出问题".equals(problem)) {
            return "RZ004";
        } else if ("停产下市".equals(problem)) {
            return "RZ005";
        } else if ("产品升级".equals(problem)) {
            return "RZ006";
        } else if ("无法入我司库".equals(problem)) {
            return "RZ007";
        } else if ("其他".equals(problem)) {
            return "RZ008";
        } else {
            return "";
        }
    }

    /**
     * Maps status codes to display labels. "I" matches in either case, and any code without a
     * branch, null included, gives "".
     */
    public String getStatusText(String code) {
        if ("10".equals(code)) {
            return "待审核";
        } else if ("20".equals(code)) {
            return "预约成功";
        } else if ("30".equals(code)) {
            return "已拒绝";
        } else if ("40".equals(code)) {
            return "预约失败";
        } else if ("50".equals(code)) {
            return "已取消";
        } else if ("60".equals(code)) {
            return "已入库";
        } else if ("71".equals(code)) {
            return "过期未收货";
        } else if ("71".equals(code)) {
            return "过期已收货";
        } else if ("I".equalsIgnoreCase(code)) {
            return "过期取消中";
        } else {
            return "";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once. The intent is started only when CALL_PHONE has already been
        // granted; otherwise the method returns without calling or asking for the permission.
        Intent data = new Intent(Intent.ACTION_CALL);
        data.setData(Uri.parse("tel:" + phone));

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(data);
        }
    }
}
