// Stand-in for the Umeng/agoo vendor push channel of Meizu (mezu.MeizuRegister), which cannot be had: on a device
// made by Meizu it registers the device maker's push channel with the push service (PushAgent); on
// any other device it does nothing, as the real one does.
package org.android.agoo.mezu;

import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        if (!maker.matches("meizu")) {
            UMConfigure.log("mezu push: not a Meizu device (" + maker + ")");
            return;
        }
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            UMConfigure.log("meizu push: app id and key are required");
            return;
        }
        PushAgent.getInstance(context).addVendorChannel("mezu");
    }
}
