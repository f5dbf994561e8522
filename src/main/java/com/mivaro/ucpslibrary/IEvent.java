package com.mivaro.ucpslibrary;

import android.os.Bundle;

/**
 * Upload progress from the native uploader: "already" and "total" bytes.
 */
public interface IEvent {
    void onEvent(Bundle ret);
}
