/*
 * Holds the endpoint URLs for the account center and invoice screens, each formed by prefixing a
 * relative path with the server address that getBaseUrl reads from MsopEnvConfig. All fields are
 * static and are computed once when the class is first loaded. The application instance must
 * therefore already exist at that point, and a later environment change does not reach them. The
 * final fields are fixed after loading, while the non-final ones are public and can be reassigned
 * by any code.
 */
package com.mivaro.accountcenter.module.invoicemanagement.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Callers read these fields directly; nothing here sends a request. expressInfoUrl carries the
 * positional placeholders {0} and {1}, which must be replaced with real values before the URL is
 * requested.
 */
public class AcContants {

    // 开票数量
    public static final String ticketNumUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/ticketNum/get";
    // 开票服务查询接口
    public static final String serviceInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/serviceInfo/query";
    // 待申请的开票列表
    public static final String todoTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/todoTicket/query";
    // 已申请的开票列表
    public static final String appliedTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/appliedTicket/query";
    // 进入开票页面SDK自己处理，确认完该操作后调用此接口
    public static final String operBillConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/operBill/confirm";
    // 根据开票号查询代开单已申请发票明细
    public static final String oneAppliedTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/oneAppliedTicket/get";
    // 发票寄送方式及地址维护接口
    public static final String saveBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/saveBill/add";
    // 开票地址及方式显示
    public static final String billInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/billInfo/query";
    // 账户余额接口
    public static final String accountStatementUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/accountStatement/query";
    // 流水暂不开
    public static final String overPayConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/overPay/confirm";
    // 流水详情
    public static final String statementDetailUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/statementDetail/get";
    // 账户流水接口
    public static final String saleOrderListUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/saleOrderList/query";
    // 账户流水详细接口
    public static final String saleOrderDetailUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/saleOrderDetail/get";
    // 销售信息总览接口
    public static final String salesInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/salesInfo/query";
    // 退货信息总览接口
    public static final String refundInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/refundInfo/query";
    // 根据开票号查询代开单己申请发票明细接口
    public static final String batchAppliedBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/batchAppliedBill/query";
    // 根据开票号撤消代开的发票
    public static final String cancelBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/cancleBill/cancel";
    // 根据开票号查询代开单己申请发票明细详细接口
    public static final String singleAppliedBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/singleAppliedBill/query";
    // 发票查询接口
    public static final String batchNotInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/batchNotInvoice/query";
    // 添加发票接口
    public static final String registerInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/registerInvoice/add";
    // 发票相关信息查询接口
    public static final String invoiceInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/invoiceInfo/query";
    // 开发票页面
    public static final String invoicePageUrl = getBaseUrl() + "msopweb/custview/accounts/invoice.htm";

    // 发票申请接口
    public static final String commitBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/commitBill/create";
    // 根据物流单号查询物流公司：
    public static String expressCompanyUrl = getBaseUrl() + "msopweb/contract/express/queryExpressCompanyByExpressNo/";
    // 结算单开票列表:
    public static String settlementInvoiceListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/settlementInvoiceList/query";
    // 申请结算款：勾选商家订单接口
    public static String checkSelInvoiceOrderUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/checkSelInvoiceOrder/confirm";
    // 已申请的结算款的接口
    public static String invoiceInfoListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceInfoList/query";
    // 查询发票收件人邮寄地址：
    public static String snMailInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/snMailInfo/get";
    // 新增发票信息接口：
    public static String saveInvoiceMailInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/saveInvoiceMailInfo/add";
    // 撤销申请的发票接口维护
    public static String cancelInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/cancelInvoice/cancel";
    // 发票详情的接口
    public static String invoiceOrderInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceOrderInfo/query";

    // 物流信息查询api：
    public static String expressInfoUrl = getBaseUrl() + "msopweb/contract/return/queryExpressInfo/{0}_{1}";

    // 发票草稿箱的查询接口
    public static String invoiceDraftQueryUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceDraftQuery/query";
    // 发票草稿箱的管理接口
    public static String invoiceDraftModifyUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceDraftManage/modify";
    // 修改发票申请
    public static String modifyInvoiceUrl = getBaseUrl() + "msopweb/contract/invoice/modifyInvoice.htm";
    // 创建新发票
    public static String saveInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/saveInvoice/create";
    // 发票备用查询的接口
    public static String invoiceModelListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceModelList/query";
    // 获取系统当期时间
    public static String currentDateUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryCurrentDate";

    // 无账单确认接口
    public static String noBillConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/noBill/confirm";

    /**
     * Runs once per field during static initialization, so the server address is looked up again
     * for every URL while the class loads. The path is joined by plain string concatenation, so
     * the returned address must end with a slash: a base of host/ plus msopweb/... gives
     * host/msopweb/..., while a base without the slash would run host and path together.
     */
    private static String getBaseUrl() {
        // The returned instance is discarded, so this call matters only for whatever setup
        // getInstance performs before the static getServerUrl is read.
        MsopEnvConfig.getInstance();
        // Uses the application-wide context from the framework's application singleton, so the
        // lookup does not depend on any screen being alive; that application object must exist
        // before this class is first referenced.
        return MsopEnvConfig.getServerUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

}
