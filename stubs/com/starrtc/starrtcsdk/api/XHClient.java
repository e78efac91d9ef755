// Stand-in for the StarRTC SDK's client (com.starrtc.starrtcsdk.api.XHClient), which cannot be had:
// this device's connection to the in-process chat service. The app never signs it in, so it takes
// part under an anonymous id; connect(userId) gives further clients (e.g. a test's other member).
package com.starrtc.starrtcsdk.api;

import java.util.UUID;

public class XHClient {
    private static XHClient instance;

    private final String userId;
    private final XHGroupManager groupManager;

    private XHClient(String userId) {
        this.userId = userId;
        this.groupManager = new XHGroupManager(this);
    }

    public static synchronized XHClient getInstance() {
        if (instance == null) {
            instance = new XHClient("guest-" + UUID.randomUUID().toString().substring(0, 8));
        }
        return instance;
    }

    /** Another client of the chat service, signed in as userId. */
    public static XHClient connect(String userId) {
        return new XHClient(userId);
    }

    public XHGroupManager getGroupManager() {
        return groupManager;
    }

    public String getUserId() {
        return userId;
    }
}
