/*
 * Single no-argument callback used to signal a permission outcome.
 */
package com.mivaro.service.msop.permissions;

public interface PermissionCallBack{
  void onResult();
}
