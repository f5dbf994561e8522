/*
 * Runs runtime permission requests described by a PermissionRequest and routes each outcome to the
 * request's granted, rationale or denied callback. requestPermission decides whether to treat the
 * permission as granted at once, ask the system, or show an explanation dialog. System answers
 * come back through onRequestPermissionsResult, which the activity must forward here. Two static
 * collections hold the shared state: requests waiting for a system answer, and requests deferred
 * while the user is sent to the app settings screen. A per-permission flag in the default shared
 * preferences records that the system dialog will no longer appear.
 */
package com.mivaro.service.msop.permissions;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class PermissionHelper{
  /**
   * Looked up by a key built from activity, permission and request code. A second request with the
   * same key replaces the first, and an entry is removed when any result with that key arrives.
   */
  private static final Map<String, PermissionRequest> pendingRequests=new LinkedHashMap<>();
  /**
   * Requests parked while the user is in the settings screen; processWaitingRequests drains them
   * for one activity at a time.
   */
  private static final List<PermissionRequest> waitingRequests=new ArrayList<>();

  public static boolean hasPermission(Activity activity, String permission){
    return ContextCompat.checkSelfPermission(activity,permission)== PackageManager.PERMISSION_GRANTED;
  }

  public static void requestPermission(final PermissionRequest request){
    // Below Android 6.0 permissions are granted at install time, so this case goes straight to the
    // granted handling, as an already granted permission does.
    if((Build.VERSION.SDK_INT<Build.VERSION_CODES.M)||hasPermission(request.getActivity(),request.getPermission())){
      handlePermissionResult(request,PackageManager.PERMISSION_GRANTED);
      return;
    }
    if(ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(),request.getPermission())){
      showRationaleOrCallback(request);
    }else{
      SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(request.getActivity());
      // The flag is false on first use, so the system dialog is shown. Once a denial without
      // rationale has been stored, a silent system request would achieve nothing, so the app's own
      // dialog or the fallback is used instead.
      if(!sharedPreferences.getBoolean(request.getPermission(),false)){
        requestSystemPermission(request);
      }else{
        showRationaleOrCallback(request);
      }
    }
  }

  /**
   * A fallback callback, when set, replaces the built-in dialog entirely.
   */
  private static void showRationaleOrCallback(PermissionRequest request){
    if(request.getFallbackCallback()==null){
      showRationaleDialog(request);
    }else{
      request.getFallbackCallback().onResult();
    }
  }

  /**
   * Agree: if the system will still show its dialog, ask again; otherwise open the settings screen
   * and park the request so the permission can be re-read on return. Disagree: fire the rationale
   * callback if the permission can still be asked for, otherwise the denied callback.
   */
  private static void showRationaleDialog(final PermissionRequest request){
    PermissionUI.showPermissionDialog(request, new View.OnClickListener(){
      @Override
      public final void onClick(View view){
        if(ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(),request.getPermission())){
          requestSystemPermission(request);
        }else{
          PermissionUtils.openAppSettings(request.getActivity());
          deferRequest(request);
        }
      }
    }, new View.OnClickListener(){
      @Override
      public final void onClick(View view){
        if(ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(),request.getPermission())){
          if(request.getRationaleCallback()!=null){
            request.getRationaleCallback().onResult();
          }
        }else if(request.getDeniedCallback()!=null){
          request.getDeniedCallback().onResult();
        }
      }
    });
  }

  public static void deferRequest(PermissionRequest request){
    waitingRequests.add(request);
  }

  public static void requestSystemPermission(PermissionRequest request){
    // Registered before the request is sent, so the asynchronous result can find it.
    pendingRequests.put(PermissionUtils.getRequestKey(request),request);
    ActivityCompat.requestPermissions(request.getActivity(),new String[]{request.getPermission()},request.getRequestCode());
  }

  /**
   * A denial where the system offers no rationale fires the denied callback and stores the flag. A
   * denial with rationale fires only the rationale callback. A grant also notifies the activity
   * itself if it implements PermissionCallBack.
   */
  private static void handlePermissionResult(PermissionRequest request,int statusCode){
    SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(request.getActivity());
    boolean permissionRequested=sharedPreferences.getBoolean(request.getPermission(),false);
    if(statusCode==PackageManager.PERMISSION_DENIED){
      if(!ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(),request.getPermission())){
        if(request.getDeniedCallback()!=null){
          request.getDeniedCallback().onResult();
        }
        // remember that the system will no longer show its own dialog for this permission
        PreferenceManager.getDefaultSharedPreferences(request.getActivity()).edit().putBoolean(request.getPermission(),true).apply();
      }else if(request.getRationaleCallback()!=null){
        request.getRationaleCallback().onResult();
      }
    }else{
      if(request.getGrantedCallback()!=null){
        request.getGrantedCallback().onResult();
      }
      if(request.getActivity() instanceof PermissionCallBack)((PermissionCallBack)request.getActivity()).onResult();
    }
  }

  /**
   * Only requests made by this exact activity instance are re-evaluated against the current
   * permission state and removed; requests for other activities stay queued. Removing through the
   * iterator keeps the loop valid while entries are deleted.
   */
  public static void processWaitingRequests(Activity activity){
    PermissionRequest request;
    int statusCode;
    if(waitingRequests.isEmpty()){
      return;
    }
    ListIterator<PermissionRequest> listIterator=waitingRequests.listIterator();
    while(listIterator.hasNext()){
      request=listIterator.next();
      if(request.getActivity()==activity){
        statusCode=ContextCompat.checkSelfPermission(activity,request.getPermission());
        handlePermissionResult(request,statusCode);
        listIterator.remove();
      }
    }
  }

  public static void onRequestPermissionsResult(Activity activity,int requestCode,String[] permissions,int[] grantResults){
    // A result with no permissions (an interrupted request) is ignored. Otherwise the entry is
    // removed before the checks below, so a rejected result still clears it. Only the first
    // permission is handled.
    if(permissions.length==0)return;
    PermissionRequest request=pendingRequests.remove(PermissionUtils.getRequestKey(activity,permissions[0],requestCode));
    if(grantResults.length<=0||request==null||!request.getPermission().equals(permissions[0]))return;
    handlePermissionResult(request,grantResults[0]);
  }
}
