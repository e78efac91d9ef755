// Stand-in for the StarRTC SDK (com.starrtc.starrtcsdk), which cannot be had: a chat message.
package com.starrtc.starrtcsdk.core.im.message;

public class XHIMMessage {
    /** Who sent it. */
    public String fromId;
    /** The group (or user) it was sent to. */
    public String targetId;
    /** The text sent. */
    public String contentData;
    /** When the service took it, in ms. */
    public long time;
    /** Its number in the group's history. */
    public long msgIndex;

    @Override
    public String toString() {
        return "XHIMMessage{from=" + fromId + ", target=" + targetId + ", index=" + msgIndex + ", time=" + time
                + ", content=" + contentData + "}";
    }
}
