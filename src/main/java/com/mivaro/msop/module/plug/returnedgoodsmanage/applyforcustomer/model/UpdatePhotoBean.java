/*
 * Data for one photo attached to a complaint: a local file path, a compressed path, an identifier
 * and a remote url.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model;

import java.io.Serializable;

/** "filePath", 文件路径
 *         "fileCompressedPath", 文件路径
 *         "id", 标识
 *         "url", 文件远程路径
 *         */

public class UpdatePhotoBean implements Serializable {
    /**
     * The only field the adapter and widget read. Glide loads it into the grid cell, and it
     * becomes the picture url for the local browser.
     */
    private String filePath ;
    private String fileCompressedPath ;
    private String id ;
    private String url ;


    public String getFileCompressedPath() {
        return fileCompressedPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setFileCompressedPath(String fileCompressedPath) {
        this.fileCompressedPath = fileCompressedPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The label printed is "PhotoBean", not the class name, so log searches must use that word.
     */
    @Override
    public String toString() {
        return "PhotoBean{" +
                "filePath='" + filePath + '\'' +
                ", fileCompressedPath='" + fileCompressedPath + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
