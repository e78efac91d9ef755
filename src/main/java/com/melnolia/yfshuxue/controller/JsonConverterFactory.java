/*
 * Retrofit converter factory that ignores the declared type and all annotations: every request
 * body goes through JsonRequestBodyConverter and every response body through
 * JsonResponseBodyConverter.
 */
package com.melnolia.yfshuxue.controller;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit
            retrofit) {
        // Whatever return type a service method declares, this converter yields a JSONObject or
        // null.
        return new JsonResponseBodyConverter<>();
    }
}
