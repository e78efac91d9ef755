// Stand-in for the StarRTC SDK's event side (im.event.core), which cannot be had: hears the IM events
// (e.g. "AEVENT_GROUP_REV_MSG": a group message arrived, data = the XHIMMessage).
package im.event.core;

public interface EventListener {
    void onEvent(String type, boolean success, Object data);
}
