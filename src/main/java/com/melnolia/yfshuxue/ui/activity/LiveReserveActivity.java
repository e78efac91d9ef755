/*
 * Shows a confirmation screen for reserving a live session and submits the reservation. onCreate
 * binds the views and reads the Live parcel and teacher name from the launching intent. It then
 * fills in the title, start time, teacher and an account label. The reserve button logs an event
 * and calls the API; on success it posts a MessageEvent and closes the screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveReserveActivity extends BaseActivity {


    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.title)
    TextView mLiveTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.teacher)
    TextView mTeacherName;
    @BindView(R.id.account)
    TextView mAccount;

    /**
     * Filled by getData from the extra_parcel intent extra, and null if the launching intent lacks
     * it.
     */
    private Live live;
    private String teacherName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the annotated views in the
        // content just set. getData must come before showReserveInfo, which reads live.
        setContentView(R.layout.activity_reserve_live);
        ButterKnife.bind(this);
        getData();
        showReserveInfo();

    }


    private void getData() {
        Intent intent = getIntent();
        live = intent.getParcelableExtra("extra_parcel");
        teacherName = intent.getStringExtra("extra_name");
    }


    private void showReserveInfo() {

        ApiClient.getInstance().logEvent("page_live_reserve", "liveId", live.liveId);
        mTitleTxt.setText("确认预约");
        mLiveTitle.setText(live.title);
        mTime.setText(DateUtils.formatDate(live.startTime, "M月d日 HH:mm"));
        mTeacherName.setText(teacherName);
        // The account label falls back from nickname to phone to userId, using the first non-empty
        // value.
        String account = AppContext.getUser().nickname;
        if (TextUtils.isEmpty(account)) {
            account = AppContext.getUser().phone;
        }
        if (TextUtils.isEmpty(account)) {
            account = AppContext.getUser().userId;
        }
        mAccount.setText(String.valueOf(account));
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.btn_reserve)
    public void onBtnReserveClicked() {
        if (live == null) {
            return;
        }
        ApiClient.getInstance().logEvent("event_live_reserve", "liveId", live.liveId);
        // Only onSuccess is overridden here, so this code closes the screen only after a
        // successful response, and it posts the event before finish().
        ApiClient.getInstance().getLikeStatus(live.liveId, null, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                EventBus.getDefault().post(new MessageEvent("SHOW_LIVE_RESERVE_WINDOW", null));
                LiveReserveActivity.this.finish();
            }
        });


    }

}
