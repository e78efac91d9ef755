// Stand-in for the QQ open SDK (com.tencent.tauth), which cannot be had: the result of a QQ login or
// share screen.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
