// Stand-in for the Xiaomi MIMC SDK's user (com.xiaomi.mimc.MIMCUser), which cannot be had: logs in to
// the in-process chat service (MimcService) with the token the app's MIMCTokenFetcher fetches, joins
// topics and sends group messages; the service acks them and hands them to the other members'
// handlers.
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.msg.logger.MIMCLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MIMCUser {
    private static final String TAG = "MIMCUser";

    private final long appId;
    private final String appAccount;
    private final MimcService service = MimcService.INSTANCE;
    private volatile MIMCTokenFetcher tokenFetcher;
    private volatile MIMCMessageHandler messageHandler;
    private volatile MIMCOnlineStatusListener statusListener;
    private volatile MIMCUnlimitedGroupHandler groupHandler;
    private volatile boolean online;
    private volatile boolean destroyed;

    private MIMCUser(long appId, String appAccount) {
        this.appId = appId;
        this.appAccount = appAccount;
    }

    /** A user of the app appId; null for an empty account. Log files go to logCachePath. */
    public static MIMCUser newInstance(long appId, String appAccount, String logCachePath, String tokenCachePath) {
        if (appAccount == null || appAccount.isEmpty()) {
            return null;
        }
        MIMCLog.setLogDir(logCachePath);
        return new MIMCUser(appId, appAccount);
    }

    public void registerTokenFetcher(MIMCTokenFetcher fetcher) {
        this.tokenFetcher = fetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        this.statusListener = listener;
    }

    public void registerUnlimitedGroupHandler(MIMCUnlimitedGroupHandler handler) {
        this.groupHandler = handler;
    }

    public String getAppAccount() {
        return appAccount;
    }

    long getAppId() {
        return appId;
    }

    /**
     * Fetches a token (on the service thread) and goes online with it. The token is the account
     * service's answer: {"code":200,"data":{"appId":..,"appAccount":..,"token":..}}; one for another
     * app or account, or none, leaves the user offline.
     */
    public boolean login() {
        if (destroyed || tokenFetcher == null) {
            return false;
        }
        service.run(() -> {
            if (online || destroyed) {
                return;
            }
            String problem = checkToken(tokenFetcher.fetchToken());
            if (problem == null) {
                online = true;
                service.goOnline(this);
                status(MIMCConstant.OnlineStatus.ONLINE, null, null, null);
            } else {
                MIMCLog.w(TAG, appAccount + " login failed: " + problem);
                status(MIMCConstant.OnlineStatus.OFFLINE, "token", "login failed", problem);
            }
        });
        return true;
    }

    public boolean logout() {
        if (!online) {
            return false;
        }
        service.run(this::goOffline);
        return true;
    }

    /** Logs out and drops the handlers; the user can't be used again. */
    public void destroy() {
        destroyed = true;
        service.run(() -> {
            goOffline();
            tokenFetcher = null;
            messageHandler = null;
            statusListener = null;
            groupHandler = null;
        });
    }

    /** Joins the topic; the group handler hears the result (code 0: joined). */
    public String joinUnlimitedGroup(final long topicId, final Object context) {
        final String packetId = service.newPacketId(this);
        service.run(() -> {
            MIMCUnlimitedGroupHandler handler = groupHandler;
            if (!online) {
                if (handler != null) {
                    handler.handleJoinUnlimitedGroup(topicId, -1, "offline", context);
                }
                return;
            }
            service.join(this, topicId);
            if (handler != null) {
                handler.handleJoinUnlimitedGroup(topicId, 0, "success", context);
            }
        });
        return packetId;
    }

    /** Sends to a group; null when offline. The members (not the sender) receive it. */
    public String sendGroupMessage(long groupId, byte[] payload, String bizType) {
        return send(groupId, payload, bizType, false);
    }

    /** Sends to a topic the user joined; null when offline. The members (not the sender) receive it. */
    public String sendUnlimitedGroupMessage(long topicId, byte[] payload, String bizType) {
        return send(topicId, payload, bizType, true);
    }

    private String send(final long topicId, final byte[] payload, final String bizType, final boolean unlimited) {
        if (!online) {
            return null;
        }
        final String packetId = service.newPacketId(this);
        service.run(() -> service.sendGroup(this, packetId, topicId, payload, bizType, unlimited));
        return packetId;
    }

    // Called by the service, on its thread.

    void serverAck(MIMCServerAck ack) {
        MIMCMessageHandler handler = messageHandler;
        if (handler != null) {
            handler.handleServerAck(ack);
        }
    }

    void receiveGroup(List<MIMCGroupMessage> messages, boolean unlimited) {
        MIMCMessageHandler handler = messageHandler;
        if (handler == null) {
            return;
        }
        if (unlimited) {
            handler.handleUnlimitedGroupMessage(messages);
        } else {
            handler.handleGroupMessage(messages);
        }
    }

    private void goOffline() {
        if (!online) {
            return;
        }
        online = false;
        service.goOffline(this);
        status(MIMCConstant.OnlineStatus.OFFLINE, "logout", "logged out", null);
    }

    private void status(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
        MIMCOnlineStatusListener listener = statusListener;
        if (listener != null) {
            listener.statusChange(status, type, reason, desc);
        }
    }

    private String checkToken(String token) {
        if (token == null) {
            return "no token";
        }
        try {
            JSONObject json = new JSONObject(token);
            if (json.optInt("code") != 200) {
                return "token refused: " + json.optString("message");
            }
            JSONObject data = json.getJSONObject("data");
            if (data.optString("token").isEmpty()) {
                return "token missing";
            }
            if (data.has("appAccount") && !appAccount.equals(data.getString("appAccount"))) {
                return "token is for another account";
            }
            if (data.has("appId") && !String.valueOf(appId).equals(data.getString("appId"))) {
                return "token is for another app";
            }
            return null;
        } catch (JSONException e) {
            return "bad token: " + e.getMessage();
        }
    }
}
