// Stand-in for the Umeng/agoo vendor push channel of Huawei (huawei.HuaWeiRegister), which cannot be had: on a device
// made by Huawei it registers the device maker's push channel with the push service (PushAgent); on
// any other device it does nothing, as the real one does.
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class HuaWeiRegister {

    public static void register(android.app.Application context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        if (!maker.matches("huawei|honor")) {
            UMConfigure.log("huawei push: not a Huawei device (" + maker + ")");
            return;
        }
        if (!hasMetaData(context, "com.huawei.hms.client.appid")) {
            UMConfigure.log("huawei push: app id missing from the manifest's meta-data");
            return;
        }
        PushAgent.getInstance(context).addVendorChannel("huawei");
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
