/*
 * Builds and shows a two-button explanation dialog for a request. The title and button labels come
 * from fixed string resources and the message comes from the request. The right button runs the
 * agree listener and the left button runs the disagree listener.
 */
package com.mivaro.service.msop.permissions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.component.dialog.CustomComponentDialog;
import com.mivaro.service.msop.R;

class PermissionUI{
  static void showPermissionDialog(PermissionRequest request, View.OnClickListener agreeListener, View.OnClickListener disagreeListener){
    if(request==null||request.getActivity().isFinishing()||request.getActivity()==null)return;
    CustomComponentDialog componentDialog=new CustomComponentDialog.Builder().setTitle(

      request.getActivity().getString(R.string.service_pub_prompt)).setMessage(request.getActivity().getString(request.getMessageResId())).setRightButtonText(request.getActivity().getString(R.string.service_agree_prompt)).setRightButtonListener(agreeListener).setLeftButtonText(request.getActivity().getString(R.string.service_disagree_prompt)).setLeftButtonListener(disagreeListener).build();
    // An activity hosted inside a parent shows the dialog through the parent's fragment manager.
    // Whichever activity is used must be a FragmentActivity, or the cast throws.
    if(request.getActivity().getParent()!=null){
      componentDialog.show(((FragmentActivity) request.getActivity().getParent()).getSupportFragmentManager(),"CustomComponentDialog");
    }else{
      componentDialog.show(((FragmentActivity) request.getActivity()).getSupportFragmentManager(),"CustomComponentDialog");
    }
  }
}
