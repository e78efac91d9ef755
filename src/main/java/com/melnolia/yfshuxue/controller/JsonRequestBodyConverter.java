/*
 * Turns any value into a request body by sending its toString() text under a UTF-8 JSON media
 * type; no serialization happens here.
 */
package com.melnolia.yfshuxue.controller;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(JSON_MEDIA_TYPE, value.toString());
    }

}
