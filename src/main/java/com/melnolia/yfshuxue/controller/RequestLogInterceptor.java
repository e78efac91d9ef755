/*
 * OkHttp interceptor that rebuilds each outgoing request's URL before passing it down the chain.
 * Non-multipart requests get a fixed set of client query parameters read from AppContext, while
 * multipart requests keep their URL as it was. The method and body carry over unchanged onto the
 * rebuilt request.
 */
package com.melnolia.yfshuxue.controller;

import com.melnolia.yfshuxue.AppContext;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestLogInterceptor implements Interceptor {

    /**
     * Renders a body as '&' followed by its UTF-8 text, e.g. a body "a=1" gives "&a=1". A null or
     * zero-length body gives an empty string, and an IOException gives a fixed message. An unknown
     * length (-1) is not zero, so that body is still written out.
     */
    private static String requestBodyToString(RequestBody groupRequest) {
        try {
            Buffer buffer = new Buffer();
            if (groupRequest == null || groupRequest.contentLength() == 0) {
                return "";
            }
            groupRequest.writeTo(buffer);
            return '&' + buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String host = originalRequest.url().host();

        // Uploads (the only multipart requests) go out without the common client query parameters
        HttpUrl.Builder urlBuilder;
        if (originalRequest.body() instanceof MultipartBody) {
            // Setting the path and host from the same URL leaves the URL as it was.
            urlBuilder = originalRequest.url().newBuilder().encodedPath(originalRequest.url().encodedPath()).host(host);
        } else {
            // Parameters are appended and never replace existing ones, so a URL that already
            // carries userId ends up with two. A null AppContext value adds the bare parameter
            // name with no value.
            urlBuilder = originalRequest.url().newBuilder().encodedPath(originalRequest.url().encodedPath()).host(host)
                    .addQueryParameter("userId", AppContext.userId)
                    .addQueryParameter("serverVersion", "1.1")
                    .addQueryParameter("clientType", "1")
                    .addQueryParameter("clientInfo", AppContext.deviceInfo)
                    .addQueryParameter("channel", AppContext.channel)
                    .addQueryParameter("clientVersion", AppContext.versionName)
                    .addQueryParameter("versionCode", String.valueOf(AppContext.versionCode));
        }

        HttpUrl newUrl = urlBuilder.build();
        // The original method and body are passed again so only the URL differs from the incoming
        // request.
        Request newRequest = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body())
                .url(newUrl)
                .build();

        String originalQueryString = newRequest.url().toString() + requestBodyToString(newRequest.body());

        return chain.proceed(newRequest);
    }
}
