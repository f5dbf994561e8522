/*
 * Builds the service through the inherited createService and forwards the URL to its streamed GET;
 * because the target arrives through @Url, an absolute URL overrides the fixed base address that
 * baseUrl returns.
 */
package com.selterel.livenet.reponsitory.impl;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.selterel.livenet.reponsitory.ConfigApiRepository;
import com.selterel.livenet.service.ConfigApiPluService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ConfigApiRepositoryImpl extends DataRepositoryImpl implements ConfigApiRepository {

    @Override
    public Call<ResponseBody> downloadZip(String url) {
        return createService(ConfigApiPluService.class).downloadZip(url);
    }

    @Override
    public String baseUrl() {
        return "http://configapi.example/";
    }
}
