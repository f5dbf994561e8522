package cn.calvavel.sdk.react.action;

import android.content.Context;
import android.os.Bundle;

import cn.calvavel.sdk.react.QtReactNativeFragment;
import cn.calvavel.sdk.react.ReactNativeDialogFragment;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.Map;

/**
 * Router action that hands back a React page as a fragment for the caller to show (objs
 * "get_result"): a ReactNativeDialogFragment when "dialog_fragment" is true, else a
 * ReactNativeFragment, each for "pageNo" with "pageParams".
 */
public class RequireRNFragmentAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Map<String, Object> objects = request.getObjects();
        int pageNo = objects.get("pageNo") instanceof Integer ? (Integer) objects.get("pageNo") : 0;
        String pageParams = (String) objects.get("pageParams");
        Object fragment;
        if (Boolean.TRUE.equals(objects.get("dialog_fragment"))) {
            Bundle args = new Bundle();
            args.putInt("pageNo", pageNo);
            args.putString("pageParams", pageParams);
            ReactNativeDialogFragment dialogFragment = new ReactNativeDialogFragment();
            dialogFragment.setArguments(args);
            fragment = dialogFragment;
        } else {
            fragment = QtReactNativeFragment.getInstance().setPageNo(pageNo).setPageParams(pageParams).build();
        }
        return new ActionResult.Builder().code(8).obj("get_result", fragment).build();
    }
}
