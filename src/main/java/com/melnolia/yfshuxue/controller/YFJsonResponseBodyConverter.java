/*
 * Reads the whole response body as a string and parses it as one JSONObject, returned through an
 * unchecked cast, so callers should declare T as JSONObject or a supertype.
 */
package com.melnolia.yfshuxue.controller;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class YFJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    YFJsonResponseBodyConverter() {
    }

    @Override
    public T convert(ResponseBody value) {
        try {
            JSONObject json = new JSONObject(value.string());
            return (T) json;
        } catch (Throwable e) {
            // unreadable or non-JSON bodies yield null
        }
        return null;
    }

}
