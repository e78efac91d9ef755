/*
 * Builds the study home screen: a banner carousel plus one of two layouts chosen from the user's
 * grade. onActivityCreated registers with EventBus, loads banners, then calls refreshGradeLayout.
 * For grade 9 or below it shows the junior layout, the topic live lesson and themes; otherwise it
 * shows the senior layout with course videos. Each loader applies its ApiClient result on the UI
 * thread and skips it if the views were already unbound. An "update_user_info" event with a
 * changed grade or textbook version rebuilds the layout, and banner autoplay follows onStart and
 * onStop.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LessonAdapter;
import com.melnolia.yfshuxue.bean.BannerInfo;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.CourseVideoActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LiveListActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.JsonUtils;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;
import com.melnolia.yfshuxue.widget.BannerAnimator;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.mBanner)
    XBanner mBanner;

    @BindView(R.id.mThemes)
    YFRecyclerView mThemes;

    @BindView(R.id.mJuniorLay)
    ConstraintLayout mJuniorLay;
    @BindView(R.id.mSeniorLay)
    ConstraintLayout mSeniorLay;

    @BindView(R.id.mTopicLessonTitle)
    TextView mTopicLessonTitle;
    @BindView(R.id.mTopicLessonTime)
    TextView mTopicLessonTime;

    /**
     * Set by loadTopicLesson and null until a live arrives; the topic click does nothing while it
     * is null.
     */
    private Live liveLesson;
    private LessonAdapter themeAdapter;
    private LessonAdapter courseAdapter;

    /**
     * Values taken when the fragment is built; updateUserInfo compares new values against them to
     * detect a change.
     */
    private int grade = AppContext.getUser().grade;
    private String textbookVersion = AppContext.getUser().textbookVersion;

    private void loadBanners() {
        // 加载轮播图
        ApiClient.getInstance().getBanners(new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(final JSONObject json) {
                // Parsing happens on the callback's thread; only the view work is posted to the UI
                // thread.
                final List<BannerInfo> banners = BannerInfo.parseListFromJSON(JsonUtils.parseJsonArray(json.optString("banners")));
                activity.runOnUiThread(() -> {

                    // unbind nulls mBanner in onDestroyView, so a response that arrives later is
                    // dropped.
                    if (mBanner == null) {
                        return;
                    }

                    mBanner.setBannerData(R.layout.item_banner_study, banners);
                    mBanner.loadImage(new BannerAnimator());
                    mBanner.setPageTransformer(Transformer.Default);
                    mBanner.setOnItemClickListener((banner, model, view, position) -> {
                        BannerInfo info = (BannerInfo) model;
                        // Banners without appTarget are not clickable: nothing is logged and
                        // nothing opens.
                        if (TextUtils.isEmpty(info.appTarget)) {
                            return;
                        }

                        ApiClient.getInstance().logEvent(
                                "event_banner_click",
                                new Object[]{"url", info.image}
                        );

                        DeepLinkRouter.openUrl(info.appTarget, activity, true);
                    });
                });
            }
        });
    }

    private void loadThemes() {
        // Reads textbook version and grade fresh from AppContext, not from the fields.
        ApiClient.getInstance().getThemes(AppContext.getUser().textbookVersion, AppContext.getUser().grade, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject json) {
                JSONArray list = json.optJSONArray("themes");
                List<JSONObject> jsonObjects = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    jsonObjects.add(list.optJSONObject(i));
                }
                activity.runOnUiThread(() -> {
                    if (mThemes == null) {
                        return;
                    }

                    themeAdapter = new LessonAdapter(activity, jsonObjects, 1);
                    mThemes.setLinearLayout(1, false);
                    mThemes.setNestedScrollingEnabled(false);
                    mThemes.setHasFixedSize(true);
                    mThemes.setAdapter(themeAdapter);
                });
            }
        });
    }

    private void loadTopicLesson() {
        // Grade 10 and above give category 2 and lower grades give 1; for example, grade 9 gives 1
        // and grade 10 gives 2.
        int category = AppContext.getUser().grade > 9 ? 2 : 1;
        ApiClient.getInstance().getTopicLive(category, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject json) {
                liveLesson = Live.parseObjectFromJSON(json.optJSONObject("live"));
                // The field is overwritten with null first, so the old lesson text stays visible
                // while its click is disabled.
                if (liveLesson == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // mTopicLessonTime is nulled together with the title by unbind, so one check
                    // covers both.
                    if (mTopicLessonTitle == null) {
                        return;
                    }

                    mTopicLessonTitle.setText(liveLesson.title);
                    mTopicLessonTime.setText(DateUtils.format(liveLesson.startTime, "M月d日 HH:mm"));
                });
            }
        });
    }

    private void loadCourseVideos() {
        ApiClient.getInstance().getCourseVideos(0, 51, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject json) {
                List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("videoList"));

                activity.runOnUiThread(() -> {
                    if (mThemes == null) {
                        return;
                    }

                    courseAdapter = new LessonAdapter(activity, list, 2);
                    // mThemes is shared with loadThemes, and this replaces its layout manager and
                    // adapter, so the loader that finishes last owns the list.
                    mThemes.setLayoutManager(new CourseLayoutManager(StudyFragment.this, activity));
                    mThemes.setNestedScrollingEnabled(false);
                    mThemes.setHasFixedSize(true);

                    // Inflated with mThemes for layout parameters but not attached, so the adapter
                    // can add it itself.
                    View header = inflater.inflate(R.layout.header_study_course_list, mThemes, false);
                    courseAdapter.setHeaderAndFooter(null, header);
                    mThemes.setAdapter(courseAdapter);
                });
            }
        });
    }

    private void refreshGradeLayout() {
        int category = AppContext.getUser().grade > 9 ? 2 : 1;
        textbookVersion = AppContext.getUser().textbookVersion;
        // Exactly one of the two layouts is visible, chosen by the same grade rule as
        // loadTopicLesson.
        mJuniorLay.setVisibility(category == 1 ? View.VISIBLE : View.GONE);
        mSeniorLay.setVisibility(category == 1 ? View.GONE : View.VISIBLE);

        if (category == 1) {
            loadTopicLesson();
            loadThemes();
        } else {
            loadCourseVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the loaders check; the EventBus unregister pairs
        // with the register in onActivityCreated.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.onFragmentResumed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started and is stopped in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @OnClick({R.id.mJuniorDailyPracticeBtn, R.id.mSeniorDailyPracticeLay})
    void onEntranceDailyPracticeClicked() {
        DailyPracticeListActivity.start(activity);
    }

    @OnClick(R.id.mSeniorDailyPracticeBtn)
    void onEntranceFreeCourseClicked() {
        CourseVideoActivity.start(activity, null);
    }

    @OnClick(R.id.mTopicLessonLay)
    void onTopicLessonLayClicked() {
        // Repeated fast taps are ignored, and the tap does nothing until loadTopicLesson has
        // stored a live.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (liveLesson == null) {
            return;
        }

        LiveDetailActivity.start(activity, liveLesson.liveId);
    }

    @OnClick(R.id.mTopicLessonMoreBtn)
    void onTopicLessonMoreClicked() {
        LiveListActivity.start(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent messageEvent) {
        if ("update_user_info".equals(messageEvent.getType())) {
            int grade = AppContext.getUser().grade;
            String textbookVersion = AppContext.getUser().textbookVersion;
            // Example: the stored grade is 8 and the new grade is 10, so the fields update and the
            // senior layout with course videos replaces the junior one.
            if (grade != this.grade || !textbookVersion.equals(this.textbookVersion)) {
                this.grade = grade;
                this.textbookVersion = textbookVersion;
                refreshGradeLayout();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        loadBanners();

        refreshGradeLayout();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}
