// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: told when the user goes
// online or offline.
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription);
}
