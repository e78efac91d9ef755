// Stand-in for the Umeng/agoo vendor push channel of vivo (vivo.VivoRegister), which cannot be had: on a device
// made by vivo it registers the device maker's push channel with the push service (PushAgent); on
// any other device it does nothing, as the real one does.
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class VivoRegister {

    public static void register(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        if (!maker.matches("vivo|iqoo")) {
            UMConfigure.log("vivo push: not a vivo device (" + maker + ")");
            return;
        }
        if (!hasMetaData(context, "com.vivo.push.app_id") || !hasMetaData(context, "com.vivo.push.api_key")) {
            UMConfigure.log("vivo push: app id missing from the manifest's meta-data");
            return;
        }
        PushAgent.getInstance(context).addVendorChannel("vivo");
    }

    private static boolean hasMetaData(Context context, String key) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.get(key) != null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
