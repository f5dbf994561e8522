/*
 * Translates result codes returned by the server into Chinese messages shown to the user.
 * getResultMessage walks one long if-else chain that mixes exact equals tests with contains tests.
 * The first branch that fits wins, so any exact code placed above a contains branch overrides that
 * broader match. getDeliveryErrorMessage is a shorter chain for shipping failures with its own
 * fallback text. Neither method keeps state, and both return one of their own literals, never
 * null, whatever the input.
 */
package com.mivaro.msop.util.constants;

import android.text.TextUtils;

/**
 * 融合后返回码
 */
public class FusionCode {

    /**
     *转换错误码
     * @return 错误提示信息
     */
    public static String getResultMessage(String resultCode) {
        // The "sorry, the system is busy, please try again later" text is what comes back for
        // null, empty or unrecognised codes.
        String code="不好意思，系统繁忙，请稍后再试！";
        try{
            // A null or empty code skips the whole chain and keeps the fallback message.
            if(!TextUtils.isEmpty(resultCode)){
                // A few codes, here and for data-handler:no-data, map to the literal string
                // -888888 instead of a readable message. Callers receive that string unchanged.
                if (resultCode.equals("biz.handler.data-get:no-result")) {
                    code="-888888";
                }else if (resultCode.equals("sys.controller.api-frequency:limit")) {
                    code="频率";
                }else if (resultCode.equals("sys.controller.api-access:url-err")) {
                    code="错误url";
                }else if (resultCode.equals("sys.controller.api-access:limit")) {
                    code="黑名单或接口超时";
                }else if (resultCode.equals("sys.check.header-param:null")) {
                    code="空值";
                }else if (resultCode.equals("sys.check.url:missing-method")) {
                    code="url中缺少methodcode";
                }else if (resultCode.equals("sys.check.invalid-parameter:pageno-format-error")) {
                    code="不是1以上整理（包括1）";
                }else if (resultCode.equals("sys.check.invalid-parameter:pagesize-format-erro")) {
                    code="不是10----50之间整数";
                }else if (resultCode.equals("sys.error.network:failure")) {
                    code="系统内部网络异常";
                }else if (resultCode.equals("biz.handler.data-handler:no-data")) {
                    code="-888888";
                }else if (resultCode.equals("biz.handler.data-handler:success")) {
                    code="数据操作（更新、删除）成功";
                }else if (resultCode.equals("biz.handler.data-handler:fail")) {
                    code="数据操作（更新、删除）失败";
                }else if (resultCode.equals("biz.handler.data-get:success")) {
                    code="数据查询成功";
                }else if (resultCode.equals("biz.handler.data-get:fail")) {
                    code="数据查询失败";
                }else if (resultCode.equals("biz.handler.data-get:no-result")) {
                    code="-888888";
                }else if (resultCode.equals("biz.check.invalid-parameter:ticket")) {
                    code="ticket不能为空";
                }else if (resultCode.equals("biz.check.invalid-parameter:custno")) {
                    code="没有查到商家编码";
                }else if (resultCode.equals("biz.handler.data-get:no-phonenum")) {
                    code="没有绑定的手机号";
                }else if (resultCode.equals("biz.check.invalid-parameter:phone_error")) {
                    code="手机号码与查询到的不匹配";
                }else if (resultCode.equals("biz.check.invalid-parameter:custno_error")) {
                    code="商家编码与查询到的不匹配";
                }else if (resultCode.equals("sys.check.user:not-seller")) {
                    code="对不起，您的账号没有登录权限";
                }else if (resultCode.equals("biz.check.invalid-parameter:sms_send_fail")) {
                    code="短信下发失败";
                }else if (resultCode.equals("biz.check.invalid-parameter:sms_vali_numover")) {
                    code="校验码失效";
                }else if (resultCode.equals("biz.check.invalid-parameter:sms_phone_notsame")||resultCode.equals("biz.check.invalid-parameter:sms_customerno")||resultCode.equals("biz.check.invalid-parameter:sms_validatevalue_notsame")) {
                    code="校验码错误";
                }else if (resultCode.equals("biz.check.invalid-parameter:sms_validatevalue_illegal")) {
                    code="校验码无效";
                }else if (resultCode.equals("biz.check.invalid-parameter:cookie_not_exits")) {
                    code="登录超时，请重新登录客户端后扫码！";
                }else if (resultCode.equals("biz.check.invalid-parameter:uuid_not_exits")) {
                    code="二维码无效，请重新生成登录二维码！";
                }else if (resultCode.equals("biz.qrscan.login:qrcode_has_scaned")) {
                    code="二维码已失效，请返回电脑重新扫描！";
                }else if (resultCode.equals("biz.check.invalid-parameter:confirmResult")) {
                    code="操作失败";
                }else if (resultCode.equals("biz.qrscan.login:sys_error")) {
                    code="系统异常，请稍后再试！";
                }else if (resultCode.contains("sys.error.network-status")) {
                    code="响应状态错误";
                }else if (resultCode.contains("sys.check.missing-parameter")) {
                    code="系统参数缺失";
                }else if (resultCode.contains("sys.check.invalid-parameter")) {
                    code="系统参数错误";
                }else if (resultCode.contains("biz.check.invalid-parameter")) {
                    code="错误参数";
                }else if (resultCode.contains("biz.check.missing-paramete")) {
                    code="缺失必填业务参数";
                }else if (resultCode.equals("biz.login-token-message:login_token_message_null")) {
                    code="不好意思，登录繁忙，请稍后再试！（E0000024）";
                }else if (resultCode.equals("biz.login-token-http:login_token_http_error")) {
                    code="不好意思，登录异常，请稍后再试！（E0000025）";
                }else if (resultCode.equals("biz.login-type:login_type_error")) {
                    code="不好意思，登录异常，请稍后再试！（E0000026）";
                }else if (resultCode.equals("biz.login-token-success:login_token_success_nottrue")) {
                    code="不好意思，登录异常，请稍后再试！（E0000027）";
                }else if (resultCode.equals("biz.login-token-key:login_token_key_null=passport")) {
                    code="不好意思，登录异常，请稍后再试！（E0000028）";
                }else if (resultCode.equals("biz.login-passport:login_passport_error")) {
                    code="不好意思，登录繁忙，请稍后再试！（E0000029）";
                }else if (resultCode.equals("biz.login-passport-message:login_passport_message_null")) {
                    code="不好意思，登录繁忙，请稍后再试！（E0000030）";
                }else if (resultCode.equals("biz.login-seller:login_not_seller")) {
                    code="请您使用商家账号登录（E0000031）";
                }else if (resultCode.equals("biz.login.invalid-custno:login_custno_null")) {
                    code="不好意思，登录异常，请稍后再试！（E0000032）";
                }else if (resultCode.equals("biz.check.invalid-ticket:ticket")) {
                    code="不好意思，登录异常，请稍后再试！（E0000033）";
                }else if (resultCode.equals("biz.check.invalid-custno:custno")) {
                    code="不好意思，您的会员账号出现异常！（E0000034）";
                }else if("biz.returing.order.cannot.delivery".equals(resultCode)||
                        "biz.returing.order.cannot.delivery".equals(resultCode)){//发货--订单状态不能正常发货
                    code="退款中的订单不能发货！";
                }else if("biz.orderDelivery.default-sendaddress:inexistence".equals(resultCode)){
                    code="卖家退货信息不能为空！";
                }else if("biz.returing.order.cannot.delivery".equals(resultCode)){
                    code="非海外购订单！";
                }else if("biz.custom.seaorderdelivery.invalid-biz:expressNo".equals(resultCode)
                        ||"biz.orderDelivery.expressno-value:existence".equals(resultCode)){//物流单号已存在
                    code="该物流单号已存在，请重新输入物流单号！";
                }else if("biz.orderDelivery.deliveryphone-format:error".equals(resultCode)){
                    code="手机号只能为1至20位的纯数字！";
                }else if("biz.orderDelivery.order-status:error".equals(resultCode)){//买家尚未付款
                    code="买家尚未付款！";
                }else if("biz.returing.order.cannot.delivery".equals(resultCode)){//退款中的订单不能发货
                    code="退款中的订单不能发货！";
                }else if("biz.custom.addpackageorderdeliver.invalid-biz: orderLineNumbers".equals(resultCode)){//订单行项目数及金额不符合海关规定！
                    code="订单行项目数及金额不符合海关规定！";
                }else if("biz.custom.addpackageorderdeliver.shutdown.order.cannot.delivery".equals(resultCode)){//交易已关闭，不能发货！
                    code="交易已关闭，不能发货！";
                }else if("sys_error".equals(resultCode)){
                    code="不好意思，系统繁忙，请稍后再试(E0x0001)";
                }else if("biz.custom.addcomplainthandle.invalid-pic:too-large".equals(resultCode)){
                    code="图片太大，请重新选择图片上传";
                }else if("biz.custom.addcomplainthandle.invalid-pic".equals(resultCode)){
                    code="图片上传失败，请重试";
                }else if("biz.custom.addcomplainthandle.invalid-biz:101".equals(resultCode)){
                    code="已超期，不能举证";
                }else if("biz.custom.addcomplainthandle.invalid-biz:100".equals(resultCode)){
                    code="当前状态不能举证";
                }
            }
        }catch(Exception e){

        }
        // Any exception thrown inside the chain is swallowed by the empty catch. The caller still
        // receives whatever message had been set, at worst the fallback.
        return code;
    }

