/*
 * Collects the endpoint URLs of the account-centre invoice, statement and settlement calls, each
 * built by appending a relative path to the environment's service base URL. Every field is
 * computed once, when the class is first initialised, so the base URL in effect at that moment is
 * fixed into all of them and a later environment change does not update them. Most are gateway
 * endpoints. A few point at .htm pages or at other path roots, and expressInfoUrl still carries
 * two MessageFormat-style placeholders, {0} and {1}, which must be filled in before use.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Final fields keep the same value for the life of the process. The non-final ones,
 * noBillConfirmUrl and every field declared after getBaseUrl, start out the same way but can be
 * reassigned by any code, and readers get whatever value was stored last.
 */
public class AcContants {

    /**
     * Read by AcController.queryTicketNum, which sends an empty JSON object to this endpoint.
     */
    public static final String ticketNumUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/ticketNum/get";
    /**
     * Read by AcController.queryServiceInfo, which sends a single queryType field.
     */
    public static final String serviceInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/serviceInfo/query";
    /**
     * Read by AcController.queryTodoTicket with a serviceType field. Like every field here, its
     * value depends on getBaseUrl returning normally during class initialisation.
     */
    public static final String todoTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/todoTicket/query";
    
    //已申请发票列表
    public static final String appliedTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/appliedTicket/query";
    //已申请发票单据查询
    public static final String singleAppliedBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/singleAppliedBill/query";
    
    //无发票
    public static String noBillConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/noBill/confirm";
    
    
    //开票操作确认
    public static final String operBillConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/operBill/confirm";
    
    //已有发票
    public static final String oneAppliedTicketUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/oneAppliedTicket/get";
    
    //保存收票信息
    public static final String saveBillAddUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/saveBill/add";

    //收票信息查询
    public static final String billInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/billInfo/query";
    
    //发票开具说明页面
    public static final String invoiceHtmlUrl = getBaseUrl() + "msopweb/custview/accounts/invoice.htm";
    
    
    //提交申票信息
    public static final String commitBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/commitBill/create";
    
    
    //总包商对账单查询
    public static final String accountStatementUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/accountStatement/query";
    //多付信息确认
    public static final String overPayConfirmUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/overPay/confirm";
    //总包商对账单明细
    public static final String statementDetailUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/statementDetail/get";
    //销售单列表查询
    public static final String saleOrderListUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/saleOrderList/query";
    //销售单详情查询
    public static final String saleOrderDetailUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/saleOrderDetail/get";
    //销售单报表中台查询
    public static final String salesInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/salesInfo/query";
    //退货单报表中台查询
    public static final String refundInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/refundInfo/query";
    
    //对账单、销售单等单据对应发票查询（查询多个单据）
    public static final String batchAppliedBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/batchAppliedBill/query";
    
    

	
	//作废发票
	public static final String cancelBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/cancleBill/cancel";
	
    
	//批量发票申请查询
    public static final String batchNotInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/batchNotInvoice/query";
    



   //发票登记
	public static final String registerInvoiceAddUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/registerInvoice/add";





    //发票信息查询
    public static final String invoiceInfoUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/invoiceInfo/query";
    

    /**
     * Asks MsopEnvConfig for the current environment's service URL, using the application context.
     * A direct call reflects the environment at call time, unlike the fields. Field initialisers
     * call this method, so it runs during class initialisation and needs the application instance
     * to be available then.
     */
    public static String getBaseUrl() {
        // The result is concatenated directly with paths that have no leading slash, so it must
        // end with "/" for the URLs to be well formed; for example, a base ending in "/" followed
        // by "msopweb/gateway/..." forms a valid URL.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
    //查询物流公司
    public static String expressCompanyUrl = getBaseUrl() + "msopweb/contract/express/queryExpressCompanyByExpressNo/";
  //最近可开发票结算单据列表
    public static String settlementInvoiceListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/settlementInvoiceList/query";
   //勾选可开票结算单据确认
    public static String checkSelInvoiceOrderUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/checkSelInvoiceOrder/confirm";
  //发票信息查询
    public static String invoiceInfoListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceInfoList/query";
    //邮寄地址
    public static String snMailInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/snMailInfo/get";
    //保存邮寄发票信息
    public static String saveInvoiceMailInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/saveInvoiceMailInfo/add";
  //删除发票
    public static String cancelInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/cancelInvoice/cancel";
  //发票结算单明细查询
    public static String invoiceOrderInfoUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceOrderInfo/query";
    // 退货单物流信息接口
    public static String expressInfoUrl = getBaseUrl() + "msopweb/contract/return/queryExpressInfo/{0}_{1}";

    //发票草稿查询
    public static String invoiceDraftQueryUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceDraftQuery/query";

    //发票草稿管理　－－　修改
    public static String invoiceDraftModifyUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceDraftManage/modify";

    //被退回发票详情页面
    public static String modifyInvoiceUrl = getBaseUrl() + "msopweb/contract/invoice/modifyInvoice.htm";
   //保存发票草稿或发起开票申请
    public static String saveInvoiceUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/saveInvoice/create";
    //增票开票类型
    public static String invoiceModelListUrl = getBaseUrl() + "msopweb/gateway/ytgysAccountCenter/invoiceModelList/query";
    //获取当前时间
    public static String currentDateUrl = getBaseUrl() + "o2oweb/contract/queryDate/queryCurrentDate";



}
