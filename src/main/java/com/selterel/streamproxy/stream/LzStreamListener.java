/*
 * Adds a texture hook that may replace each CustomVideoSource the stream produces.
 */
package com.selterel.streamproxy.stream;

import com.selterel.streamproxy.data.CustomVideoSource;

public interface LzStreamListener extends ComStreamListener {

    CustomVideoSource onTextureCustomProcess(CustomVideoSource videoSource);
}
