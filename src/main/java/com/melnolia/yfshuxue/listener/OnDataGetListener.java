/*
 * Callback contract with a single method that is handed a DataMessage parameterized by the same
 * type T.
 */
package com.melnolia.yfshuxue.listener;

import app.loader.DataMessage;

public interface OnDataGetListener<T> {
    void onGetData(DataMessage<T> data);
}
