// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: the chat service's answer
// to a sent message (code 0: accepted, with its sequence and time).
package com.xiaomi.mimc;

public class MIMCServerAck {
    private final String packetId;
    private final long sequence;
    private final long timestamp;
    private final int code;
    private final String desc;

    MIMCServerAck(String packetId, long sequence, long timestamp, int code, String desc) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "MIMCServerAck{packetId=" + packetId + ", sequence=" + sequence + ", timestamp=" + timestamp
                + ", code=" + code + ", desc=" + desc + "}";
    }
}
