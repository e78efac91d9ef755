// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: the result of
// PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
