package com.mivaro.msop.util.glidemodule;

import android.content.Context;

import com.bumptech.glide.integration.okhttp.OkHttpStreamFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s from {@link GlideUrl}s using the {@link OkHttpClient} networking library.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private OkHttpClient client = Factory.getInternalClient();

    /**
     * Factory for Glide's okhttp {@link com.bumptech.glide.integration.okhttp.OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile so the double-checked lock in getInternalClient hands other threads a fully
         * built client.
         */
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        private static OkHttpClient getInternalClient() {
            if (internalClient == null) {
                synchronized (com.bumptech.glide.integration.okhttp.OkHttpUrlLoader.Factory.class) {
                    // The second null check inside the lock keeps two racing threads from each
                    // creating a client.
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            // Every no-arg Factory shares one client, created lazily on first use.
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically the instance of <code>OkHttpClient</code>.
         */
        private Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Builds the library's OkHttpUrlLoader, not this class, and passes it this factory's
            // client.
            return new com.bumptech.glide.integration.okhttp.OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // A new fetcher is made for each request, and all of them share the loader's client.
        return new OkHttpStreamFetcher(client, model);
    }
}
