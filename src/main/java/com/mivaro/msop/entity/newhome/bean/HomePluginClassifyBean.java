package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * A plug-in category of the home grid.
 */
public class HomePluginClassifyBean implements Serializable {
    private String categoryCode;
    private String categoryName;
    private String iconUrl;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
