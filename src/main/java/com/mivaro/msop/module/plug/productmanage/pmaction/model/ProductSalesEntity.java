/*
 * Holds one sales attribute row of a product: its code, display text, price, lp price, reference
 * price, inventory and per-field error and change flags. Both edit activities load these rows
 * through QuerySalesResult, read the price fields in validatePrices and copy them into upload
 * requests in submitPrices. All amounts are kept as strings, so an empty or non-numeric value can
 * sit here until a validation pass parses it with Double.parseDouble or Integer.parseInt.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ProductSalesEntity implements Serializable {

	/** 颜色或尺寸编号 **/
	private String productCode;

	/** 颜色或尺寸文案 **/
	private String parValue;

	/** 价格 **/
	private String price;

	/** 拼购价(元) */
	private String pingouPrice;

	/** 参考价格(元) */
	private String refPrice;

	/** 库存 */
	private String invQty;

	/** 是否有修改 */
	private boolean isChanged;

	/** 价格是否有错误 */
	private boolean priceError;

	/** 拼购价是否有错误 */
	private boolean pingouPriceError;

	/** 参考价是否有错误 */
	private boolean refPriceError;

	/** 库存是否有错误 */
	private boolean invError;

    /**
     * Inventory text; PMEditPgSalesAttrActivity parses it with Integer.parseInt, so a value like
     * "5.0" is rejected there.
     */
    public String getInvQty() {
        return invQty;
    }

    public String getParValue() {
        return parValue;
    }

    /**
     * Read only by the lp screen, which requires it to lie between 0.01 and 99999999.99.
     */
    public String getPingouPrice() {
        return pingouPrice;
    }

    /**
     * Both edit screens require this to parse as a number between 0.01 and 99999999.99.
     */
    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Checked and uploaded only by the ls screen.
     */
    public String getRefPrice() {
        return refPrice;
    }

    /**
     * Boolean accessors drop the is prefix of the field, so the isChanged field is read here and
     * written by setChanged.
     */
    public boolean isChanged() {
        return isChanged;
    }

    public boolean isInvError() {
        return invError;
    }

    public boolean isPingouPriceError() {
        return pingouPriceError;
    }

    public boolean isPriceError() {
        return priceError;
    }

    public boolean isRefPriceError() {
        return refPriceError;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setInvError(boolean invError) {
        this.invError = invError;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public void setPingouPrice(String pingouPrice) {
        this.pingouPrice = pingouPrice;
    }

    public void setPingouPriceError(boolean pingouPriceError) {
        this.pingouPriceError = pingouPriceError;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceError(boolean priceError) {
        this.priceError = priceError;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public void setRefPriceError(boolean refPriceError) {
        this.refPriceError = refPriceError;
    }

    /**
     * Prints every field, including all flags, for logging.
     */
    @Override
    public String toString() {
        return "ProductSalesEntity{" +
                "productCode='" + productCode + '\'' +
                ", parValue='" + parValue + '\'' +
                ", price='" + price + '\'' +
                ", pingouPrice='" + pingouPrice + '\'' +
                ", refPrice='" + refPrice + '\'' +
                ", invQty='" + invQty + '\'' +
                ", isChanged=" + isChanged +
                ", priceError=" + priceError +
                ", pingouPriceError=" + pingouPriceError +
                ", refPriceError=" + refPriceError +
                ", invError=" + invError +
                '}';
    }
}
