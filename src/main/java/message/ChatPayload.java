package message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A chat message as the chat client hands it on: who sent it, its kind (bizType, e.g. "json" or
 * "PIC_FILE"), its bytes, when it was received and whether it came one-to-one or to the group. A
 * "json" payload is an object with the sender's "nickname"/"userId" and the "content".
 */
public class ChatPayload {

    private String fromAccount;
    private String bizType;
    private byte[] payload;
    private long timestamp;
    private boolean singleChat;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * The message's bytes (the same as getPayload); empty when there are none.
     */
    public byte[] getData() {
        return payload == null ? new byte[0] : payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSingleChat() {
        return singleChat;
    }

    public void setSingleChat(boolean singleChat) {
        this.singleChat = singleChat;
    }

    /**
     * The message as text (UTF-8).
     */
    public String getContent() {
        return new String(getData(), StandardCharsets.UTF_8);
    }

    /**
     * The sender's nickname from a JSON message, else its user id there, else the sender's
     * account.
     */
    public String getSenderName() {
        try {
            JSONObject json = new JSONObject(getContent());
            String name = json.optString("nickname");
            if (name.isEmpty()) {
                name = json.optString("userId");
            }
            if (!name.isEmpty()) {
                return name;
            }
        } catch (JSONException e) {
            // not a JSON message: the account names the sender
        }
        return fromAccount == null ? "" : fromAccount;
    }
}
