// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: a message to a group or
// an unlimited group (topic).
package com.xiaomi.mimc;

/**
 * A group or topic message; only the sender, payload and bizType have getters in this stub, while
 * the SDK class also offers packet id, sequence, timestamp and topic id.
 */
public class MIMCGroupMessage {
    private final String packetId;
    private final long sequence;
    private final long timestamp;
    private final String fromAccount;
    private final long topicId;
    private final byte[] payload;
    private final String bizType;

    MIMCGroupMessage(String packetId, long sequence, long timestamp, String fromAccount, long topicId,
                     byte[] payload, String bizType) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.fromAccount = fromAccount;
        this.topicId = topicId;
        this.payload = payload;
        this.bizType = bizType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getBizType() {
        return bizType;
    }

    @Override
    public String toString() {
        return "MIMCGroupMessage{packetId=" + packetId + ", sequence=" + sequence + ", timestamp=" + timestamp
                + ", from=" + fromAccount + ", topicId=" + topicId + ", bizType=" + bizType
                + ", payload=" + (payload == null ? 0 : payload.length) + " bytes}";
    }
}
