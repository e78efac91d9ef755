// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: the answer to an online
// (not stored) message. The app only receives and logs it.
package com.xiaomi.mimc;

public class MIMCOnlineMessageAck {
    private final String packetId;
    private final int code;
    private final String desc;

    MIMCOnlineMessageAck(String packetId, int code, String desc) {
        this.packetId = packetId;
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "MIMCOnlineMessageAck{packetId=" + packetId + ", code=" + code + ", desc=" + desc + "}";
    }
}
