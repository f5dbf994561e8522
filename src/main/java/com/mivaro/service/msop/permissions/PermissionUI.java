package com.mivaro.service.msop.permissions;

import android.view.View;

import com.mivaro.openplatform.component.dialog.CustomComponentDialog;
import com.mivaro.service.msop.R;

class PermissionUI{
  /**
   * Shows the agree/disagree dialog with the request's message text. Returns without showing
   * anything when the activity is finishing.
   */
  static void showPermissionDialog(PermissionRequest request, View.OnClickListener agreeListener, View.OnClickListener disagreeListener){
    if(request==null||request.getActivity().isFinishing()||request.getActivity()==null)return;
    CustomComponentDialog componentDialog=new CustomComponentDialog.Builder().setTitle(

      request.getActivity().getString(R.string.service_pub_prompt)).setContent(request.getActivity().getString(request.getMessageResId())).setPositiveText(request.getActivity().getString(R.string.service_agree_prompt)).setPositiveListener(agreeListener).setNegativeText(request.getActivity().getString(R.string.service_disagree_prompt)).setNegativeListener(disagreeListener).build().setup();
    // A child activity shows the dialog through its parent's fragment manager.
    if(request.getActivity().getParent()!=null){
      componentDialog.show(request.getActivity().getParent().getFragmentManager(),"CustomComponentDialog");
    }else{
      componentDialog.show(request.getActivity().getFragmentManager(),"CustomComponentDialog");
    }
  }
}
