/*
 * Rewrites request URLs for non-production environments. After the inherited interceptBuilder
 * step, buildRequest maps production hosts to test hosts according to RestApi.environment, and the
 * rewritten request is sent.
 */
package com.mivaro.xiaopai.suningpush.init.interceptor;

import com.selterel.livenet.RestApi;
import com.selterel.livenet.interceptor.CommonInterceptor;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TestEnvironmentInterceptor extends CommonInterceptor {

    public TestEnvironmentInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        request = interceptBuilder(request.newBuilder()).build();
        request = buildRequest(request);

        try {
            return chain.proceed(request);
        } catch (SecurityException e) {
            // A SecurityException becomes an UnknownHostException, which is an IOException, so it
            // reaches callers through the normal call-failure path.
            throw new UnknownHostException(e.getMessage());
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e);
        }
    }

    private Request buildRequest(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        if (RestApi.environment.equals("prd")) {
            return request.newBuilder()
                    .url(builder.build())
                    .build();
        }
        // Outside prd this one passport host goes to a fixed internal address and port whatever
        // the environment. Environments other than sit, pre and xgpre rewrite nothing else.
        String host = request.url().host();
        if (host.equals("api.passport.video.example")) {
            builder.host("10.200.20.21");
            builder.port(8090);
        } else if (RestApi.environment.equals("sit")) {
            switch (host) {
                case "supcm.shop.example":
                    builder.scheme("http");
                    builder.host(createTestHost(host, "sit.web"));
                    break;
                default:
                    builder.host(createTestHost(host, "sit"));
                    break;
            }

        } else if (RestApi.environment.equals("pre")) {
            switch (host) {
                // These three hosts take the xzpre suffix instead of pre; supcm takes it too and
                // also switches to plain http.
                case "sulsp.shop.example":
                case "slps.shop.example":
                case "sacp.shop.example":
                    builder.host(createTestHost(host, "xzpre"));
                    break;
                case "supcm.shop.example":
                    builder.scheme("http");
                    builder.host(createTestHost(host, "xzpre"));
                    break;
                case "vlcs.shop.example":
                    builder.host(host.replace("vlcs", "vlcsxzpre"));
                    break;
                default:
                    builder.host(createTestHost(host, "pre"));

            }
        } else if (RestApi.environment.equals("xgpre")) {
            switch (host) {
                case "passport.shop.example":
                    builder.host(createTestHost(host, "prexg"));
                    break;
                case "vlcs.shop.example":
                    builder.host(host.replace("vlcs", "vlcsxgpre"));
                    break;
                default:
                    builder.host(createTestHost(host, "xgpre"));
            }

        }
        return request.newBuilder()
                .url(builder.build())
                .build();
    }

    /**
     * Applies only to hosts ending in the shop suffix with at least three labels, and otherwise
     * returns the host unchanged. The first label gets env and ".cn" appended, then the rest of
     * the host follows with no dot in between. For example, the label "abc" with env "sit" turns
     * "abc." plus the rest into "abcsit.cn" plus the rest.
     */
    public static String createTestHost(String host, String env) {
        if (!host.endsWith(".shop.example")) {
            return host;
        }
        String[] split = host.split("\\.");
        if (split.length < 3) {
            return host;
        }
        return split[0] + env + ".cn" + host.substring(split[0].length() + 1);
    }

}
