/*
 * Serializable record shared by folder rows and grid cells; selectPosition and position carry the
 * grid's pick number and the cell it was last bound to.
 */
package com.mivaro.imagepick.bean;

import java.io.Serializable;

public class ImageFolderBean implements Serializable {

    private static final long serialVersionUID = 6645873496414509455L;
    public int _id;
    public String fileName;
    public int pisNum = 0;
    public String path;
    public String thumbnailsPath;

    //---for multi select
    public int selectPosition;
    public int position;
}
