/*
 * Opens the product editing screens through BaseActivity.openActivity and passes the inputs in a
 * Bundle. The target screen depends on type, actionType or the supplier type. Type "MC" leads to a
 * sales-attribute editor, which gets productCode, parallelWareType and, in the price and inventory
 * paths, a modifyType of 1 for price or 2 for inventory. Other types lead to a single-value
 * screen, which gets a ProductInfoEntity stored as a Serializable under "price" or "inventory".
 * The class keeps no state; each call builds a new Bundle.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.controller;

import android.os.Bundle;

import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditLsSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditPgSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditProductActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyLsSinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyMultiInventoryActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPgSinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySingleInventoryActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyTitleActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

public class PMOpenActivityController {

    /**
     * The comparison is written as "MC".equals(type), so a null type does not throw and opens the
     * single-price screen.
     */
    public static void openPgPriceModify(BaseActivity context, String actionType, String type, String productCode, String price, String pingouPrice) {
        Bundle bundle = new Bundle();
        if ("MC".equals(type)) {
            bundle.putString("productCode", productCode);
            bundle.putString("parallelWareType", actionType);
            bundle.putInt("modifyType", 1);
            context.openActivity(PMEditPgSalesAttrActivity.class, bundle);
        } else {
            ProductInfoEntity infoEntity = new ProductInfoEntity();
            infoEntity.setPrice(price);
            infoEntity.setProductCode(productCode);
            infoEntity.setPingouPrice(pingouPrice);
            // The key "price" holds the whole entity (price, product code and second price), not a
            // price string.
            bundle.putSerializable("price", infoEntity);
            context.openActivity(PMModifyPgSinglePriceActivity.class, bundle);
        }
    }

    public static void openLsPriceModify(BaseActivity context, String actionType, String type, String productCode, String price, String refPrice) {
        Bundle bundle = new Bundle();
        if ("MC".equals(type)) {
            bundle.putString("productCode", productCode);
            bundle.putString("parallelWareType", actionType);
            bundle.putInt("modifyType", 1);
            context.openActivity(PMEditLsSalesAttrActivity.class, bundle);
        } else {
            ProductInfoEntity infoEntity = new ProductInfoEntity();
            infoEntity.setPrice(price);
            infoEntity.setProductCode(productCode);
            infoEntity.setRefPrice(refPrice);
            bundle.putSerializable("price", infoEntity);
            context.openActivity(PMModifyLsSinglePriceActivity.class, bundle);
        }
    }

    /**
     * Only actionType "00" or "02" opens a screen; any other value, null included, returns without
     * doing anything.
     */
    public static void openInventoryModify(BaseActivity context, String actionType, String type, String productCode, String inventory) {
        Bundle bundle = new Bundle();
        if ("00".equals(actionType)) {
            if ("MC".equals(type)) {
                bundle.putString("productCode", productCode);
                bundle.putString("parallelWareType", actionType);
                // modifyType 2 tells the shared editor to work on inventory, while the price paths
                // pass 1.
                bundle.putInt("modifyType", 2);
                context.openActivity(PMEditSalesAttrActivity.class, bundle);
            } else {
                ProductInfoEntity infoEntity = new ProductInfoEntity();
                infoEntity.setInventory(inventory);
                infoEntity.setProductCode(productCode);
                bundle.putSerializable("inventory", infoEntity);
                context.openActivity(PMModifySingleInventoryActivity.class, bundle);
            }
        } else if ("02".equals(actionType)) {
            // For "02" the type and inventory arguments are not used; only the code and actionType
            // are passed.
            bundle.putString("productCode", productCode);
            bundle.putString("parallelWareType", actionType);
            context.openActivity(PMModifyMultiInventoryActivity.class, bundle);
        }
    }

    /**
     * The supplier type stored with the login picks the editor. The match ignores case, so "lp"
     * also counts, and a null or unknown type falls to the last branch.
     */
    public static void openSalesAttrEditor(BaseActivity context, String warehouseNum, String productCode, String actionType) {
        String supplierType = YTLoginInfoUtils.getSupplierType(context);
        // Tracking is wrapped so that any exception it throws is only printed and the editor still
        // opens.
        try {
            StatisticsUtil.trackPage(context.getString(R.string.click_code_008003002));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("LP".equalsIgnoreCase(supplierType)) {
            Bundle bundle = new Bundle();
            // The warehouse number is stored under "productCode"; only the last branch also passes
            // productCode itself, as "subProductCode".
            bundle.putString("productCode", warehouseNum);
            bundle.putString("parallelWareType", actionType);
            context.openActivity(PMEditPgSalesAttrActivity.class, bundle);
        } else if ("LS".equalsIgnoreCase(supplierType)) {
            Bundle bundle = new Bundle();
            bundle.putString("productCode", warehouseNum);
            bundle.putString("parallelWareType", actionType);
            context.openActivity(PMEditLsSalesAttrActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("productCode", warehouseNum);
            bundle.putString("subProductCode", productCode);
            bundle.putString("parallelWareType", actionType);
            context.openActivity(PMEditSalesAttrActivity.class, bundle);
        }
    }

    public static void openEditProduct(BaseActivity context, ProductInfoEntity entity) {
        Bundle bundle =new Bundle();
        // The entity is passed whole under "ProductInfo", so the receiving screen has to read it
        // as a Serializable.
        bundle.putSerializable("ProductInfo", entity);
        context.openActivity(PMEditProductActivity.class,bundle);
    }

    /**
     * Has the same branching as openPgPriceModify, but uses the general editors and carries no
     * second price.
     */
    public static void openSinglePriceModify(BaseActivity context, String actionType, String type, String productCode, String price) {
        Bundle bundle = new Bundle();
        if ("MC".equals(type)) {
            bundle.putString("productCode", productCode);
            bundle.putString("parallelWareType", actionType);
            bundle.putInt("modifyType", 1);
            context.openActivity(PMEditSalesAttrActivity.class, bundle);
        } else {
            ProductInfoEntity infoEntity = new ProductInfoEntity();
            infoEntity.setPrice(price);
            infoEntity.setProductCode(productCode);
            bundle.putSerializable("price", infoEntity);
            context.openActivity(PMModifySinglePriceActivity.class, bundle);
        }
    }

    public static void openTitleModify(BaseActivity context, String workCode, String title) {
        Bundle bundle = new Bundle();
        // Null arguments become "" so the title screen never receives null extras.
        bundle.putString("productCode", Utility.nullToEmpty(workCode));
        bundle.putString("title", Utility.nullToEmpty(title));
        context.openActivity(PMModifyTitleActivity.class, bundle);
    }
}
