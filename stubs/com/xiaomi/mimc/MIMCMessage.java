// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: a one-to-one message.
package com.xiaomi.mimc;

/**
 * A one-to-one message; only the sender, payload and bizType have getters in this stub, while the
 * SDK class also offers packet id, sequence, timestamp and recipient.
 */
public class MIMCMessage {
    private final String packetId;
    private final long sequence;
    private final long timestamp;
    private final String fromAccount;
    private final String toAccount;
    private final byte[] payload;
    private final String bizType;

    MIMCMessage(String packetId, long sequence, long timestamp, String fromAccount, String toAccount,
                byte[] payload, String bizType) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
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
        return "MIMCMessage{packetId=" + packetId + ", sequence=" + sequence + ", timestamp=" + timestamp
                + ", from=" + fromAccount + ", to=" + toAccount + ", bizType=" + bizType
                + ", payload=" + (payload == null ? 0 : payload.length) + " bytes}";
    }
}
