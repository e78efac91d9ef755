package com.melnolia.yfshuxue.controller;

import com.melnolia.yfshuxue.AppContext;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestLogInterceptor implements Interceptor {

    private static String requestBodyToString(RequestBody groupRequest) {
        try {
            Buffer buffer = new Buffer();
            if (groupRequest == null || groupRequest.contentLength() == 0) {
                return "";
            }
            groupRequest.writeTo(buffer);
            return '&' + buffer.X();
        } catch (IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String host = originalRequest.url().m();

        // Uploads to Qiniu go out without the common client query parameters
        HttpUrl.Builder urlBuilder;
        if (host.equals("upload.qiniu.com")) {
            urlBuilder = originalRequest.url().newBuilder().s(originalRequest.url().D()).g(host);
        } else {
            urlBuilder = originalRequest.url().newBuilder().s(originalRequest.url().D()).g(host)
                    .b("userId", AppContext.userId)
                    .b("serverVersion", "1.1")
                    .b("clientType", "1")
                    .b("clientInfo", AppContext.deviceInfo)
                    .b("channel", AppContext.channel)
                    .b("clientVersion", AppContext.versionName)
                    .b("versionCode", String.valueOf(AppContext.versionCode));
        }

        HttpUrl newUrl = urlBuilder.build();
        Request newRequest = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body())
                .url(newUrl)
                .build();

        String originalQueryString = newRequest.url().toString() + requestBodyToString(newRequest.body());

        return chain.proceed(newRequest);
    }
}
