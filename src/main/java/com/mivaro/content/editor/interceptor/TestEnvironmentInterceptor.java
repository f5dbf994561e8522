/*
 * Rewrites the host of each request according to RestApi.environment before proceeding. prd leaves
 * the URL as built. In any other environment one passport host is sent to a fixed address and port
 * 8090. sit, pre and xgpre rewrite other hosts through createTestHost, with some per-host
 * exceptions, and any other environment value keeps the URL unchanged.
 */
package com.mivaro.content.editor.interceptor;

import com.selterel.livenet.RestApi;
import com.selterel.livenet.interceptor.CommonInterceptor;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TestEnvironmentInterceptor extends CommonInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The inherited interceptBuilder shapes the request first, so the host rewrite applies on
        // top of its changes.
        Request orignalRequest = this.interceptBuilder(chain.request().newBuilder()).build();
        Request request = buildRequest(orignalRequest);
        try {
            return chain.proceed(request);
        } catch (SecurityException se) {
            // Rethrown as UnknownHostException, an IOException, so callers handle it as a network
            // failure rather than a crash.
            throw new UnknownHostException(se.getMessage());
        } catch (IllegalStateException ise) {
            throw new IllegalStateException(ise);
        }

    }

    private Request buildRequest(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        // equals is called on RestApi.environment, so it must be non-null before the first
        // request.
        if (RestApi.environment.equals("prd")) {
            return request.newBuilder().url(builder.build()).build();
        }

        String host = request.url().host();
        if (host.equals("api.passport.video.example")) {

            builder.host("10.200.20.21").port(8090);
        } else {


            if (RestApi.environment.equals("sit")) {
                // add sit env
                final String topHost = createTestHost(host, "sit");
                builder.host(topHost);
            } else if (RestApi.environment.equals("pre")) {
                // add pre env
                switch (host) {
                    case "vlcs.mall.example":
                        // The vlcs host only gets a suffix on its first label, without the cn
                        // prefix that createTestHost adds, giving vlcsxzpre.mall.example.
                        builder.host(host.replace("vlcs", "vlcsxzpre"));
                        break;
                    case "sulsp.mall.example":
                    case "sacp.mall.example":
                        builder.host(createTestHost(host, "xzpre"));
                        break;

                    default:
                        builder.host(createTestHost(host, "pre"));
                        break;
                }
            } else if (RestApi.environment.equals("xgpre")) {
                switch (host) {
                    case "vlcs.mall.example":
                        builder.host(host.replace("vlcs", "vlcsxgpre"));
                        break;

                    case "passport.mall.example":
                        // passport.mall.example becomes passportprexg.cnmall.example.
                        builder.host(createTestHost(host, "prexg"));
                        break;

                    default:
                        builder.host(createTestHost(host, "xgpre"));
                        break;
                }
            }

        }

        return request.newBuilder().url(builder.build()).build();
    }

    /**
     * For a three-label host, env is appended to the first label and the second label gets a cn
     * prefix; the labels after it are kept. Other hosts return unchanged.
     */
    public static String createTestHost(String host, String env) {
        if (!host.endsWith(".mall.example")) {
            return host;
        }
        String[] names = host.split("\\.");
        if (names.length < 3) {
            return host;
        }
        // append the env to the sub-domain
        return names[0] + env + ".cn" + host.substring(names[0].length() + 1);
    }
}
