/*
 * Runs a group chat panel on the StarRTC group manager, using the group id and room number read
 * from the fragment arguments. onActivityCreated registers for group events, adds the current user
 * to the group, and wires the input box and the message list. Outgoing text goes to the app server
 * through ApiClient and to the group through sendMessage, then is appended locally. Incoming
 * messages reach onEvent, which keeps only this group's messages, applies mute and revoke control
 * messages, and appends the rest. One RecyclerView shows either the full list or the identity-1
 * subset, and the muted flags set by control messages block sending.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.api.XHGroupManager;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.ChatMessageAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import im.event.core.EventCenter;
import im.event.core.EventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StarrtcChatroomFragment extends BaseFragment implements EventListener {

    private Unbinder unbinder;

    private String groupId;
    private int roomNum;//房间号
    private XHGroupManager groupManager;

    /**
     * Backing list of messageAdapter: every displayed message in arrival order, including ones
     * this user sent.
     */
    private List<XHIMMessage> messages;
    private ChatMessageAdapter messageAdapter;

    /**
     * Backing list of teacherAdapter, holding the same objects as messages, so a revoke has to
     * remove the item from both lists.
     */
    private List<XHIMMessage> teacherMessages;
    private ChatMessageAdapter teacherAdapter;

    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mMsgList)
    YFRecyclerView mMsgList;
    @BindView(R.id.mMsgSwitch)
    ImageView mMsgSwitch;

    /**
     * Set by a mute control message naming the current user; specialUserMuted is set by one naming
     * user "100167". Either flag blocks sendTextMessage.
     */
    private boolean muted = false;
    private boolean specialUserMuted = false;

    private void registerEventListeners() {
        EventCenter.addListener("AEVENT_GROUP_REV_MSG", this);
        EventCenter.addListener("AEVENT_GROUP_GOT_MEMBER_LIST",this);
    }

    /**
     * Adds the current user's id, as a string, to groupId. It depends on groupManager and groupId
     * already being set in onActivityCreated.
     */
    private void addSelfToGroup(){
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add(String.valueOf(AppContext.getCurrentUserId()));
        groupManager.addGroupMembers(groupId, stringList, new IXHResultCallback() {
            @Override
            public void success(final Object data) {
                String logStr = "====>"+data.toString();
            }

            @Override
            public void failed(String errMsg) {
                String logStr = "====>"+errMsg;
            }
        });
    }

    private void unregisterEventListeners() {
        EventCenter.removeListener("AEVENT_GROUP_REV_MSG", this);
        EventCenter.removeListener("AEVENT_GROUP_GOT_MEMBER_LIST",this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The room number defaults to 100001 when the key is missing. With no arguments at all,
        // groupId stays null and roomNum stays 0.
        if (getArguments() != null) {
            groupId = getArguments().getString("extra_id");
            roomNum = getArguments().getInt("extra_num", 100001);
        }

        // groupManager has to be assigned before addSelfToGroup and before any send or event
        // handling uses it.
        groupManager = XHClient.getInstance().getGroupManager();
        registerEventListeners();
        addSelfToGroup();

        mEditText.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN sends, so the key-up of the same Enter press does not send a second
            // time. Returning true keeps Enter out of the text.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                sendTextMessage();

                return true;
            }
            return false;
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mMsgList.setLayoutManager(layoutManager);

        messages = new ArrayList<>();
        teacherMessages = new ArrayList<>();
        messageAdapter = new ChatMessageAdapter(activity, messages, null);
        teacherAdapter = new ChatMessageAdapter(activity, teacherMessages, null);
        mMsgList.setAdapter(messageAdapter);

        // Forwards list touches to touchTarget. A release is forwarded only when the finger moved
        // 30 px or less vertically since the press. For example, a press at y=100 and a release at
        // y=125 is forwarded, but a release at y=140 is treated as a scroll and is not.
        mMsgList.setOnTouchListener(new View.OnTouchListener() {
            float lastTouchY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y_move = event.getY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        lastTouchY = y_move;
                        if(touchTarget != null){
                            touchTarget.onTouchEvent(event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        if(Math.abs(y_move - lastTouchY) <= 30){
                            if(touchTarget != null){
                                touchTarget.onTouchEvent(event);
                            }
                        }
                        break;
                    }
                    default:{
                        if(touchTarget != null){
                            touchTarget.onTouchEvent(event);
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the list, so scrolling still works while
                // events are mirrored.
                return false;
            }
        });
    }

    /**
     * The view that receives copies of list touches; while it is null nothing is forwarded.
     */
    private View touchTarget;
    public void setTouchTarget(View touchTarget) {
        this.touchTarget = touchTarget;
    }

    /**
     * 发文本消息
     */
    private void sendTextMessage() {
        String content = mEditText.getText().toString();
        // The empty check comes before the mute check, so empty input never shows the mute toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (muted || specialUserMuted) {
            ToastUtils.show("当前为禁言状态");
            return;
        }

        // The input is cleared only after both checks pass, so a muted user keeps the typed text.
        mEditText.setText("");

        ApiClient.getInstance().sendChatMessage(0, content, roomNum,
                new JsonCallback() {
                    @Override
                    public void handleAPIFailureMessage(Throwable e, String message) {
                    }
                });

        // The payload carries sender details with identity 0. If building it throws, the message
        // is still sent with whatever fields were added.
        JSONObject data = new JSONObject();
        try {
            data.put("content", content);
            data.put("userId", AppContext.getCurrentUserId());
            data.put("nickname", AppContext.getUser().nickname);
            data.put("avatar", AppContext.getUser().avatar);
            data.put("identity",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sendMessage returns the message object that is then shown locally in the main list only.
        XHIMMessage xhBaseIMMessage = groupManager.sendMessage(groupId, new ArrayList<>(), data.toString(), null);

        messages.add(xhBaseIMMessage);
        messageAdapter.notifyDataSetChanged();
        mMsgList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * 0 shows messageAdapter and 1 shows teacherAdapter; the value is flipped by msgSwitchClicked.
     */
    private int currentTab = 0;
    @OnClick(R.id.mMsgSwitch)
    void msgSwitchClicked() {
        // 1 - x toggles between 0 and 1.
        currentTab = 1 - currentTab;
        if (currentTab == 0) {
            mMsgList.setAdapter(messageAdapter);
            // Scrolling is skipped on an empty list because the last position would be -1.
            if (messageAdapter.getItemCount() > 0) {
                mMsgList.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
            mMsgSwitch.setImageResource(R.mipmap.icon_envelope_open_o);
        } else {
            mMsgList.setAdapter(teacherAdapter);
            if (teacherAdapter.getItemCount() > 0) {
                mMsgList.scrollToPosition(teacherAdapter.getItemCount() - 1);
            }
            mMsgSwitch.setImageResource(R.mipmap.icon_envelope_o);
        }
    }

    /**
     * The argument keys set here are the ones onActivityCreated reads back.
     */
    public static StarrtcChatroomFragment newInstance(String groupId, int roomNum) {

        Bundle bundle = new Bundle();
        bundle.putString("extra_id", groupId);
        bundle.putInt("extra_num", roomNum);
        StarrtcChatroomFragment fragment = new StarrtcChatroomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_starrtc_chatroom, container, false);
        // The unbinder is released in onDestroyView, after which the bound view fields are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before unbinding, so no later event reaches the cleared views.
        unregisterEventListeners();
        unbinder.unbind();
    }

    @Override
    public void onEvent(String type, boolean flag, Object data){
        // Member-list events also arrive here and are dropped.
        if (!"AEVENT_GROUP_REV_MSG".equals(type)) {
            return;
        }
        XHIMMessage message = (XHIMMessage)data;
        // Messages for other groups are ignored.
        if(!message.targetId.equals(groupId)){
            return;
        }

        // 禁言消息
        if (handleMuteMessage(message)) {
            return;
        }

        // 撤销聊天消息
        if (handleRevertMessage(message)) {
            return;
        }

        messages.add(message);
        messageAdapter.notifyDataSetChanged();

        // 老师列表过滤
        try {
            JSONObject jsonObject = new JSONObject(message.contentData);
            // A missing identity counts as 0. If the content is not JSON, the catch leaves the
            // message in the main list only.
            int identity = jsonObject.optInt("identity", 0);
            if (identity == 1) {
                teacherMessages.add(message);
                teacherAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
        }

        // Scrolls the list for the current tab. For example, on tab 1 with no teacher messages,
        // lastPosition is -1 and there is no scroll.
        int lastPosition = (currentTab == 0 ? messageAdapter : teacherAdapter).getItemCount() - 1;
        if (lastPosition >= 0) {
            mMsgList.smoothScrollToPosition(lastPosition);
        }
    }

    /**
     * Returns true for any JSON payload with revertSeq. It removes the first message whose sender
     * is userId and whose time equals revertSeq.
     */
    private boolean handleRevertMessage(XHIMMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.contentData);
            if (!jsonObject.has("revertSeq")) {
                return false;
            }

            long revertSeq = jsonObject.optLong("revertSeq");
            String userId = jsonObject.optString("userId");
            Iterator<XHIMMessage> iterator = messages.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                XHIMMessage msg = iterator.next();
                // Example: revertSeq 1700 and userId "42" remove the message from "42" with time
                // 1700.
                if (msg.fromId.equals(userId) && msg.time == revertSeq) {
                    iterator.remove();
                    // index counts the items already passed, so it equals the removed item's
                    // adapter position.
                    messageAdapter.notifyItemRemoved(index);
                    if (teacherMessages.remove(msg)) {
                        teacherAdapter.notifyDataSetChanged();
                    }
                    return true;
                }

                index++;
            }
            // A revoke with no matching message is still consumed, so it never shows as chat.
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean handleMuteMessage(XHIMMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.contentData);
            if (!jsonObject.has("mute")) {
                return false;
            }

            boolean mute = jsonObject.optBoolean("mute", false);
            String userId = jsonObject.optString("userId");
            // A missing userId gives "", which matches neither branch.
            if ((AppContext.getCurrentUserId()).equals(userId)) {
                muted = mute;
                return true;
            } else if ("100167".equals(userId)) {
                specialUserMuted = mute;
                return true;
            }
        } catch (JSONException e) {
        }

        // A mute payload for any other user returns false and goes on to the revoke check and then
        // into the chat list.
        return false;
    }
}
