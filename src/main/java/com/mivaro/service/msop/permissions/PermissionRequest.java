/*
 * Holds one permission request: activity, permission name, request code, dialog message resource
 * and up to four callbacks. Values are set on the nested Builder and copied into final fields by
 * the constructor, so changing the builder afterwards does not alter a built request.
 * PermissionHelper reads the callbacks, and PermissionUI reads the message resource.
 */
package com.mivaro.service.msop.permissions;

import android.app.Activity;
import android.support.annotation.StringRes;

public class PermissionRequest{

  private final Activity activity;
  private final String permission;
  private final PermissionCallBack grantedCallback;
  private final PermissionCallBack rationaleCallback;
  private final PermissionCallBack deniedCallback;
  private final PermissionCallBack fallbackCallback;
  @StringRes
  private final int messageResId;
  @StringRes
  private final int extraResId;
  private final int requestCode;
  private final Builder builder;

  private PermissionRequest(Builder builder){
    this.builder=builder;
    permission=builder.permission;
    activity=builder.activity;
    grantedCallback=builder.grantedCallback;
    rationaleCallback=builder.rationaleCallback;
    deniedCallback=builder.deniedCallback;
    fallbackCallback=builder.fallbackCallback;
    requestCode=builder.requestCode;
    messageResId=builder.messageResId;
    extraResId=builder.extraResId;
  }

  /**
   * Unset values default to null callbacks and zero codes and resource ids. build does no
   * validation, so a missing activity or permission only shows up when PermissionHelper uses it.
   */
  public static final class Builder{
    private Activity activity;
    private PermissionCallBack grantedCallback;
    private PermissionCallBack rationaleCallback;
    private PermissionCallBack deniedCallback;
    private PermissionCallBack fallbackCallback;
    private String permission;
    @StringRes
    private int messageResId;
    @StringRes
    private int extraResId;
    private int requestCode;

    public final Builder setActivity(Activity activity){
      this.activity=activity;
      return this;
    }

    /**
     * String resource shown as the body text of the explanation dialog.
     */
    public final Builder setMessageResId(@StringRes int messageResId){
      this.messageResId=messageResId;
      return this;
    }

    /**
     * Sent with the system request and used in the pending-request key. Two requests for the same
     * permission on one activity need different codes, or the later one replaces the earlier.
     */
    public final Builder setRequestCode(int requestCode){
      this.requestCode=requestCode;
      return this;
    }

    public final Builder setGrantedCallback(PermissionCallBack grantedCallback){
      this.grantedCallback=grantedCallback;
      return this;
    }

    public final Builder setRationaleCallback(PermissionCallBack rationaleCallback){
      this.rationaleCallback=rationaleCallback;
      return this;
    }

    public final Builder setDeniedCallback(PermissionCallBack deniedCallback){
      this.deniedCallback=deniedCallback;
      return this;
    }

    public final Builder setPermission(String permission){
      this.permission=permission;
      return this;
    }

    public final PermissionRequest build(){
      return new PermissionRequest(this);
    }

  }

  public final Activity getActivity(){
    return activity;
  }

  @StringRes
  public final int getMessageResId(){
    return messageResId;
  }

  public final int getRequestCode(){
    return requestCode;
  }

  public final String getPermission(){
    return permission;
  }

  public final PermissionCallBack getGrantedCallback(){
    return grantedCallback;
  }

  public final PermissionCallBack getRationaleCallback(){
    return rationaleCallback;
  }

  public final PermissionCallBack getDeniedCallback(){
    return deniedCallback;
  }

  public final PermissionCallBack getFallbackCallback(){
    return fallbackCallback;
  }
}
