/*
 * Wraps a single MIMC messaging user for the whole app and relays its events to one Listener.
 * login tears down any previous user, builds a new one with cache paths, and registers four
 * handlers: a token fetcher that posts app credentials to a configured URL, a message handler that
 * turns SDK messages into ChatPayload objects, an online-status listener and an unlimited-group
 * handler. Incoming one-to-one traffic ends at onMessage and group traffic at onGroupMessage,
 * while sendMessage sends to a group and echoes some types into that same group path. The listener
 * has to be set before login, because the message, status and group handlers call it without a
 * null check.
 */
package app.chat;

import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineMessageAck;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUnlimitedGroupHandler;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import app.core.AppPaths;
import message.ChatPayload;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MimcChatClient {
    /**
     * Created eagerly when the class loads, so getInstance returns this same object to every
     * caller and they all share one user and one listener.
     */
    private static final MimcChatClient INSTANCE = new MimcChatClient();

    private long appId = 0L;
    private String appKey = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";
    private String region = "REGION_CN";
    /**
     * Assigned from a string resource on each token fetch rather than at construction.
     */
    private String tokenUrl;
    /**
     * Null until the first login with a non-empty code; each later login logs out and destroys the
     * old user before replacing it.
     */
    private MIMCUser user;
    public static int sequence = 0;
    /**
     * Last status handed to OnlineStatusListener; null until the first status change arrives.
     */
    private MIMCConstant.OnlineStatus onlineStatus;
    private Listener listener;

    public static MimcChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Receives both incoming group messages from the handler and the local echoes produced by
     * sendMessage.
     */
    public void dispatchGroupMessage(ChatPayload message) {
        listener.onGroupMessage(message);
    }

    public void dispatchMessage(ChatPayload message) {
        listener.onMessage(message);
    }
    /**
     * Gives an empty string before any login, so a token request made then carries an empty
     * appAccount.
     */
    public String getAppAccount2(){
        return getUser()!=null?getUser().getAppAccount():"";
    }

    public MIMCUser getUser() {
        return user;
    }

    /**
     * Replaces the current user (if any) with a new one for the given account and registers all handlers.
     */
    public MIMCUser login(String loginCode) {
        // A null or empty code returns here, before the existing user is touched, so that user
        // stays logged in.
        if(loginCode==null||loginCode.isEmpty()){
            return null;
        }

        if(user!=null) {
            user.logout();
            user.destroy();
        }

        try {
            // Android's getExternalCacheDir can return null, in which case getPath throws and the
            // catch below builds the user with the app cache path instead.
            user = MIMCUser.newInstance(appId, loginCode, AppContext.instance.getExternalCacheDir().getPath(), AppContext.instance.getCacheDir().getPath());
        } catch (Throwable e) {
            // fall back to the app's own cache path when the context directories are unavailable
            user = MIMCUser.newInstance(appId, loginCode, AppPaths.cachePath, AppPaths.cachePath);
            e.printStackTrace();
        }

        // Each login builds a fresh MIMCUser, so all four handlers are registered again on it
        // before it is returned.
        user.registerTokenFetcher(new TokenFetcher());
        user.registerMessageHandler(new MessageHandler());
        user.registerOnlineStatusListener(new OnlineStatusListener());
        user.registerUnlimitedGroupHandler(new UnlimitedGroupHandler());
        return user;
    }

    /**
     * Needs a prior successful login because user is dereferenced, and a non-null bizType because
     * equals is called on it; isUnlimitedGroup chooses between the two SDK send calls.
     */
    public void sendMessage(long toAccount, byte[] payload, String bizType, boolean isUnlimitedGroup){
        if(isUnlimitedGroup)
            user.sendUnlimitedGroupMessage(toAccount,payload,bizType);
        else
            user.sendGroupMessage(toAccount,payload,bizType);

        // echo own json and picture messages back to the listener
        if(bizType.equals("json")||bizType.equals("PIC_FILE")){
            // The echo carries no timestamp and is marked as group traffic; for example bizType
            // "json" is sent and also passed to onGroupMessage, while "TEXT" is only sent.
            ChatPayload chatMessage = new ChatPayload();
            chatMessage.setFromAccount(user.getAppAccount());
            chatMessage.setPayload(payload);
            chatMessage.setBizType(bizType);
            chatMessage.setSingleChat(false);
            dispatchGroupMessage(chatMessage);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Requests a login token from the MIMC account service; returns null on a non-200 code.
     */
    class TokenFetcher implements MIMCTokenFetcher {
        /**
         * Runs a blocking HTTP POST on whatever thread calls it and rebuilds the request body from
         * the current fields each time.
         */
        @Override
        public String fetchToken() {
            // Read from the settings (res/values/settings.xml) on every fetch.
            tokenUrl = AppContext.instance.getString(R.string.mimc_token_url);
            String appAccount = getAppAccount2();
            // Built by concatenation, so a logged-in account u1 yields a body ending in
            // "appAccount":"u1","regionKey":"REGION_CN"}.
            String data = "{\"appId\":" + appId +
                    ",\"appKey\":\"" + appKey +
                    "\",\"appSecret\":\"" + appSecret +
                    "\",\"appAccount\":\"" + appAccount +
                    "\",\"regionKey\":\"" + region + "\"}";

            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, data);
            // A new OkHttpClient is created for each fetch, and execute runs the call
            // synchronously.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(tokenUrl)
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);
            // A null result comes from failed calls, unparsable bodies, or a "code" field that is
            // missing or not an int.
            JSONObject json = null;
            try {
                Response response = call.execute();
                json = new JSONObject(response.body().string());
                if (json.getInt("code") != 200) {
                    return null;
                }
            } catch (Exception ignored) {
                json = null;
            }
            // On success the whole response object is returned as text, not just a token field, so
            // the caller receives the service's full JSON.
            return json != null ? json.toString(): null;
        }
    }
    /**
     * Converts each SDK message into a ChatPayload and routes one-to-one messages to onMessage and
     * group ones to onGroupMessage; acks, timeouts and pull notifications are passed straight to
     * the listener.
     */
    class MessageHandler implements MIMCMessageHandler {

        @Override
        public boolean handleMessage(List<MIMCMessage> messages) {
            // An empty batch dispatches nothing, and true is returned whatever happens to
            // individual messages.
            for (int i = 0; i < messages.size(); i++) {
                MIMCMessage message = messages.get(i);
                try {
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setPayload(message.getPayload());
                    chatMessage.setSingleChat(true);
                    dispatchMessage(chatMessage);
                } catch (Exception e) {
                    // If building or dispatching threw, the same fields are copied into a new
                    // payload with the current time added and dispatched again.
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setPayload(message.getPayload());
                    chatMessage.setTimestamp(System.currentTimeMillis());
                    chatMessage.setSingleChat(true);
                    dispatchMessage(chatMessage);
                }
            }
            return true;
        }

        @Override
        public void handleOnlineMessage(MIMCMessage message) {
            // Same conversion as handleMessage for a single online message, including the
            // timestamped retry in the catch.
            try {
                ChatPayload chatMessage = new ChatPayload();
                chatMessage.setBizType(message.getBizType());
                chatMessage.setFromAccount(message.getFromAccount());
                chatMessage.setPayload(message.getPayload());
                chatMessage.setSingleChat(true);
                dispatchMessage(chatMessage);
            } catch (Exception e) {
                ChatPayload chatMessage = new ChatPayload();
                chatMessage.setBizType(message.getBizType());
                chatMessage.setFromAccount(message.getFromAccount());
                chatMessage.setPayload(message.getPayload());
                chatMessage.setTimestamp(System.currentTimeMillis());
                chatMessage.setSingleChat(true);
                dispatchMessage(chatMessage);
            }
        }

        @Override
        public boolean handleGroupMessage(List<MIMCGroupMessage> messages) {
            // Group batches become payloads with singleChat false and go through
            // dispatchGroupMessage, the same path sendMessage's echoes take.
            for (int i = 0; i < messages.size(); i++) {
                MIMCGroupMessage message = messages.get(i);
                try {
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setPayload(messages.get(i).getPayload());
                    chatMessage.setSingleChat(false);
                    dispatchGroupMessage(chatMessage);
                } catch (Exception e) {
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setTimestamp(System.currentTimeMillis());
                    chatMessage.setPayload(messages.get(i).getPayload());
                    chatMessage.setSingleChat(false);
                    dispatchGroupMessage(chatMessage);
                }
            }
            return true;
        }

        @Override
        public boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> messages) {
            // Unlimited-group batches follow the same route as normal group ones, so the listener
            // receives both kinds through onGroupMessage alike.
            for (int i = 0; i < messages.size(); i++) {
                MIMCGroupMessage message = messages.get(i);
                try {
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setPayload(messages.get(i).getPayload());
                    chatMessage.setSingleChat(false);
                    dispatchGroupMessage(chatMessage);
                } catch (Exception e) {
                    ChatPayload chatMessage = new ChatPayload();
                    chatMessage.setBizType(message.getBizType());
                    chatMessage.setFromAccount(message.getFromAccount());
                    chatMessage.setTimestamp(System.currentTimeMillis());
                    chatMessage.setPayload(messages.get(i).getPayload());
                    chatMessage.setSingleChat(false);
                    dispatchGroupMessage(chatMessage);
                }
            }
            return true;
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            // Acks and timeouts are forwarded unchanged, so the Listener exposes the SDK's own
            // types.
            listener.onServerAck(serverAck);
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            listener.onSendMessageTimeout(message);
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage message) {
            listener.onSendGroupMessageTimeout(message);
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage message) {

        }

        @Override
        public boolean onPullNotification() {
            // Returns true after notifying the listener, regardless of what the listener does.
            listener.onPullNotification();
            return true;
        }

        @Override
        public void handleOnlineMessageAck(MIMCOnlineMessageAck onlineMessageAck) {
            listener.onOnlineMessageAck(onlineMessageAck);
        }
    }

    /**
     * Stores the status before notifying, so onlineStatus already holds the new value inside
     * onStatusChange; errType, errReason and errDescription are not forwarded.
     */
    class OnlineStatusListener implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription) {
            onlineStatus = status;
            listener.onStatusChange(status);
            String.format("statusChange status:%s errType:%s errReason:%s errDescription:%s", status, errType, errReason, errDescription);
        }
    }
    /**
     * Callbacks the app supplies through setListener; the three unlimited-group methods receive
     * only the code and message, never the SDK's context object.
     */
    public interface Listener {
        void onStatusChange(MIMCConstant.OnlineStatus status);
        void onMessage(ChatPayload message);
        void onServerAck(MIMCServerAck msgAck);
        void onGroupMessage(ChatPayload message);
        void onSendMessageTimeout(MIMCMessage message);
        void onSendGroupMessageTimeout(MIMCGroupMessage message);
        void onOnlineMessageAck(MIMCOnlineMessageAck msgAck);
        void onPullNotification();
        void onJoinUnlimitedGroup(long topicId, int code, String errMsg);
        void onDismissUnlimitedGroup(String errMsg, boolean forced);
        void onQuitUnlimitedGroup(long topicId, int code, String errMsg);
    }
    /**
     * Forwards join, quit and four-argument dismiss results; the dismiss is reported with forced
     * set to false and without its topicId.
     */
    class UnlimitedGroupHandler implements MIMCUnlimitedGroupHandler {

        @Override
        public void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            listener.onJoinUnlimitedGroup(topicId,code,errMsg);
        }

        @Override
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            listener.onQuitUnlimitedGroup(topicId,code,errMsg);
        }

        @Override
        public void handleCreateUnlimitedGroup(long topicId, String topicName, int code, String errMsg, Object context) {
            String.format("handleCreateUnlimitedGroup topicId:%d topicName:%s code:%d errMsg:%s", topicId, topicName, code, errMsg);
        }

        @Override
        public void handleDismissUnlimitedGroup(long topicId) {

        }

        @Override
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            listener.onDismissUnlimitedGroup(errMsg,false);
        }
    }
}
