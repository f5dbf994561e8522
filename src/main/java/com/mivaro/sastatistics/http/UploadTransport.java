package com.mivaro.sastatistics.http;

import android.content.Context;

import com.mivaro.sastatistics.tools.crypto.CryptoParams;
import com.mivaro.sastatistics.tools.entity.UploadData;

import org.json.JSONObject;

/**
 * How the statistics reach the server.
 */
public interface UploadTransport {
    JSONObject fetchConfig(String configURL);

    /** true: the local data may be cleared; false: keep it for a retry. */
    boolean upload(String point, UploadData uploadData, CryptoParams saCrypto);

    boolean isNetworkAvailable(Context ctx);
}
