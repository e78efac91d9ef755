/*
 * Builds a request body from the value's toString() text, labelled as UTF-8 JSON, so that text
 * must be the JSON to send.
 */
package com.melnolia.yfshuxue.controller;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class YFJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    YFJsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(MEDIA_TYPE, value.toString());
    }
}
