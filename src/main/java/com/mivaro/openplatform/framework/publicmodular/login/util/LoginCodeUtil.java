/*
 * Turns failure codes into user-facing Chinese messages. getErrorMessage handles numeric
 * client-side codes through a switch. getServerErrorMessage handles code strings from the server
 * through a first-match if/else chain of exact and substring tests. Both methods start from the
 * same generic busy message and return it whenever a code is unmatched, so callers get a non-null
 * string in every case. The two methods share no state and can be called in any order.
 */
package com.mivaro.openplatform.framework.publicmodular.login.util;

import android.text.TextUtils;

public class LoginCodeUtil {
    /**
     * 更具错误码给出错误提示信息
     */
    public static String getErrorMessage(int errorCode) {

        // Fallback for any code without a case below, so an unknown value such as 0 or 24836
        // returns this generic busy message unchanged.
        String errorMessage = "不好意思，系统繁忙，请稍后再试！";
        // Each case overwrites the fallback with a fixed message. The cases form a group of four
        // request codes, 24577 to 24580, and a group of three login codes, 24833 to 24835.
        switch (errorCode) {
            //缺少参数
            case 24577:
                try {
                    errorMessage = "缺失参数";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //空结果
            case 24578:
                try {
                    errorMessage = "空结果";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //请求错误
            case 24579:
                try {
                    errorMessage = "请求错误";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //请求返回的结果不正确
            case 24580:
                try {
                    errorMessage = "错误返回结果";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //////////////////////登录
            //白名单校验
            case 24833:
                try {
                    errorMessage = "白名单校验";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //登录异常
            case 24834:
                try {
                    errorMessage = "登录异常";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This case has no break, so control runs into default, which only breaks; the message
            // set here is still the one returned.
            case 24835:
                try {
                    errorMessage = "错误的登录秘钥";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        return errorMessage;
    }

    /**
     * 服务器错误码转换
     */
    public static String getServerErrorMessage(String code) {
        // Returned for null or empty input and for any code that none of the branches below
        // recognise.
        String errorMessage = "不好意思，系统繁忙，请稍后再试！";
        try {
            // TextUtils.isEmpty is true for both null and the empty string, so every equals and
            // contains call below runs on a non-null code.
            if (TextUtils.isEmpty(code)) {
                return errorMessage;
            }
            //服务器错误码
            if (code.equals("biz.handler.data-get:no-result")) {
                // Only the first matching branch assigns a message, so a code tested again further
                // down keeps the message of its first branch, as this one does. The result here is
                // the literal string "-888888" rather than readable text, as it is for the other
                // no-result and no-data codes below.
                errorMessage = "-888888";
            } else if (code.equals("sys.controller.api-frequency:limit")) {
                errorMessage = "频率";
            } else if (code.equals("sys.controller.api-access:url-err")) {
                errorMessage = "错误url";
            } else if (code.equals("sys.controller.api-access:limit")) {
                errorMessage = "黑名单或接口超时";
            } else if (code.equals("sys.check.header-param:null")) {
                errorMessage = "空值";
            } else if (code.equals("sys.check.url:missing-method")) {
                errorMessage = "url中缺少methodcode";
            } else if (code.equals("sys.check.invalid-parameter:pageno-format-error")) {
                errorMessage = "不是1以上整理（包括1）";
            } else if (code.equals("sys.check.invalid-parameter:pagesize-format-erro")) {
                errorMessage = "不是10----50之间整数";
            } else if (code.equals("sys.error.network:failure")) {
                errorMessage = "系统内部网络异常";
            } else if (code.equals("biz.handler.data-handler:no-data")) {
                errorMessage = "-888888";
            } else if (code.equals("biz.handler.data-handler:success")) {
                errorMessage = "数据操作（更新、删除）成功";
            } else if (code.equals("biz.handler.data-handler:fail")) {
                errorMessage = "数据操作（更新、删除）失败";
            } else if (code.equals("biz.handler.data-get:success")) {
                errorMessage = "数据查询成功";
            } else if (code.equals("biz.handler.data-get:fail")) {
                errorMessage = "数据查询失败";
            } else if (code.equals("biz.handler.data-get:no-result")) {
                errorMessage = "-888888";
            } else if (code.equals("biz.check.invalid-parameter:ticket")) {
                errorMessage = "ticket不能为空";
            } else if (code.equals("biz.check.invalid-parameter:custno")) {
                errorMessage = "没有查到商家编码";
            } else if (code.equals("biz.handler.data-get:no-phonenum")) {
                errorMessage = "没有绑定的手机号";
            } else if (code.equals("biz.check.invalid-parameter:phone_error")) {
                errorMessage = "手机号码与查询到的不匹配";
            } else if (code.equals("biz.check.invalid-parameter:custno_error")) {
                errorMessage = "商家编码与查询到的不匹配";
            } else if (code.equals("sys.check.user:not-seller")) {
                errorMessage = "对不起，您的账号没有登录权限";
            } else if (code.equals("biz.check.invalid-parameter:sms_send_fail")) {
                errorMessage = "短信下发失败";
            } else if (code.equals("biz.check.invalid-parameter:sms_vali_numover")) {
                errorMessage = "校验码失效";
            } else if (code.equals("biz.check.invalid-parameter:sms_phone_notsame")) {
                // Three different SMS codes, this one and the next two, all map to the same
                // wrong-verification-code message.
                errorMessage = "校验码错误";
            } else if (code.equals("biz.check.invalid-parameter:sms_customerno")) {
                errorMessage = "校验码错误";
            } else if (code.equals("biz.check.invalid-parameter:sms_validatevalue_notsame")) {
                errorMessage = "校验码错误";
            } else if (code.equals("biz.check.invalid-parameter:sms_validatevalue_illegal")) {
                errorMessage = "校验码无效";
            } else if (code.equals("biz.check.invalid-parameter:cookie_not_exits")) {
                errorMessage = "登录超时，请重新登录客户端后扫码！";
            } else if (code.equals("biz.check.invalid-parameter:uuid_not_exits")) {
                errorMessage = "二维码无效，请重新生成登录二维码！";
            } else if (code.equals("biz.qrscan.login:qrcode_has_scaned")) {
                errorMessage = "二维码已失效，请返回电脑重新扫描！";
            } else if (code.equals("biz.check.invalid-parameter:confirmResult")) {
                errorMessage = "操作失败";
            } else if (code.equals("biz.qrscan.login:sys_error")) {
                errorMessage = "系统异常，请稍后再试！";
            } else if (code.contains("sys.error.network-status")) {
                // From here the chain uses substring tests, so any code containing one of these
                // fragments that was not matched exactly above lands here. For example,
                // "biz.check.invalid-parameter:foo" returns the generic wrong-parameter message.
                // An exact code added below that contains one of these fragments would be caught
                // here first.
                errorMessage = "响应状态错误";
            } else if (code.contains("sys.check.missing-parameter")) {
                errorMessage = "系统参数缺失";
            } else if (code.contains("sys.check.invalid-parameter")) {
                errorMessage = "系统参数错误";
            } else if (code.contains("biz.check.invalid-parameter")) {
                errorMessage = "错误参数";
            } else if (code.contains("biz.check.missing-paramete")) {
                errorMessage = "缺失必填业务参数";
            } else if (code.equals("biz.login-token-message:login_token_message_null")) {
                // These login messages put a bracketed reference such as E0000024 into the text
                // the user sees.
                errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000024）";
            } else if (code.equals("biz.login-token-http:login_token_http_error")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000025）";
            } else if (code.equals("biz.login-type:login_type_error")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000026）";
            } else if (code.equals("biz.login-token-success:login_token_success_nottrue")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000027）";
            } else if (code.equals("biz.login-token-key:login_token_key_null=passport")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000028）";
            } else if (code.equals("biz.login-passport:login_passport_error")) {
                errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000029）";
            } else if (code.equals("biz.login-passport-message:login_passport_message_null")) {
                errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000030）";
            } else if (code.equals("biz.login-seller:login_not_seller")) {
                errorMessage = "请您使用商家账号登录（E0000031）";
            } else if (code.equals("biz.login.invalid-custno:login_custno_null")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000032）";
            } else if (code.equals("biz.check.invalid-ticket:ticket")) {
                errorMessage = "不好意思，登录异常，请稍后再试！（E0000033）";
            } else if (code.equals("biz.check.invalid-custno:custno")) {
                errorMessage = "不好意思，您的会员账号出现异常！（E0000034）";
            }else if ("biz.returing.order.cannot.delivery".equals(code)){
                // This same string is tested twice more below; because it matches first here, it
                // always yields the refunding-order-cannot-ship message.
                errorMessage = "退款中的订单不能发货！";
            }else if ("biz.orderDelivery.default-sendaddress:inexistence".equals(code)){
                errorMessage = "卖家退货信息不能为空！";
            }else if ("biz.returing.order.cannot.delivery".equals(code)){
                errorMessage = "非海外购订单！";
            }else if ("biz.custom.seaorderdelivery.invalid-biz:expressNo".equals(code)
                || "biz.orderDelivery.expressno-value:existence".equals(code)){
                // Either of the two delivery codes above maps to this same
                // tracking-number-already-exists message.
                errorMessage = "该物流单号已存在，请重新输入物流单号！";
            }else if ("biz.orderDelivery.deliveryphone-format:error".equals(code)){
                errorMessage = "手机号只能为1至20位的纯数字！";
            }else if ("biz.orderDelivery.order-status:error".equals(code)){
                errorMessage = "买家尚未付款！";
            }else if ("biz.returing.order.cannot.delivery".equals(code)){
                errorMessage = "退款中的订单不能发货！";
            }else if ("biz.custom.addpackageorderdeliver.invalid-biz: orderLineNumbers".equals(code)){
                errorMessage = "订单行项目数及金额不符合海关规定！";
            }else if ("biz.custom.addpackageorderdeliver.shutdown.order.cannot.delivery".equals(code)){
                errorMessage = "交易已关闭，不能发货！";
            }else if ("sys_error".equals(code)){
                errorMessage = "不好意思，系统繁忙，请稍后再试(E0x0001)";
            }else if ("biz.custom.addcomplainthandle.invalid-pic:too-large".equals(code)){
                errorMessage = "图片太大，请重新选择图片上传";
            }else if ("biz.custom.addcomplainthandle.invalid-pic".equals(code)){
                // Matched by exact string only, so a variant such as
                // "biz.custom.addcomplainthandle.invalid-pic:other" matches no branch and gets the
                // busy message.
                errorMessage = "图片上传失败，请重试";
            }else if ("biz.custom.addcomplainthandle.invalid-biz:101".equals(code)){
                errorMessage = "已超期，不能举证";
            }else if ("biz.custom.addcomplainthandle.invalid-biz:100".equals(code)){
                errorMessage = "当前状态不能举证";
            }
        } catch (Exception e) {
            // Any exception is printed, and the method still returns whichever message had been
            // assigned before it.
            e.printStackTrace();
        }
        return errorMessage;
    }
}
