// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: receives messages, server
// acks and timeouts for a MIMCUser.
package com.xiaomi.mimc;

import java.util.List;

public interface MIMCMessageHandler {
    boolean handleMessage(List<MIMCMessage> messages);

    void handleOnlineMessage(MIMCMessage message);

    boolean handleGroupMessage(List<MIMCGroupMessage> messages);

    boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> messages);

    void handleServerAck(MIMCServerAck serverAck);

    void handleSendMessageTimeout(MIMCMessage message);

    void handleSendGroupMessageTimeout(MIMCGroupMessage message);

    void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage message);

    void handleOnlineMessageAck(MIMCOnlineMessageAck onlineMessageAck);

    boolean onPullNotification();
}
