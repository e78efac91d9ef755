package com.melnolia.yfshuxue.controller;

import android.text.TextUtils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Callback of every ApiClient call. The server answers {"code":200,"msg":"...","data":{...}}: code
 * 200 is a success and hands "data" to onSuccess; any other code, an unreadable body or an HTTP
 * error is a failure with the server's msg, and a transport error is a failure with its own
 * throwable. Callers override the name they use: onSuccess, onResult, onResponse and
 * handleAPISuccessMessage each hand on to the next, as do onFailure, onError,
 * handleAPIFailureMessage and onError(Throwable), which by default shows the error as a toast
 * (showError, also called handleError and showFailureMessage).
 */
public class JsonCallback implements Callback<JSONObject> {

    public static final int CODE_SUCCESS = 200;

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        JSONObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            Throwable error = response.isSuccessful() ? new Exception("") : new HttpException(response);
            onFailure(error, error.getMessage());
        } else if (body.optInt("code") == CODE_SUCCESS) {
            onSuccess(body.optJSONObject("data"));
        } else {
            String msg = body.optString("msg");
            onFailure(new Exception(msg), msg);
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        onFailure(t, t.getMessage());
    }

    public void onSuccess(JSONObject data) {
        onResult(data);
    }

    public void onResult(JSONObject data) {
        onResponse(data);
    }

    public void onResponse(JSONObject data) {
        handleAPISuccessMessage(data);
    }

    public void handleAPISuccessMessage(JSONObject data) {
    }

    public void onFailure(Throwable error, String msg) {
        onError(error, msg);
    }

    public void onError(Throwable error, String msg) {
        handleAPIFailureMessage(error, msg);
    }

    public void handleAPIFailureMessage(Throwable error, String msg) {
        onError(error);
    }

    protected void onError(Throwable error) {
        showError(error);
    }

    // The names some callers use for showError.

    protected void handleError(Throwable error) {
        showError(error);
    }

    protected void showFailureMessage(Throwable error) {
        showError(error);
    }

    protected void showError(Throwable error) {
        String msg = error == null ? null : error.getMessage();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToastRes(R.string.http_request_failure);
        } else {
            ToastUtils.showToast(msg);
        }
    }
}
