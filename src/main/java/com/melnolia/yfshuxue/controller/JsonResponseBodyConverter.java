/*
 * Parses a response body into an org.json JSONObject, unchecked-cast to T; a body that fails to
 * read or is not a JSON object yields null.
 */
package com.melnolia.yfshuxue.controller;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    JsonResponseBodyConverter() {
    }

    @Override
    public T convert(ResponseBody responseBody) {
        try {
            return (T)new JSONObject(responseBody.string());
        } catch (Throwable throwable) {
            return null;
        }
    }
}
