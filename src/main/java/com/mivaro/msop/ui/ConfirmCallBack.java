/*
 * Shows a dialog on the host activity once the permission callback fires, choosing its form from
 * type: "0" gives a cancel and confirm dialog whose confirm passes value to handleDialogConfirm,
 * and "1" gives a single confirm button that passes value to handleNoticeConfirm.
 */
package com.mivaro.msop.ui;

import android.view.View;

import com.mivaro.msop.R;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.service.msop.permissions.PermissionCallBack;

class ConfirmCallBack implements PermissionCallBack{
        final HomeActivity activity;

        /**
         * Fixed at construction, so each instance shows one dialog's text and carries one value.
         */
        final String type, title, message, value;

        ConfirmCallBack(HomeActivity activity, String type, String title, String message, String value) {
            this.activity = activity;
            this.type = type;
            this.title = title;
            this.message = message;
            this.value = value;
        }

        @Override
        public final void onResult() {
            // The literal-first equals keeps a null type from throwing, and any type other than
            // "0" or "1" shows no dialog.
            if("0".equals(type)) {
                AlertUtil.showTwoButtonDialog(activity, title, message, activity.getString(R.string.pub_cancel), activity.getString(R.string.pub_confirm), Boolean.TRUE, new View.OnClickListener() {
                            // The cancel listener has an empty body, so cancelling runs no
                            // activity code.
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.handleDialogConfirm(value);
                            }
                        });
            }else if("1".equals(type)){
                AlertUtil.showTwoButtonDialog(activity, title, message, activity.getString(R.string.pub_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.handleNoticeConfirm(value);
                            }
                        }, Boolean.FALSE);
            }
        }
    }
