// Stand-in for the Umeng/agoo vendor push channel of OPPO (oppo.OppoRegister), which cannot be had: on a device
// made by OPPO it registers the device maker's push channel with the push service (PushAgent); on
// any other device it does nothing, as the real one does.
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        if (!maker.matches("oppo|realme|oneplus")) {
            UMConfigure.log("oppo push: not a OPPO device (" + maker + ")");
            return;
        }
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            UMConfigure.log("oppo push: app key and secret are required");
            return;
        }
        PushAgent.getInstance(context).addVendorChannel("oppo");
    }
}
