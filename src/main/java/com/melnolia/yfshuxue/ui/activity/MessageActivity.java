package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Message;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import notification.NotificationHelper;
import com.melnolia.yfshuxue.ui.fragment.MessageFragment;

import org.json.JSONObject;

/**
 * 消息中心
 */

public class MessageActivity extends BaseActivity {

    private MessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);

        // Read before the reset, so the mark-read request below is sent only if something was
        // unread.
        int noReadCount = SharedPrefsUtils.getInt("sp_no_message_read_count");
        // The local count is zeroed before the server confirms. onError does nothing, so a failed
        // request still leaves it at 0.
        SharedPrefsUtils.putInt("sp_no_message_read_count", 0);
        //清除推送
        NotificationHelper.cancel(NotificationHelper.MESSAGE_ID);

        initViews();

        //如果有未读的消息，标记为已读
        if (noReadCount > 0) {
            ApiClient.getInstance().markAllRead(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    LogUtils.debug("====>aaa");
                    // AppContext.currentUser must be non-null when this callback runs.
                    AppContext.currentUser.noReadCount = 0;
                }

                @Override
                public void onError(Throwable error, String msg) {
                }
            });


        }
    }

    private void initViews() {
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText("消息");

        if (fragment == null) {
            fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        }
        if (fragment == null) {
            fragment = new MessageFragment();
        }
        // With a message, the fragment gets it under the same extra_parcel key and auto refresh is
        // turned off. Without one, auto refresh is turned on.
        Message message = getIntent().getParcelableExtra("extra_parcel");
        if (message != null) {
            Bundle args = new Bundle();
            args.putParcelable("extra_parcel", message);
            fragment.setArguments(args);
            fragment.autoRefresh = false;
        }else {
            fragment.autoRefresh = true;
        }

        if (getSupportFragmentManager().findFragmentById(R.id.body_fragment) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.body_fragment, fragment);
            ft.commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void startWithMessage(Context context, Message message) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("extra_parcel", message);
        context.startActivity(intent);
    }

    /**
     * Null until onCreate has run initViews.
     */
    public MessageFragment getFragment() {
        return fragment;
    }
}
