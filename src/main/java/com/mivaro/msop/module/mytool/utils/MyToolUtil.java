/*
 * Static converters from server plugin models to MyToolDisplayModel items for display, plus one
 * conversion back to HomePluginsBean. buildDisplayList merges folders and plugins into one list.
 * toDisplayModels converts a flat plugin list, and toTrunkModels converts per-category lists by
 * calling toDisplayModels without filtering. Each list converter skips null entries and returns an
 * empty, non-null list for null or empty input. operateCode records where an item came from: 1 for
 * folders, 2 for plugins in buildDisplayList, 0 for toDisplayModels.
 */
package com.mivaro.msop.module.mytool.utils;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.module.mytool.model.MyToolTrunkListModel;
import com.mivaro.msop.module.mytool.model.PluginFolderModel;
import com.mivaro.msop.module.mytool.model.PluginListModel;
import com.mivaro.msop.module.mytool.model.PluginTrunkListModel;

import java.util.ArrayList;
import java.util.List;

public class MyToolUtil {
    /**
     * Overwrites the fields of one with those of two. Neither argument may be null, and
     * categoryCode is not copied, so one keeps its own category code.
     */
    public static void copyFields(MyToolDisplayModel one, MyToolDisplayModel two){
        one.setLogoUrl(two.getLogoUrl());
        one.setPluginName(two.getPluginName());
        one.setOperateCode(two.getOperateCode());
        one.setPluginType(two.getPluginType());
        one.setAddFlag(two.getAddFlag());
        one.setPluginCode(two.getPluginCode());
        one.setTypeId(two.getTypeId());
        one.setIsShowSet(two.getIsShowSet());
        one.setHasPermission(two.getHasPermission());
        one.setIsAuth(two.getIsAuth());
        one.setLinkUrl(two.getLinkUrl());
        one.setJumpType(two.getJumpType());
        one.setFolder(two.isFolder());
        one.setSuppliers(two.getSuppliers());
        one.setItemCode(two.getItemCode());
        one.setCustCodeSeller(two.getCustCodeSeller());
    }

    /**
     * Folder entries always come first and plugin entries after them, each group in input order.
     * For example, 2 folders plus plugins of types "1", "0" and "2" yield 4 items: the two
     * folders, then the "1" and "2" plugins.
     */
    public static List<MyToolDisplayModel> buildDisplayList(List<PluginListModel> plugins, List<PluginFolderModel> folders){
        List<MyToolDisplayModel> result = new ArrayList<>();
        if (null != folders && !folders.isEmpty()){
            for (PluginFolderModel temp : folders){
                if (null == temp) {
                    continue;
                }
                MyToolDisplayModel one = new MyToolDisplayModel();
                one.setLogoUrl(temp.getIconUrl());
                one.setPluginName(temp.getCategoryName());
                one.setOperateCode(1);
                // Folders carry pluginType "0", the same value the plugin loop below skips. The
                // result therefore never holds a plugin-derived item of type "0" next to the
                // folders.
                one.setPluginType("0");
                one.setFolder(true);
                one.setCategoryCode(temp.getCategoryCode());
                result.add(one);
            }
        }
        if (null != plugins && !plugins.isEmpty()){
            for (PluginListModel temp : plugins){
                if (null == temp){
                    continue;
                }
                // The literal sits on the left, so a null pluginType does not throw and the plugin
                // is kept.
                if ("0".equalsIgnoreCase(temp.getPluginType())){
                    continue;
                }
                MyToolDisplayModel one = new MyToolDisplayModel();
                one.setLogoUrl(temp.getLogo());
                one.setPluginName(temp.getPluginName());
                one.setOperateCode(2);
                one.setPluginType(temp.getPluginType());
                one.setPluginCode(temp.getPluginCode());
                one.setTypeId(temp.getTypeId());
                one.setIsShowSet(temp.getIsShowSet());
                one.setHasPermission(temp.getHasPermission());
                one.setIsAuth(temp.getIsAuth());
                one.setLinkUrl(temp.getLinkUrl());
                one.setJumpType(temp.getJumpType());
                one.setCustCodeSeller(temp.getCustCodeSeller());
                one.setItemCode(temp.getItemCode());
                one.setSuppliers(temp.getSuppliers());
                result.add(one);
            }
        }
        return result;
    }

    /**
     * The needFilter flag decides whether plugins of type "1" are dropped. Unlike
     * buildDisplayList, this converter also copies addFlag.
     */
    public static List<MyToolDisplayModel> toDisplayModels(List<PluginListModel> models, boolean needFilter){
        List<MyToolDisplayModel> result = new ArrayList<>();
        if (null == models || models.isEmpty()){
            return result;
        }
        for (PluginListModel temp : models){
            if (null == temp){
                continue;
            }
            // skips plugins of type "1" when filtering is requested
            if ("1".equalsIgnoreCase(temp.getPluginType()) && needFilter){
                continue;
            }
            MyToolDisplayModel one = new MyToolDisplayModel();
            one.setLogoUrl(temp.getLogo());
            one.setPluginName(temp.getPluginName());
            one.setOperateCode(0);
            one.setPluginType(temp.getPluginType());
            one.setAddFlag(temp.getAddFlag());
            one.setPluginCode(temp.getPluginCode());
            one.setTypeId(temp.getTypeId());
            one.setIsShowSet(temp.getIsShowSet());
            one.setHasPermission(temp.getHasPermission());
            one.setIsAuth(temp.getIsAuth());
            one.setLinkUrl(temp.getLinkUrl());
            one.setJumpType(temp.getJumpType());
            one.setCustCodeSeller(temp.getCustCodeSeller());
            one.setItemCode(temp.getItemCode());
            one.setSuppliers(temp.getSuppliers());
            result.add(one);
        }
        return result;
    }

    /**
     * Maps a display model back to the home bean. pluginCode fills both pluginCode and code,
     * jumpType becomes type, and typeId becomes id. Null input returns an empty bean rather than
     * null.
     */
    public static HomePluginsBean toHomePluginsBean(MyToolDisplayModel temp){
        HomePluginsBean result = new HomePluginsBean();
        if (null == temp){
            return result;
        }
        result.setHasPermission(temp.getHasPermission());
        result.setIsAuth(temp.getIsAuth());
        result.setLinkUrl(temp.getLinkUrl());
        result.setLogo(temp.getLogoUrl());
        result.setPluginType(temp.getPluginType());
        result.setPluginCode(temp.getPluginCode());
        result.setPluginName(temp.getPluginName());
        result.setType(temp.getJumpType());
        result.setId(temp.getTypeId());
        result.setCode(temp.getPluginCode());
        result.setItemCode(temp.getItemCode());
        result.setCustCodeSeller(temp.getCustCodeSeller());
        result.setSuppliers(temp.getSuppliers());
        return result;
    }

    public static List<MyToolTrunkListModel> toTrunkModels(List<PluginTrunkListModel> models){
        List<MyToolTrunkListModel> result = new ArrayList<>();
        if (null == models || models.isEmpty()){
            return result;
        }
        for (PluginTrunkListModel temp : models){
            if (null == temp){
                continue;
            }
            MyToolTrunkListModel one = new MyToolTrunkListModel();
            one.setCategoryName(temp.getCategoryName());
            one.setCategoryCode(temp.getCategoryCode());
            // needFilter is false here, so plugins of type "1" stay inside each category.
            one.setPluginList(MyToolUtil.toDisplayModels(temp.getPluginList(), false));
            result.add(one);
        }
        return result;
    }
}
