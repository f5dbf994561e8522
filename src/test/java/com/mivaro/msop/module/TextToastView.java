package com.mivaro.msop.module;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test shadow: a text toast has its message view, as the platform gives it to an app that targets
 * SDK 29 (the manifest's target). Robolectric's own toast keeps only the text, so a caller that
 * centres the message through getView() (MsoppToastUtil) would stop at a null view.
 */
@Implements(Toast.class)
public class TextToastView extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        toast.setView(message);
        return toast;
    }
}
