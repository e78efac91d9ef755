// Stand-in for the StarRTC SDK's group manager (com.starrtc.starrtcsdk.api.XHGroupManager), which
// cannot be had: group chat on the in-process chat service. A client takes part in a group once it
// adds members to it; a message sent to the group is numbered, kept in the group's history, acked
// to the sender's callback and passed to the other clients in the group: to this device's client
// (XHClient.getInstance) as the event "AEVENT_GROUP_REV_MSG", which im.event.core delivers to the
// app's listeners. Adding members reports "AEVENT_GROUP_GOT_MEMBER_LIST" there too.
package com.starrtc.starrtcsdk.api;

import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.event.core.EventCenter;

public class XHGroupManager {
    public static final String EVENT_GROUP_REV_MSG = "AEVENT_GROUP_REV_MSG";
    public static final String EVENT_GROUP_GOT_MEMBER_LIST = "AEVENT_GROUP_GOT_MEMBER_LIST";

    /** The service's state, shared by all clients: group -> member ids, clients taking part, history. */
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static final Map<String, Set<XHClient>> clients = new HashMap<>();
    private static final Map<String, List<XHIMMessage>> history = new HashMap<>();

    private final XHClient client;

    XHGroupManager(XHClient client) {
        this.client = client;
    }

    /** Adds the users to the group (this client takes part in it from now on). */
    public void addGroupMembers(String groupId, List<String> userIds, IXHResultCallback callback) {
        if (groupId == null || groupId.isEmpty()) {
            if (callback != null) {
                callback.failed("no group id");
            }
            return;
        }
        List<String> list;
        boolean deviceInGroup;
        synchronized (members) {
            Set<String> ids = members.get(groupId);
            if (ids == null) {
                ids = new LinkedHashSet<>();
                members.put(groupId, ids);
            }
            ids.addAll(userIds);
            clientsOf(groupId).add(client);
            list = new ArrayList<>(ids);
            deviceInGroup = clientsOf(groupId).contains(XHClient.getInstance());
        }
        if (callback != null) {
            callback.success(groupId);
        }
        if (deviceInGroup) {
            EventCenter.notifyListeners(EVENT_GROUP_GOT_MEMBER_LIST, true, list);
        }
    }

    /**
     * Sends the text to the group and returns the message as the service numbered it. The sender
     * keeps it (the service does not echo it back); the other clients in the group receive it, this
     * device's client through its event center.
     */
    public XHIMMessage sendMessage(String groupId, List<String> atUserIds, String text, IXHResultCallback callback) {
        XHIMMessage message = new XHIMMessage();
        message.fromId = client.getUserId();
        message.targetId = groupId;
        message.contentData = text;
        message.time = System.currentTimeMillis();
        boolean deliverToDevice;
        synchronized (members) {
            if (groupId == null || !clientsOf(groupId).contains(client)) {
                if (callback != null) {
                    callback.failed("not in group " + groupId);
                }
                return message;
            }
            List<XHIMMessage> log = history.get(groupId);
            if (log == null) {
                log = new ArrayList<>();
                history.put(groupId, log);
            }
            log.add(message);
            message.msgIndex = log.size();
            XHClient device = XHClient.getInstance();
            deliverToDevice = client != device && clientsOf(groupId).contains(device);
        }
        if (callback != null) {
            callback.success(message);
        }
        if (deliverToDevice) {
            EventCenter.notifyListeners(EVENT_GROUP_REV_MSG, true, message);
        }
        return message;
    }

    private static Set<XHClient> clientsOf(String groupId) {
        Set<XHClient> set = clients.get(groupId);
        if (set == null) {
            set = new LinkedHashSet<>();
            clients.put(groupId, set);
        }
        return set;
    }
}
