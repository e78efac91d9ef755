/*
 * Shows a live-room group chat. It logs the current user into a chat client, joins the group named
 * by the topic argument once the client reports ONLINE, and appends each incoming payload to an
 * "all" list, plus a teacher list when identity is 1. Each list has its own adapter, swapped into
 * one RecyclerView. Before display, every payload passes through shouldFilter, which may update
 * mute flags, remove a retracted message from both lists or forward a question event to
 * LivePlayActivity. Older messages are paged in from the server when the list reaches its top, and
 * both adapters exist only after the advisor has been loaded.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCOnlineMessageAck;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import app.chat.MimcChatClient;
import message.ChatPayload;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.ChatMessageAdapter;
import com.melnolia.yfshuxue.bean.Advisor;
import com.melnolia.yfshuxue.bean.ChatRecord;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.LivePlayActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.WrapContentLinearLayoutManager;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米直播聊天室
 */
public class XiaoMiChatroomFragment extends BaseFragment implements MimcChatClient.Listener {
    /**
     * The two values of msgMode; msgSwitchClicked toggles with 1 - msgMode, so they must stay 0
     * and 1, and the same value is sent to the history request.
     */
    private static final int ALL_MESSAGE = 0;
    private static final int TEACHER_MESSAGE = 1;
    /**
     * Group id from the "extra_id" argument; parsed with Long.parseLong when joining and sending,
     * and compared with each payload's "topicId" to drop messages meant for other groups.
     */
    private String topicId;
    /**
     * From "extra_num" (100001 when the key is absent); passed to the history and createOrder
     * requests.
     */
    private int extraNum;
    /**
     * Set once in onActivityCreated and sent unchanged with every history page request.
     */
    private String startTime;
    private Unbinder unbinder;
    @BindView(R.id.msg_list)
    YFRecyclerView mMsgList;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.msg_switch)
    ImageView mMsgSwitch;
    @BindView(R.id.msg_arrive_tip)
    TextView mMsgArriveTip;
    @BindView(R.id.quick_msg)
    ImageView mQuickMsg;
    @BindView(R.id.quick_msg_lay)
    View mQuickMsgLay;
    private MimcChatClient mimcManager = MimcChatClient.getInstance();
    /**
     * Holds live ChatPayload objects and ChatRecord history entries together; teacherMessages
     * holds references to the same objects, so handleRevert can remove one object from both lists.
     */
    private List<Object> messages;//存放会话消息
    private List<Object> teacherMessages;//存放老师消息
    private ChatMessageAdapter allAdapter;//全部
    private ChatMessageAdapter teacherAdapter; //老师
    /**
     * Cleared when a page for that mode returns fewer than 15 records; the page counters start at
     * 1 and advance after each successful page for their own mode.
     */
    private boolean hasMoreAll = true;
    private boolean hasMoreTeacher = true;
    private int nextAllPage = 1;
    private int nextTeacherPage = 1;
    /**
     * Set only by handleMute; if either flag is true, sendChatMsg refuses to send.
     */
    private boolean userMuted = false;//个人禁言状态
    private boolean adminMuted = false;//群禁言状态
    private int msgMode = ALL_MESSAGE;
    private MIMCUser mimcUser;
    /**
     * View that receives touch events forwarded from the message list; assigned through
     * setTouchTarget.
     */
    private View touchTarget;

    /**
     * 判断消息是否需要从直播间过滤掉
     *
     * @return 是否
     */
    private boolean shouldFilter(ChatPayload chatMsg) {
        // The handlers short-circuit left to right, so once handleMute returns true the revert and
        // subject handlers do not run. Then any payload whose "customMsg" is not "link" is
        // filtered as well: "subject" is filtered, while "link" is shown unless a handler matched
        // it. A parse failure keeps whatever the handlers returned.
        boolean should = handleMute(chatMsg) || handleRevert(chatMsg) || handleSubject(chatMsg);
        try {
            String payload = new String(chatMsg.getPayload());
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("customMsg")) {
                if (!TextUtils.equals("link", jsonObject.optString("customMsg"))) {
                    should = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return should;
    }

    /**
     * Consumes a payload carrying a "mute" key when its userId is the current user (sets
     * userMuted) or the literal id in the code (sets adminMuted). A missing boolean reads as
     * false, which unmutes. A mute payload for any other user returns false, so this handler does
     * not hide it.
     */
    private boolean handleMute(ChatPayload chatMsg) {
        JSONObject msgObject = null;
        try {
            String payload = new String(chatMsg.getPayload());
            msgObject = new JSONObject(payload);
            if (msgObject.has("mute")) {
                boolean mutedStatus = msgObject.optBoolean("mute", false);
                String mutedUserId = msgObject.optString("userId");
                if (AppContext.getCurrentUserId().equals(mutedUserId)) {
                    userMuted = mutedStatus;
                    return true;
                } else if ("100167".equals(mutedUserId)) {
                    adminMuted = mutedStatus;
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * A "revertSeq" payload names a message by sender userId and timestamp. The index i advances
     * with the iterator, so notifyItemRemoved gets the adapter position. It returns true whenever
     * the key is present, even if nothing matched, so the revert payload itself is never shown.
     */
    private boolean handleRevert(ChatPayload chatMsg) {
        try {
            String payload = new String(chatMsg.getPayload());
            JSONObject msgObject = new JSONObject(payload);
            if (!msgObject.has("revertSeq")) {
                return false;
            }
            long reverSeq = msgObject.optLong("revertSeq");
            String mUserId = msgObject.optString("userId");
            int i = 0;
            for (Iterator<Object> iterator = messages.iterator(); iterator.hasNext(); i++) {
                Object object = iterator.next();
                if (object instanceof ChatPayload) {
                    ChatPayload item = (ChatPayload) object;
                    msgObject = new JSONObject((new String(item.getPayload())));
                    // A live payload matches only on an exact "time", and the loop stops at the
                    // first match, so no index adjustment is needed.
                    if (msgObject.optString("userId").equals(mUserId) && msgObject.optLong("time") == reverSeq) {
                        iterator.remove();
                        allAdapter.notifyItemRemoved(i);
                        teacherMessages.remove(object);
                        teacherAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (object instanceof ChatRecord) {
                    ChatRecord item = (ChatRecord) object;
                    // A history record matches within 1000 ms: revertSeq 5000 matches record times
                    // 4001 to 5999. This branch keeps scanning, and the i-- cancels the loop's
                    // i++, so the next item reuses the removed position.
                    if (item.userId == Integer.valueOf(mUserId) && Math.abs(item.time.getTime() - reverSeq) < 1000) {
                        iterator.remove();
                        allAdapter.notifyItemRemoved(i--);
                        // Positions in the teacher list are not tracked, so that adapter gets a
                        // full refresh.
                        teacherMessages.remove(object);
                        teacherAdapter.notifyDataSetChanged();
                    }
                }
            }
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * For customMsg "subject", it takes subjectId, rightAnswer and "second" from the nested
     * "subject" object and "status" from the top level, then hands them to the host when it is a
     * LivePlayActivity. It returns true in that case, so question events never appear as chat
     * lines.
     */
    private boolean handleSubject(ChatPayload chatMsg) {
        String payload = new String(chatMsg.getPayload());
        JSONObject msgObject = null;
        try {
            msgObject = new JSONObject(payload);
            new StringBuilder().append("题目 = ").append(msgObject);
            if (!"subject".equals(msgObject.optString("customMsg"))) {
                return false;
            }
            JSONObject subjectObject = msgObject.optJSONObject("subject");
            int second = subjectObject.optInt("second");
            String status = msgObject.optString("status");
            int subjectId = subjectObject.optInt("subjectId");
            String rightAnswer = subjectObject.optString("rightAnswer");
            if (activity instanceof LivePlayActivity) {
                ((LivePlayActivity) activity).onQuestionStatusChanged(subjectId, rightAnswer, status, second);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onPullNotification() {
    }

    //--------------回调接口start----------------
    @Override
    public void onJoinUnlimitedGroup(long topicId, int code, String errMsg) {
        new StringBuilder().append("-----> mimc onHandleJoinUnlimitedGroup topicId = ").append(topicId)
                .append(",code = ").append(code).append(",errMsg = ").append(errMsg);
    }

    @Override
    public void onMessage(ChatPayload chatMsg) {
        new StringBuilder().append("-----> mimc onHandleMessage chatMsg = ").append(chatMsg);
    }

    @Override
    public void onServerAck(MIMCServerAck serverAck) {
        new StringBuilder().append("-----> mimc onHandleServerAck serverAck = ").append(serverAck);
    }

    @Override
    public void onOnlineMessageAck(MIMCOnlineMessageAck onlineMessageAck) {
        new StringBuilder().append("-----> mimc onHandleOnlineMessageAck onlineMessageAck = ").append(onlineMessageAck);
    }

    @Override
    public void onSendMessageTimeout(MIMCMessage message) {
        new StringBuilder().append("-----> mimc onHandleSendMessageTimeout message = ").append(message);
    }

    @Override
    public void onGroupMessage(final ChatPayload chatMsg) {
        // Moves the work to the UI thread because handleGroupMessage changes adapter-backed lists
        // and views; the message is skipped once the host activity is finishing.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> handleGroupMessage(chatMsg));
        }
    }

    @Override
    public void onDismissUnlimitedGroup(String json, boolean isSuccess) {
        new StringBuilder().append("-----> mimc onHandleDismissUnlimitedGroup json = ").append(json)
                .append(",isSuccess = ").append(isSuccess);
    }

    @Override
    public void onSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {
        new StringBuilder().append("-----> mimc onHandleSendGroupMessageTimeout groupMessage = ").append(groupMessage);
    }

    @Override
    public void onStatusChange(MIMCConstant.OnlineStatus status) {
        new StringBuilder().append("-----> mimc onHandleStatusChanged MIMCConstant.OnlineStatus = ").append(status);
        // The group is joined only on ONLINE, so every transition back to ONLINE joins again.
        if (status == MIMCConstant.OnlineStatus.ONLINE) {
            joinGroup();
        }
    }

    @Override
    public void onQuitUnlimitedGroup(long topicId, int code, String errMsg) {
        new StringBuilder().append("-----> mimc onHandleQuitUnlimitedGroup topicId = ").append(topicId)
                .append(",code = ").append(code).append(",errMsg = ").append(errMsg);
    }
    //--------------回调接口end----------------

    class HistoryScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set before each request and cleared on failure, or on success while the view exists; it
         * stops a second page request from starting while one is in flight.
         */
        boolean loading = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(-1) is false only when the list is at its top, which is where
            // older pages are requested, as long as the current mode has more.
            boolean isScrollToEnd = !recyclerView.canScrollVertically(-1);
            if (isScrollToEnd && !loading) {//滑动到顶部，加载消息历史
                if (msgMode == ALL_MESSAGE && !hasMoreAll) {
                    return;
                }
                if (msgMode == TEACHER_MESSAGE && !hasMoreTeacher) {
                    return;
                }
                loadHistory();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Hides the new-message tip once the last item is visible.
            if (allAdapter != null && linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == allAdapter.getItemCount() - 1) {
                mMsgArriveTip.setVisibility(View.GONE);
            }
        }

        void loadHistory() {
            // Page and mode are captured now, so a mode switch during the request still files the
            // result under the mode that asked for it.
            int page = msgMode == ALL_MESSAGE ? nextAllPage : nextTeacherPage;
            int mode = msgMode;
            loading = true;
            ApiClient.getInstance().getQuestionStats(extraNum, startTime, page, 15, msgMode, new JsonCallback() {
                @Override
                public void onFailure(Throwable t, String desc) {
                    loading = false;
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (mMsgList == null) {
                        return;
                    }

                    loading = false;
                    List<ChatRecord> list = ChatRecord.parseListFromJSON(jsonObject.optJSONArray("list"));
                    if (mode == ALL_MESSAGE) {
                        nextAllPage++;
                    }
                    if (mode == TEACHER_MESSAGE) {
                        nextTeacherPage++;
                    }

                    // A page shorter than the 15 requested marks the end of history for that mode.
                    if (mode == ALL_MESSAGE && list.size() < 15) {
                        hasMoreAll = false;
                    }
                    if (mode == TEACHER_MESSAGE && list.size() < 15) {
                        hasMoreTeacher = false;
                    }
                    // The adapter attached when the response arrives is the one told about the
                    // insertion.
                    RecyclerView.Adapter adapter = mMsgList.getAdapter();
                    activity.runOnUiThread(() -> {
                        if (adapter == null || mMsgList == null) {
                            return;
                        }
                        if (mode == ALL_MESSAGE) {
                            messages.addAll(0, list);
                            // Walking backward and inserting at 0 keeps the teacher records in
                            // order: the page [a, T1, b, T2] puts T1 then T2 at the front of the
                            // teacher list.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                ChatRecord record = list.get(i);
                                if (record.identity == 1) {
                                    teacherMessages.add(0, record);
                                }
                            }
                        } else {
                            teacherMessages.addAll(0, list);
                        }
                        adapter.notifyItemRangeInserted(0, list.size());
                        // On the first page the list jumps to its bottom so the newest entries are
                        // in view.
                        if (page == 1 && adapter.getItemCount() > 0) {
                            mMsgList.scrollToPosition(adapter.getItemCount() - 1);
                        }

                    });
                }
            });
        }
    }

    /**
     * Uses the cached advisor when there is one. Otherwise it fetches it by the user's grade,
     * stores the JSON under "user_bind_advisor", and builds the adapters on the UI thread, since
     * both adapters need the advisor's nickname.
     */
    private void loadAdvisor() {
        Advisor advisor = AppContext.getAdvisor();
        if (advisor == null) {
            ApiClient.getInstance().getSeriesCourses(AppContext.getUser().grade, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    JSONObject advisorJson = jsonObject.optJSONObject("advisor");
                    SharedPrefsUtils.putString2("user_bind_advisor", advisorJson.toString());
                    Advisor advisor = Advisor.parseObjectFromJSON(advisorJson);
                    activity.runOnUiThread(() -> setupAdapters(advisor));
                }
            });
        } else {
            setupAdapters(advisor);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdapters(Advisor advisor) {
        // Returns when the view is gone or there is no advisor, which leaves both adapters null
        // and makes msgSwitchClicked do nothing.
        if (mMsgList == null || advisor == null) {
            return;
        }
        allAdapter = new ChatMessageAdapter(activity, messages, advisor.nickname);
        teacherAdapter = new ChatMessageAdapter(activity, teacherMessages, advisor.nickname);
        mMsgList.setAdapter(allAdapter);
        HistoryScrollListener onScrollListener = new HistoryScrollListener();
        mMsgList.addOnScrollListener(onScrollListener);
        // The first history page loads at once instead of waiting for a scroll to the top.
        onScrollListener.loadHistory();

        // Forwards touches to touchTarget and returns false, so the list still scrolls. DOWN
        // records y and falls through to forward. UP is forwarded only if the finger moved at most
        // 30 px: down at 100 and up at 125 is forwarded, up at 140 is not.
        mMsgList.setOnTouchListener(new View.OnTouchListener() {
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(currentY - lastY) <= 30) {
                            if (touchTarget != null) {
                                touchTarget.onTouchEvent(event);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastY = currentY;
                    default:
                        if (touchTarget != null) {
                            touchTarget.onTouchEvent(event);
                        }
                }
                return false;
            }
        });
    }

    private void joinGroup() {
        // topicId must parse as a long, and the join uses the client's current user.
        MimcChatClient.getInstance().getUser().joinUnlimitedGroup(Long.parseLong(topicId), null);
    }

    private void onTextClicked(View view) {
        activity.refreshPosition(0);
    }

    private void handleGroupMessage(final ChatPayload chatMessage) {
        try {
            new StringBuilder().append("-----> mimc onHandleGroupMessage chatMsg = ").append(chatMessage)
                    .append("，payload = ").append(new String(chatMessage.getPayload(), "utf-8"));
            // The payload is decoded with the platform default charset, the same way the filter
            // handlers decode it.
            JSONObject jsonObject = new JSONObject(new String(chatMessage.getPayload()));
            String mTopicId = jsonObject.optString("topicId");
            // Drops payloads for other topics; topicId must be set by this point.
            if (!topicId.equals(mTopicId)) {
                return;
            }

            if (!shouldFilter(chatMessage)) {
                messages.add(chatMessage);
                allAdapter.notifyDataSetChanged();
                int identity = jsonObject.optInt("identity", 0);
                if (identity == 1) {//老师
                    teacherMessages.add(chatMessage);
                    teacherAdapter.notifyItemInserted(teacherMessages.size() - 1);
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mMsgList.getLayoutManager();
                RecyclerView.Adapter shown = mMsgList.getAdapter();
                // After the append, a last visible position of count - 2 means the user was
                // viewing the previous last item. With 10 items and last visible 8, it scrolls to
                // 9; otherwise the tip is shown.
                if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == shown.getItemCount() - 2) {
                    mMsgList.smoothScrollToPosition(shown.getItemCount() - 1);
                    mMsgArriveTip.setVisibility(View.GONE);
                } else {
                    mMsgArriveTip.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These two argument keys are read back in onActivityCreated.
     */
    public static XiaoMiChatroomFragment newInstance(String topicId, int num) {
        XiaoMiChatroomFragment fragment = new XiaoMiChatroomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", topicId);
        bundle.putInt("extra_num", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a JSON payload with the keys incoming messages are read by, with identity 0 and a
     * "time" that handleRevert later matches against revertSeq. It sends the payload to the group,
     * then reports the text and time to the server, ignoring failure. Nothing is added to messages
     * here.
     */
    public void sendChatMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (userMuted || adminMuted) {
            ToastUtils.showToast("当前为禁言状态");
            return;
        }
        JSONObject msgObject = new JSONObject();
        long time = new java.util.Date().getTime();
        try {
            msgObject.put("content", msg);
            msgObject.put("time", time);
            msgObject.put("userId", AppContext.getCurrentUserId());
            msgObject.put("nickname", AppContext.getUser().nickname);
            msgObject.put("avatar", AppContext.getUser().avatar);
            msgObject.put("identity", 0);
            msgObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder().append("-----> mimc sendChatMsg msgObject = ").append(msgObject.toString());
        // Without a topic the message is built but neither sent nor reported.
        if (TextUtils.isEmpty(topicId)) return;
        mimcManager.sendMessage(Long.parseLong(topicId), msgObject.toString().getBytes(), "json", true);
        ApiClient.getInstance().createOrder(0, msg, extraNum, String.valueOf(time), new JsonCallback() {
            @Override
            public void onFailure(Throwable t, String desc) {

            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_live_chatroom, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            topicId = getArguments().getString("extra_id");
            // Falls back to 100001 when the arguments lack "extra_num".
            extraNum = getArguments().getInt("extra_num", 100001);
        }
        startTime = DateUtils.formatDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");

        // The listener is registered only when login returns a user.
        mimcUser = MimcChatClient.getInstance().login(AppContext.userId);
        if (mimcUser != null) {
            mimcUser.login();
            MimcChatClient.getInstance().setListener(this);
        }

        mText.setOnClickListener(this::onTextClicked);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        mMsgList.setLayoutManager(linearLayoutManager);
        // Lists are created here; their adapters come later from loadAdvisor.
        messages = new ArrayList<>();
        teacherMessages = new ArrayList<>();

        loadAdvisor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs out only if the client's current user is still the one this fragment logged in,
        // leaving a user replaced by a later login alone.
        if (mimcUser != null && mimcUser == MimcChatClient.getInstance().getUser()) {
            mimcUser.logout();
        }
        // Unbinding nulls the view fields; the async callbacks check mMsgList for null before
        // using views.
        unbinder.unbind();
    }

    @OnClick(R.id.quick_msg)
    void quickMsgBtnClicked() {
        // Toggles the quick-message panel and swaps the button icon to match.
        if (mQuickMsgLay.getVisibility() == View.VISIBLE) {
            hideQuickMsg();
        } else {
            mQuickMsgLay.setVisibility(View.VISIBLE);
            mQuickMsg.setImageResource(R.drawable.ic_quick_msg_2);
        }
    }

    @OnClick({R.id.quick_msg_1, R.id.quick_msg_2, R.id.quick_msg_3, R.id.quick_msg_4, R.id.quick_msg_5, R.id.quick_msg_6})
    void quickMsgClicked(TextView textView) {
        // Sends the preset's label text through the same mute and topic checks, then closes the
        // panel.
        sendChatMsg(textView.getText().toString());
        hideQuickMsg();
    }

    public void hideQuickMsg() {
        // After unbinding, mQuickMsg is null, so this returns without touching views.
        if (mQuickMsg == null) {
            return;
        }
        mQuickMsgLay.setVisibility(View.GONE);
        mQuickMsg.setImageResource(R.drawable.ic_quick_msg);
    }

    public void setTouchTarget(View view) {
        this.touchTarget = view;
    }

    @OnClick(R.id.msg_switch)
    void msgSwitchClicked() {
        if (allAdapter == null || teacherAdapter == null) {
            return;
        }
        // Switches between the two lists by swapping the adapter, jumps to the newest item, and
        // updates the icon and toast to the new mode.
        msgMode = 1 - msgMode;
        if (msgMode == ALL_MESSAGE) {
            mMsgList.setAdapter(allAdapter);
            if (allAdapter.getItemCount() > 0) {
                mMsgList.scrollToPosition(allAdapter.getItemCount() - 1);
            }
            mMsgSwitch.setImageResource(R.drawable.live_all_bg_2);
            ToastUtils.showToast("查看全部发言");
        } else {
            mMsgList.setAdapter(teacherAdapter);
            if (teacherAdapter.getItemCount() > 0) {
                mMsgList.scrollToPosition(teacherAdapter.getItemCount() - 1);
            }
            mMsgSwitch.setImageResource(R.drawable.live_all_bg_1);
            ToastUtils.showToast("只看老师发言");
        }
    }

    @OnClick(R.id.msg_arrive_tip)
    void msgArriveTipClick() {
        if (mMsgList != null && allAdapter != null) {
            mMsgArriveTip.setVisibility(View.GONE);
            // Always scrolls to the end of the "all" list.
            mMsgList.smoothScrollToPosition(allAdapter.getItemCount() - 1);
        }
    }
}
