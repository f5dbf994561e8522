/*
 * Builds a paged picture library query for the base network task. The URL comes from a shared
 * constant, the body carries five form fields, and the result is typed as QueryPictureResult. One
 * constructor searches by name and file type, and the other lists one folder by its code. Fields
 * that the chosen constructor skips stay null but are still put into the body.
 */
package com.mivaro.folder.shop.storepage.tasks;

import com.mivaro.folder.shop.storepage.ShopPageManagementConstant;
import com.mivaro.folder.shop.storepage.mode.QueryPictureResult;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询文件库接口
 */

public class QueryPictureTask extends YunTaiNetTask<QueryPictureResult> {

    private String searchName; //搜索名称
    private String fileType; //文件类型
    private String pageSize; //每页数量
    private String pageNo; //页码
    private String classifysCode; //文件夹分类code


    /**
     * This search form leaves classifysCode null.
     */
    public QueryPictureTask(String searchName, String pageSize, String pageNo, String fileType) {
        this.searchName = searchName;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.fileType = fileType;
    }

    /**
     * This folder form leaves searchName and fileType null. Its argument order differs from the
     * search constructor, with pageNo last, so callers must not carry the other order over.
     */
    public QueryPictureTask(String pageSize, String classifyCode, String pageNo) {
        this.pageSize = pageSize;
        this.classifysCode = classifyCode;
        this.pageNo = pageNo;
    }

    @Override
    public String getUrl() {
        return ShopPageManagementConstant.picQueryUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        // Each field goes in as its own parameter. The sharing tasks instead wrap theirs in a
        // single JSON data value.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("searchName", searchName);
        ajaxParams.put("fileType", fileType);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("classifysCode", classifysCode);
        return ajaxParams;
    }

    // 2: POST
    @Override
    public int getMethod() {
        return 2;
    }
}
