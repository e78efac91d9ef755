// Stand-in for the StarRTC SDK (com.starrtc.starrtcsdk), which cannot be had: the result of a call
// to the chat service.
package com.starrtc.starrtcsdk.apiInterface;

public interface IXHResultCallback {
    void success(Object data);

    void failed(String errMsg);
}
