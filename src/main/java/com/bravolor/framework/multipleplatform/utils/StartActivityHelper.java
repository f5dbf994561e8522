/*
 * Starts a helper activity with no title bar and relays its lifecycle and onActivityResult back to
 * a listener through broadcasts limited to this app's package. start registers the receiver first
 * and then launches OnActivityResultActivity. That activity stores itself in the static
 * curActivity and broadcasts onCreate, and the receiver then passes that activity to the listener.
 * The result is broadcast back before the activity finishes, and its onDestroy broadcast makes the
 * receiver unregister itself. Each helper holds one listener, so a second start call replaces it.
 */
package com.bravolor.framework.multipleplatform.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

public class StartActivityHelper {

    /**
     * Static, set in the helper activity's onCreate and cleared in its onDestroy; it is null
     * outside that span.
     */
    public static Activity curActivity;

    private StartActivityListener startActivityListener;

    public void start(Context context, StartActivityListener listener) {
        // Replaces any listener from an earlier start on this helper.
        startActivityListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(OnActivityResultActivity.KEY_ACTION_ONACTIVITYRESULT);
        filter.addAction(OnActivityResultActivity.KEY_ACTION_LIFE);
        // From API 33 the flag limits this receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }

        // The receiver is registered before the launch so the onCreate broadcast has somewhere to
        // go.
        Intent intent = new Intent(context, OnActivityResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case OnActivityResultActivity.KEY_ACTION_ONACTIVITYRESULT:
                    int requestCode = intent.getIntExtra(OnActivityResultActivity.KEY_REQUESTCODE, 0);
                    int resultCode = intent.getIntExtra(OnActivityResultActivity.KEY_RESULTCODE, 0);
                    // Null when the finished activity returned no result intent.
                    Intent data = intent.getParcelableExtra(OnActivityResultActivity.KEY_RESULTDATA);
                    if (startActivityListener != null) {
                        startActivityListener.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case OnActivityResultActivity.KEY_ACTION_LIFE:
                    String key_life = intent.getStringExtra(OnActivityResultActivity.KEY_LIFE);
                    switch (key_life) {
                        case OnActivityResultActivity.onCreate:
                            if (startActivityListener != null) {
                                startActivityListener.onCreate(curActivity);
                            }
                            break;
                        case OnActivityResultActivity.onDestroy:
                            // Runs once the helper activity is destroyed, pairing each start with
                            // one unregistration.
                            context.unregisterReceiver(receiver);
                            break;
                    }
                    break;
            }
        }

    };

    public static class OnActivityResultActivity extends Activity {

        public static final String KEY_ACTION_ONACTIVITYRESULT = "OnActivityResultActivity_ACTION_ONACTIVITYRESULT";
        public static final String KEY_ACTION_LIFE = "OnActivityResultActivity_ACTION_LIFE";

        public static String KEY_REQUESTCODE = "OnActivityResultActivity_REQUESTCODE";
        public static String KEY_RESULTCODE = "OnActivityResultActivity_RESULTCODE";
        public static String KEY_RESULTDATA = "OnActivityResultActivity_RESULTDATA";
        public static String KEY_LIFE = "OnActivityResultActivity_LIFE";

        public static final String onCreate = "onCreate";
        public static final String onDestroy = "onDestroy";

        /**
         * setPackage keeps the broadcast inside this app, where the receiver registered in start
         * picks it up.
         */
        private void sendLife(String life) {
            Intent intent = new Intent(KEY_ACTION_LIFE);
            intent.setPackage(getPackageName());
            intent.putExtra(KEY_LIFE, life);
            sendBroadcast(intent);
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            Intent intent = new Intent(KEY_ACTION_ONACTIVITYRESULT);
            intent.setPackage(getPackageName());
            intent.putExtra(KEY_REQUESTCODE, requestCode);
            intent.putExtra(KEY_RESULTCODE, resultCode);
            // data may be null and is passed to the listener as it is.
            intent.putExtra(KEY_RESULTDATA, data);
            sendBroadcast(intent);
            // Finishing after the first result leads to onDestroy, which broadcasts the message
            // that unregisters the receiver.
            finish();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Stored before the broadcast so the receiver finds it set when it calls the listener.
            curActivity = this;
            sendLife(onCreate);
        }

        @Override
        protected void onDestroy() {
            // Broadcast before curActivity is cleared, while the activity is still being torn
            // down.
            sendLife(onDestroy);
            curActivity = null;
            super.onDestroy();
        }
    }

    public interface StartActivityListener {

        void onCreate(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
