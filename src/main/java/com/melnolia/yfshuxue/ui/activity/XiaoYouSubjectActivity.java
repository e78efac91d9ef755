/*
 * Shows one of nine images chosen at random. On a button tap it loads recommended subjects from
 * the server and opens OldSubjectActivity with them, the value 11 and a fixed title.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class XiaoYouSubjectActivity extends BaseActivity {

    @BindView(R.id.xiaoyou_word) ImageView mXiaoyouWord;

    /**
     * These values are passed to setImageResource as drawable resource ids. The array must keep
     * exactly nine entries, because the index comes from nextInt(9), which gives 0 to 8.
     */
    int[] wordImageIds = new int[]{2131493035, 2131493036,
            2131493037, 2131493038, 2131493039,
            2131493040, 2131493041, 2131493042,
            2131493043};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoyou_subject);
        ButterKnife.bind(this);

        Random r = new Random();
        int idx = r.nextInt(9);

        mXiaoyouWord.setImageResource(wordImageIds[idx]);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, XiaoYouSubjectActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.subject_button)
    public void onViewClicked() {
        showLoading();
        // Only success is handled here. The loading indicator is hidden on the UI thread, then the
        // event is logged and the next screen opens.
        ApiClient.getInstance().getXiaoYouSubjects(new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                runOnUiThread(() -> hideLoading());
                AnalyticsHelper.onEvent(XiaoYouSubjectActivity.this, "xiaoyouSubject");
                // Subjects are parsed from the response's "subjects" array.
                ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("subjects"));
                OldSubjectActivity.start(XiaoYouSubjectActivity.this, subjects, 11, "小优智能推题");
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        this.goBack();
    }
}
