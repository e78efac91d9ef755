// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which cannot be had: the OAID callback.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    /** The device's OAID, or null where the device has no OAID service. */
    void onGetOaid(String oaid);
}
