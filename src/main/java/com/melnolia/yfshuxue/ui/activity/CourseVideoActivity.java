/*
 * Shows the course videos for one page title passed in the starting intent. onCreate reads the
 * title and calls getData, which shows a loading dialog and requests videos for the current user's
 * textbook version and grade. The callback parses the "videos" array and posts the result to the
 * UI thread, where showVideos dismisses the dialog, sets the title, logs a page event and shows
 * either an empty-state layout or a vertical list with a footer. Jzvd's pause and release calls
 * are tied to onPause and onDestroy.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.CourseVideoAdapter;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class CourseVideoActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView mTitleTxt;
    @BindView(R.id.themes)
    YFRecyclerView mThemes;
    @BindView(R.id.layout_empty)
    ViewGroup mEmptyLay;

    private String pageTitle;
    private CourseVideoAdapter adapter;

    /**
     * The title travels under "extra_page_title"; it becomes both the page heading and a request
     * parameter.
     */
    public static void start(Context context, String pageTitle) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra("extra_page_title", pageTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video);
        ButterKnife.bind(this);

        pageTitle = getIntent().getStringExtra("extra_page_title");
        getData();
    }

    private void getData() {
        showLoadingDialog();
        ApiClient.getInstance().submitAnswer(AppContext.getUser().textbookVersion, AppContext.getUser().grade, pageTitle, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Parsing runs on the callback's thread; only the view work is posted to the UI
                // thread.
                List<CourseVideo> data = CourseVideo.parseListFromJSON(object.optJSONArray("videos"));
                runOnUiThread(() -> onVideosLoaded(data));
            }

            private void onVideosLoaded(List<CourseVideo> data) {
                showVideos(data);
            }
        });
    }

    private void showVideos(List<CourseVideo> list) {
        dismissLoadingDialog();
        mTitleTxt.setText(pageTitle);
        ApiClient.getInstance().logEvent("page_course", "themeSecond", pageTitle);
        // An empty list inflates the empty-state view straight into mEmptyLay (attachToRoot true)
        // and leaves the list unset.
        if (list.size() == 0) {
            mEmptyLay.setVisibility(View.VISIBLE);
            mInflater.inflate(R.layout.view_youzhi_class_empty, mEmptyLay, true);
        } else {
            // Once created, the adapter is reused, and it keeps the list it was first built with.
            if (adapter == null) {
                adapter = new CourseVideoAdapter(this, list);
            }
            mThemes.setLinearLayout(LinearLayoutManager.VERTICAL, false);
            // attachToRoot is false because the footer is handed to the adapter rather than added
            // to mThemes; the header slot is left null.
            View footer = mInflater.inflate(R.layout.view_course_list_footer, mThemes, false);
            adapter.setHeaderFooter(null, footer);
            mThemes.setAdapter(adapter);
        }
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // When AppUtils.backPress returns true the press stops here, and super.onBackPressed,
        // which would finish the activity, is skipped.
        if (AppUtils.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