    //发货失败
    public static String getDeliveryErrorMessage(String resultCode) {
        // "Delivery failed" is the fallback for null and for any code not listed below. For the
        // same unknown codes, getResultMessage returns its busy message instead.
        String code ="发货失败";
        try {
            // The constant sits on the left of each equals, so a null code matches nothing and the
            // fallback is returned.
            if ("biz.returing.order.cannot.delivery".equals(resultCode)||
                    "biz.returing.order.cannot.delivery".equals(resultCode)){//发货--订单状态不能正常发货
                code="退款中的订单不能发货！";
            }else if("biz.orderDelivery.default-sendaddress:inexistence".equals(resultCode)){
                code="卖家退货信息不能为空！";
            }else if("biz.returing.order.cannot.delivery".equals(resultCode)){
                code="非海外购订单！";
            }else if("biz.custom.seaorderdelivery.invalid-biz:expressNo".equals(resultCode)
                    ||"biz.orderDelivery.expressno-value:existence".equals(resultCode)){//物流单号已存在
                code="该物流单号已存在，请重新输入物流单号！";
            }else if("biz.orderDelivery.deliveryphone-format:error".equals(resultCode)){
                code="手机号只能为1至20位的纯数字！";
            }else if("biz.orderDelivery.order-status:error".equals(resultCode)){//买家尚未付款
                code="买家尚未付款！";
            }else if("biz.returing.order.cannot.delivery".equals(resultCode)){//退款中的订单不能发货
                code="退款中的订单不能发货！";
            }else if("biz.custom.addpackageorderdeliver.invalid-biz: orderLineNumbers".equals(resultCode)){//订单行项目数及金额不符合海关规定！
                code="订单行项目数及金额不符合海关规定！";
            }else if("biz.custom.addpackageorderdeliver.shutdown.order.cannot.delivery".equals(resultCode)){//交易已关闭，不能发货！
                code="交易已关闭，不能发货！";
            }else if("sys_error".equals(resultCode)){
                code="不好意思，系统繁忙，请稍后再试(E0x0001)";
            }else if("biz.orderDelivery.deliveryname-norm:error".equals(resultCode)){//送货人姓名格式错误
                code="送货人姓名仅支持“中英文” 及“.”输入";
            } else if("biz.orderDelivery.deliveryname-sensitive:error".equals(resultCode)){
                code="送货人包含敏感信息，请重新填写";
            }
        }catch (Exception e){

        }
        return code;
    }
}
