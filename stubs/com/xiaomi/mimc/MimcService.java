// Stand-in for the Xiaomi MIMC chat service, which cannot be had: the in-process chat server behind
// MIMCUser. It keeps who is online and who is in which group/topic, numbers the messages, acks them
// to the sender and passes them to the other members. Everything runs on one service thread, in
// order, the way the SDK's callbacks come from its own threads.
package com.xiaomi.mimc;

import com.xiaomi.msg.logger.MIMCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

final class MimcService {
    private static final String TAG = "MimcService";
    static final MimcService INSTANCE = new MimcService();

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mimc-service");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() * 1000);
    private final AtomicLong packets = new AtomicLong();
    /** appId/account -> the online user. */
    private final Map<String, MIMCUser> online = new HashMap<>();
    /** appId/topic -> the accounts in it. */
    private final Map<String, Set<String>> topics = new HashMap<>();

    private MimcService() {
    }

    void run(Runnable task) {
        thread.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                MIMCLog.e(TAG, "handler failed", e);
            }
        });
    }

    String newPacketId(MIMCUser user) {
        return user.getAppAccount() + "-" + packets.incrementAndGet();
    }

    // The methods below run on the service thread only.

    void goOnline(MIMCUser user) {
        online.put(key(user.getAppId(), user.getAppAccount()), user);
        MIMCLog.i(TAG, user.getAppAccount() + " online");
    }

    void goOffline(MIMCUser user) {
        online.remove(key(user.getAppId(), user.getAppAccount()));
        for (Set<String> members : topics.values()) {
            members.remove(user.getAppAccount());
        }
        MIMCLog.i(TAG, user.getAppAccount() + " offline");
    }

    void join(MIMCUser user, long topicId) {
        Set<String> members = topics.get(key(user.getAppId(), topicId));
        if (members == null) {
            members = new LinkedHashSet<>();
            topics.put(key(user.getAppId(), topicId), members);
        }
        members.add(user.getAppAccount());
        MIMCLog.i(TAG, user.getAppAccount() + " joined topic " + topicId);
    }

    boolean isMember(MIMCUser user, long topicId) {
        Set<String> members = topics.get(key(user.getAppId(), topicId));
        return members != null && members.contains(user.getAppAccount());
    }

    /**
     * Acks a group message to its sender and hands it to the other online members. Returns false
     * (after a refusing ack) when the sender is not in the group.
     */
    void sendGroup(MIMCUser from, String packetId, long topicId, byte[] payload, String bizType, boolean unlimited) {
        long now = System.currentTimeMillis();
        if (!isMember(from, topicId)) {
            from.serverAck(new MIMCServerAck(packetId, 0, now, -1, "not a member of " + topicId));
            return;
        }
        long seq = sequence.incrementAndGet();
        from.serverAck(new MIMCServerAck(packetId, seq, now, 0, "success"));
        MIMCGroupMessage message = new MIMCGroupMessage(packetId, seq, now, from.getAppAccount(), topicId, payload, bizType);
        List<String> members = new ArrayList<>(topics.get(key(from.getAppId(), topicId)));
        for (String account : members) {
            MIMCUser to = online.get(key(from.getAppId(), account));
            if (to != null && to != from) {
                to.receiveGroup(Collections.singletonList(message), unlimited);
            }
        }
    }

    private static String key(long appId, Object id) {
        return appId + "/" + id;
    }
}
