/*
 * Holds one page of a product listing: the page number, the page size, the total record count and
 * the rows of that page. Each row carries brand, category, product and commodity codes and names,
 * sale and content counts, a main picture and a list of picture entries. Each picture entry has
 * its own location, type, URL, domain, error fields and version. Every scalar is a String and
 * there is no logic, so all parsing and checks fall to the reader.
 */
package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;
import java.util.List;

public class ProductListInfo implements Serializable {

    /**
     * page, totalRecords and pageSize are all text. A reader must parse them, for example
     * Integer.parseInt(getPageSize()), and parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String page;
    private String totalRecords;
    private String pageSize;
    /**
     * The rows of this page; the list is null until setResultList runs.
     */
    private List<ResultListBean> resultList;

    /**
     * Getters return the stored values unchanged, and never substitute a default for null.
     */
    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    /**
     * Setters store their arguments exactly as given, with no parsing or range check, so "0" or
     * "-1" is kept as is.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * One product row. The code and name pairs for brand, category and product sit side by side as
     * strings, and nothing keeps each pair in step.
     */
    public static class ResultListBean implements Serializable {

        private String brandCode;
        private String brandName;
        private String categoryCode;
        private String categoryName;
        private String cmTitle;
        private String cmmdtyCode;
        private String cmmdtyType;
        private String createTime;
        /**
         * noteCnt, saleCounts and videoCnt are counts held as text. Parse them before comparing or
         * sorting, because String order puts "9" after "10".
         */
        private String noteCnt;
        /**
         * picUrl, pictureLocation and pictureType sit on the row itself, and pictureUrls holds
         * more entries with the same kinds of fields. Nothing here keeps the two levels
         * consistent.
         */
        private String picUrl;
        private String pictureLocation;
        private String pictureType;
        private String priceModel;
        private String productCode;
        private String productName;
        private String saleCounts;
        private String saleStatus;
        /**
         * supplierCmmdtyCode and supplierCode are separate strings, apart from cmmdtyCode. Picture
         * entries repeat cmmdtyCode and supplierCode, and no code here checks that they match the
         * row's values.
         */
        private String supplierCmmdtyCode;
        private String supplierCode;
        private String videoCnt;
        /**
         * Null until it is set, and possibly empty. Check both before reading the first picture.
         */
        private List<PictureUrlsBean> pictureUrls;

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCmTitle() {
            return cmTitle;
        }

        public String getCmmdtyCode() {
            return cmmdtyCode;
        }

        public String getCmmdtyType() {
            return cmmdtyType;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the count as stored text, or null.
         */
        public String getNoteCnt() {
            return noteCnt;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPictureLocation() {
            return pictureLocation;
        }

        public String getPictureType() {
            return pictureType;
        }

        public String getPriceModel() {
            return priceModel;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getSaleCounts() {
            return saleCounts;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public String getSupplierCmmdtyCode() {
            return supplierCmmdtyCode;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public String getVideoCnt() {
            return videoCnt;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this row.
         */
        public List<PictureUrlsBean> getPictureUrls() {
            return pictureUrls;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCmTitle(String cmTitle) {
            this.cmTitle = cmTitle;
        }

        public void setCmmdtyCode(String cmmdtyCode) {
            this.cmmdtyCode = cmmdtyCode;
        }

        public void setCmmdtyType(String cmmdtyType) {
            this.cmmdtyType = cmmdtyType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNoteCnt(String noteCnt) {
            this.noteCnt = noteCnt;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPictureLocation(String pictureLocation) {
            this.pictureLocation = pictureLocation;
        }

        public void setPictureType(String pictureType) {
            this.pictureType = pictureType;
        }

        public void setPriceModel(String priceModel) {
            this.priceModel = priceModel;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setSaleCounts(String saleCounts) {
            this.saleCounts = saleCounts;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        public void setSupplierCmmdtyCode(String supplierCmmdtyCode) {
            this.supplierCmmdtyCode = supplierCmmdtyCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public void setVideoCnt(String videoCnt) {
            this.videoCnt = videoCnt;
        }

        /**
         * Stores the given list reference itself; the row does not make its own copy.
         */
        public void setPictureUrls(List<PictureUrlsBean> pictureUrls) {
            this.pictureUrls = pictureUrls;
        }

        /**
         * One picture of a product. It carries its own commodity and supplier codes, location,
         * type, address parts, error fields, flag and version, all as strings.
         */
        public static class PictureUrlsBean implements Serializable {

            private String cmmdtyCode;
            /**
             * domain and pictureUrl are stored separately, and nothing in this class joins them
             * into one address.
             */
            private String domain;
            /**
             * errCode and errDesc belong to each picture entry, so one row can mix pictures that
             * have errors with pictures that don't.
             */
            private String errCode;
            private String errDesc;
            /**
             * illegalFlag is text, not a boolean, so compare it as a string.
             */
            private String illegalFlag;
            private String pictureLocation;
            private String pictureType;
            private String pictureUrl;
            private String supplierCode;
            /**
             * versionNo is text; compare it as a string unless the reader parses it.
             */
            private String versionNo;

            public String getCmmdtyCode() {
                return cmmdtyCode;
            }

            public String getDomain() {
                return domain;
            }

            public String getErrCode() {
                return errCode;
            }

            public String getErrDesc() {
                return errDesc;
            }

            public String getIllegalFlag() {
                return illegalFlag;
            }

            public String getPictureLocation() {
                return pictureLocation;
            }

            public String getPictureType() {
                return pictureType;
            }

            /**
             * Returns the stored value unchanged, with no domain prefixed.
             */
            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getSupplierCode() {
                return supplierCode;
            }

            public String getVersionNo() {
                return versionNo;
            }

            /**
             * Setters store values as given, including null, and do not check them.
             */
            public void setCmmdtyCode(String cmmdtyCode) {
                this.cmmdtyCode = cmmdtyCode;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setErrCode(String errCode) {
                this.errCode = errCode;
            }

            public void setErrDesc(String errDesc) {
                this.errDesc = errDesc;
            }

            public void setIllegalFlag(String illegalFlag) {
                this.illegalFlag = illegalFlag;
            }

            public void setPictureLocation(String pictureLocation) {
                this.pictureLocation = pictureLocation;
            }

            public void setPictureType(String pictureType) {
                this.pictureType = pictureType;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setSupplierCode(String supplierCode) {
                this.supplierCode = supplierCode;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }
        }
    }
}
