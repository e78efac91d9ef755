/*
 * Shows one course passed in the intent under "extra_parcel", with its poster, title, viewer count
 * and HTML detail, then asks the server for the course's lessons and plays the first lesson's
 * video. Both loads run in onResume, so they repeat each time the screen comes back to the
 * foreground, and onPause releases all videos. loadCourse must run first, because loadVideo reads
 * course.courseId from the course it sets.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.bean.Course;
import com.melnolia.yfshuxue.bean.CourseHour;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFVideoPlayerStandard;

import java.util.ArrayList;

import org.json.JSONObject;

public class PublicCourseDetailActivity extends BaseActivity {

    private YFVideoPlayerStandard videoPlayer;
    private TextView courseName;
    private TextView buyCount;
    private WebView detailWeb;

    private Course course;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_course_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCourse();
        loadVideo();
    }

    private void loadCourse() {
        course = getIntent().getParcelableExtra("extra_parcel");
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.course_detail);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        videoPlayer = findViewById(R.id.video_player);
        courseName = findViewById(R.id.course_name);
        buyCount = findViewById(R.id.buy_count);
        detailWeb = findViewById(R.id.detail);

        ToastUtils.loadImage(course.poster, videoPlayer.thumbView, R.mipmap.def_loading_img);
        courseName.setText(course.title);
        // has_see is a format string, and showBuyerCount fills its placeholder.
        buyCount.setText(mResources.getString(R.string.has_see, course.showBuyerCount));
        // The HTML is passed as plain UTF-8 text so that characters such as '#' and '%' are kept.
        detailWeb.loadDataWithBaseURL(null, course.detail, "text/html", "UTF-8", null);
    }

    private void loadVideo() {
        ApiClient.getInstance().getCourseDetail(course.courseId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only the first lesson is used. An empty list or an empty videoUrl leaves the
                // player without a source and shows no message.
                ArrayList<CourseHour> list = CourseHour.parseListFromJSON(jsonObject.optJSONArray("courseHours"));
                if(list.size() > 0) {
                    final String url = list.get(0).videoUrl;
                    if(!TextUtils.isEmpty(url))  {
                        // setUp is posted to the AppContext handler instead of being run inside
                        // the response callback.
                        AppContext.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                videoPlayer.setUp(url, "", Jzvd.SCREEN_NORMAL);
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                ToastUtils.showToast("加载视频失败");
            }
        });
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onClickBackBtnEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the screen leaves the foreground. onResume then
        // sets the player up again from a fresh request.
        Jzvd.releaseAllVideos();
    }
}
