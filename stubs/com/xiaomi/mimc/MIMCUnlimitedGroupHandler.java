// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), which cannot be had: results of the unlimited
// group (topic) operations. Code 0 is success.
package com.xiaomi.mimc;

public interface MIMCUnlimitedGroupHandler {
    void handleCreateUnlimitedGroup(long topicId, String topicName, int code, String errMsg, Object context);

    void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context);

    void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context);

    void handleDismissUnlimitedGroup(long topicId);

    void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context);
}
