// Stand-in for the Xiaomi MIMC SDK's constants (com.xiaomi.mimc.common), which cannot be had.
package com.xiaomi.mimc.common;

public class MIMCConstant {

    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}
