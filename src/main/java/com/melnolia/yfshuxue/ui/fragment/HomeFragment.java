/*
 * Fills the home tab's header from three independent server requests and drives the info-stream
 * list below it through an InfoStreamLoader. initAdapter creates the loader and adapter, binds the
 * header fields to the inflated header, then starts every header load. Each response is applied on
 * the UI thread. The shared answered flag, written by the daily-practice response, controls the
 * start button, and EventBus messages rerun individual loads. The live card asks for itself again
 * at local midnight through its countdown.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppPaths;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.gyf.immersionbar.ImmersionBar;
import com.stx.xhb.androidx.XBanner;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.InfoStreamAdapter;
import com.melnolia.yfshuxue.bean.BannerInfo;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeRankingActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.ui.dialog.GradeVersionDialogFragment;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.JsonUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.BannerImageLoader;
import com.melnolia.yfshuxue.widget.CountTimeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.loader.InfoStreamLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.stx.xhb.androidx.transformers.Transformer;

/**
 * Home tab: a header with banners, today's daily practice and the newest live class sits above an
 * info-stream list. Header views are bound in initAdapter, and unbind() nulls them in onDestroyView,
 * so every async callback must expect null views.
 */
public class HomeFragment extends BaseFragment2 {

    /**
     * Returned by the header bind in initAdapter and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Starts true, so the start button does nothing until a daily-practice response reports no
     * answer; written by loadDailyPractice's callback and read by onMBtnStartPracticeClicked.
     */
    private boolean answered = true;

    /**
     * These fields live in the header layout, not the fragment's root view, and stay null until
     * initAdapter binds them.
     */
    @BindView(R.id.banner) XBanner mBanner;
    @BindView(R.id.today_title) TextView mTodayTitle;
    @BindView(R.id.today_section) TextView mTodaySection;
    @BindView(R.id.btn_start_practice) TextView mBtnStartPractice;
    @BindView(R.id.daily_practice_lay) View mDailyPracticeLay;
    @BindView(R.id.lay_live_new) View mLiveNewLay;
    @BindView(R.id.live_new_title) TextView mLiveNewTitle;
    @BindView(R.id.live_new_time) TextView mLiveNewTime;
    @BindView(R.id.live_tip) TextView mLiveTip;
    @BindView(R.id.info_stream_tip) View mInfoStreamTip;
    @BindView(R.id.difficulty) TextView mDifficulty;
    @BindView(R.id.estimate_time) TextView mEstimateTime;
    @BindView(R.id.practice_finished_number) TextView mPracticeFinishedNumber;
    @BindView(R.id.count_time) CountTimeView mCountTime;

    /**
     * Created in initAdapter; loadData and onPullRefresh assume it already exists.
     */
    private InfoStreamLoader presenter;

    /**
     * Requests the banner list and installs it in the header carousel; the item click handler logs
     * the click and routes to each banner's appTarget.
     */
    private void loadBanners() {
        ApiClient.getInstance().getCurrentUser(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                activity.dismissLoadingDialog();
                // Parsing runs on the callback's thread; only the view work below is posted to the
                // UI thread.
                final List<BannerInfo> banners = BannerInfo.parseListFromJSON(JsonUtils.parseJsonArray(response.optString("banners")));
                activity.runOnUiThread(() -> {
                    if (mBanner == null) {
                        return;
                    }
                    mBanner.setBannerData(R.layout.xbanner_item_layout, banners);
                    mBanner.loadImage(new BannerImageLoader());
                    mBanner.setPageTransformer(Transformer.Default);
                    mBanner.setOnItemClickListener((banner, model, view, position) -> {
                        BannerInfo banner1 = (BannerInfo)model;
                        // A banner with an empty appTarget is not clickable: no event is logged
                        // and nothing opens.
                        if (TextUtils.isEmpty(banner1.appTarget)) {
                            return;
                        }
                        ApiClient.getInstance().logEvent("event_banner_click",
                            "url", banner1.image, "grade", AppContext.getUser().grade,
                            "page", "home", "position", position);
                        DeepLinkRouter.openUrl(banner1.appTarget, activity, true);
                    });
                });
            }
        });
    }

    /**
     * Shows today's daily-practice card: section name, difficulty, estimated minutes, button state
     * and how many people have taken part.
     */
    private void loadDailyPractice() {
        ApiClient.getInstance().getVipPackages(new JsonCallback() {
            @SuppressLint("SetTextI18n") @Override
            public void onSuccess(JSONObject response) {
                activity.dismissLoadingDialog();
                final String section = response.optString("section");
                answered = !"".equals(response.optString("answer")); //用户是否答过题
                // Missing fields fall back to level 1 (the easy label), an estimate of 1 minute
                // and 0 participants.
                final int level = response.optInt("level", 1);
                final int estimateTime = response.optInt("estimateTime", 1);
                final int donePersonNumber = response.optInt("donePersonNumber");
                activity.runOnUiThread(() -> {
                    if (mTodaySection == null) {
                        return;
                    }
                    // The card and the info-stream tip are made visible only by a successful
                    // response.
                    mDailyPracticeLay.setVisibility(View.VISIBLE);
                    mInfoStreamTip.setVisibility(View.VISIBLE);

                    mTodayTitle.setText(DateUtils.formatDate(new Date(), "MM月\ndd日"));
                    mTodaySection.setText(section);

                    // Levels map to three labels: anything below 3, including 0 or negatives, is
                    // easy, exactly 3 is medium and anything above is hard; for example, level 5
                    // shows the hard label.
                    if (level < 3) {
                        mDifficulty.setText("简单题");
                    } else if (level == 3) {
                        mDifficulty.setText("中等题");
                    } else {
                        mDifficulty.setText("较难题");
                    }

                    mEstimateTime.setText("预计" + estimateTime + "分钟");
                    // An answered practice shows the completion label on a blue background; the
                    // click handler ignores taps in that state.
                    if (answered) {
                        mBtnStartPractice.setText("完成挑战");
                        mBtnStartPractice.setBackgroundResource(R.drawable.bg_btn_blue_circle3);
                    } else {
                        mBtnStartPractice.setText("开始挑战");
                        mBtnStartPractice.setBackgroundResource(R.drawable.bg_btn_yellow);
                    }

                    // The text is a 4-character prefix, then the count, then the rest, so the
                    // count sits at indices 4 up to 4 plus its digit count.
                    SpannableStringBuilder builder = new SpannableStringBuilder("今日已有" + donePersonNumber + "位英雄\n发起每日挑战！");
                    builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(14.0F)),
                        0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_gray_5)),
                        0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // These later spans over the count replace the 14sp gray of the whole text
                    // with 16sp yellow; for example, 125 people gives indices 4 to 7.
                    builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(16.0F)), 4, 4 + String.valueOf(donePersonNumber).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_yellow_3)), 4, 4 + String.valueOf(donePersonNumber).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    mPracticeFinishedNumber.setText(builder);
                });
            }
        });
    }

    /**
     * Runs the grade check first, so a raised grade is already stored before the three header
     * requests go out; those requests are independent and may finish in any order.
     */
    private void loadAllData() {
        checkGradeUpgrade();
        loadBanners();
        loadDailyPractice();
        loadLiveNew();
    }

    /**
     * Fills the newest live-class card, or hides it when the response has no live object, and
     * starts a countdown that calls this method again at midnight.
     */
    private void loadLiveNew() {
        ApiClient.getInstance().getHotTopics(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                activity.dismissLoadingDialog();
                final Live liveInfo = Live.parseObjectFromJSON(response.optJSONObject("live"));
                activity.runOnUiThread(() -> {
                    try {
                        if (mLiveNewLay == null) {
                            return;
                        }
                        if (liveInfo == null) {
                            mLiveNewLay.setVisibility(View.GONE);
                            return;
                        } else {
                            mLiveNewTitle.setText(liveInfo.title);
                            Date now = new Date();
                            // Setting HOUR_OF_DAY to 24 on the lenient default Calendar rolls over
                            // to 00:00 of the next day, so the difference below is the seconds
                            // left today; at 23:00:00 it is 3600.
                            Calendar ca = Calendar.getInstance();
                            ca.setTime(now);
                            ca.set(Calendar.HOUR_OF_DAY,24);
                            ca.set(Calendar.MINUTE, 0);
                            ca.set(Calendar.SECOND, 0);
                            ca.set(Calendar.MILLISECOND, 0);
                            mCountTime.setVisibility(View.VISIBLE);
                            // The integer division drops leftover milliseconds, and each reload
                            // restarts the countdown.
                            mCountTime.startCountDown((ca.getTime().getTime() - now.getTime())/1000, 3);
                            mCountTime.setOnCountTimeFinishListener(() -> loadLiveNew());
                            String difficulty = "中等";
                            // Levels outside 1 to 3 keep the medium label set above.
                            switch (liveInfo.level) {
                                case 1:
                                    difficulty = "简单";
                                    break;
                                case 2:
                                    difficulty = "中等";
                                    break;
                                case 3:
                                    difficulty = "较难";
                                    break;
                            }
                            String type = "提高课";
                            // Categories outside 1 to 3 keep the default course type, which is the
                            // same as case 2.
                            switch (liveInfo.category) {
                                case 1:
                                    type = "基础课";
                                    break;
                                case 2:
                                    type = "提高课";
                                    break;
                                case 3:
                                    type = "综合课";
                                    break;
                            }
                            // The viewer count shown is playTimes times 50 plus initialPlayTimes;
                            // for example, 10 and 200 give 700, which formatWan then formats.
                            String number = TextFormatUtils.formatWan(liveInfo.playTimes * 50 + liveInfo.initialPlayTimes);
                            mLiveNewTime.setText(type + " · " + difficulty + " · " + number + "名同学看过");
                            mLiveTip.setText("免费领取");
                            mLiveNewLay.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    // A bought class opens the live page directly; any other class
                                    // goes to the reservation screen.
                                    if (liveInfo.isBought) {
                                        LivePageActivity.start(activity, liveInfo.liveId, 8);
                                    } else {
                                        LiveReserveInterviewActivity.start(activity, liveInfo.liveId, 0, 8, 2);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        // Any failure while filling the card hides it rather than leaving it
                        // partly filled; the null check at the top of the try means mLiveNewLay is
                        // non-null here.
                        mLiveNewLay.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Raises any stored grade below 7 to 7, saves the user as JSON under user_info, syncs the
     * change and shows the grade-version dialog. The grade changes before the event is posted, so
     * a nested loadAllData started by onGradeUpdate skips this branch, and the loop ends after one
     * round.
     */
    private void checkGradeUpgrade() {
        if (AppContext.getUser().grade < 7) {
            AppContext.getUser().grade = 7;
            SharedPrefsUtils.putString2("user_info", User.parseJSONFromObject(AppContext.getUser()).toString());
            //通知服务器更新年级
            ApiClient.getInstance().getMonthlyReport(7, AppContext.getUser().identity, -1, new JsonCallback());
            //通知主页页面更新年级界面显示
            EventBus.getDefault().post(new MessageEvent("update_user_info", null));

            GradeVersionDialogFragment d = new GradeVersionDialogFragment();
            activity.showDialogFragment(d, "gradeVersion");
        }
    }

    @Override
    protected void loadData() {
        // load, refresh and loadMore each receive a fresh listener from createDataListener for the
        // same loader.
        presenter.load(createDataListener(presenter));
    }

    @Override
    protected void initAdapter() {
        // The loader is built with a null argument, and the adapter is built over its data list.
        presenter = new InfoStreamLoader(null);
        adapter = new InfoStreamAdapter(activity, presenter.data);

        // Inflated with recyclerView as its parent but not attached, so layout params resolve
        // while the adapter places the view as its header.
        View header = inflater.inflate(R.layout.layout_home_header, recyclerView, false);
        View footer = inflater.inflate(R.layout.layout_last_item, recyclerView, false);

        // Binding must come before loadAllData so the header fields and click handlers exist when
        // responses arrive; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, header);
        adapter.setHeaderFooter(header, footer);
        recyclerView.setBackgroundColor(resources.getColor(R.color.white));
        rootView.setBackgroundColor(resources.getColor(R.color.white));
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8.0F), false));

        // The header loads start here, separately from the list's loadData.
        loadAllData();
    }

    /**
     * Nothing is added to the base header layout on this screen.
     */
    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void onPullRefresh() {
        presenter.refresh(createDataListener(presenter));
    }

    /**
     * The next page of the info stream, asked for when the list is scrolled near its end.
     */
    @Override
    protected void onLoadMore() {
        presenter.loadMore(createDataListener(presenter));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onGradeUpdate runs only between
        // these two calls.
        EventBus.getDefault().register(this);
        // Sets a white status bar with dark icons; onHiddenChanged and onResume apply the same
        // settings when the tab becomes visible again.
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init();
    }

    /**
     * unbind() nulls the header fields that pending callbacks check. It throws if called twice, so
     * it must run exactly once per initAdapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Dispatches on the event type with independent checks: a user-info update reloads every
     * header section and the user info, a practice-list refresh reloads only the practice card,
     * and a goods update of type 5 reloads only the live card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeUpdate(MessageEvent event) {
        if ("update_user_info".equals(event.getType())) {
            loadAllData();
            refreshUserInfo();
        }
        if ("refresh_daily_practice_list".equals(event.getType())) {
            loadDailyPractice();
        }
        if ("update_goods_info".equals(event.getType())) {
            // For this event type, getMsg must hold a JSONObject or the cast fails.
            if (((JSONObject)event.getMsg()).optInt("type") == 5) {
                loadLiveNew();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies only when the fragment becomes visible.
        if (!hidden) {
            ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        }
    }

    @OnClick(R.id.btn_start_practice)
    void onMBtnStartPracticeClicked() {
        // Does nothing once today's practice is answered, and also before the first practice
        // response arrives, because answered starts true.
        if (answered) {
            return;
        }
        ApiClient.getInstance().logEvent("event_start_practice_home");
        // The practice screen is keyed by today's local date in yyyy-MM-dd form.
        DailyPracticeActivity.startWithName(activity, DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
    }

    @OnClick(R.id.practice_history_lay)
    void onPracticeHistoryLayClicked() {
        DailyPracticeListActivity.start(activity);
    }

    @OnClick(R.id.practice_ranking_lay)
    void onPracticeRankingLayClicked() {
        ApiClient.getInstance().logEvent("event_daily_practice_ranking_lay");
        DailyPracticeRankingActivity.start(activity);
    }

    @OnClick(R.id.practice_rule_lay)
    void onPracticeRuleLayClicked() {
        // Fetches a fixed message detail and opens its info-stream page in a shareable web view;
        // the URL is webRoot plus the page path, with streamId as the query value.
        ApiClient.getInstance().getMessageDetail(100283, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                InfoStream infoStream = InfoStream.parseObjectFromJSON(response.optJSONObject("detail"));
                final String url = AppPaths.webRoot + "/views/app/infoStream.html?streamId=" + infoStream.streamId;
                YFWebActivity.launchWithShare(activity, url, infoStream.picUrl,
                        infoStream.sharingTitle, infoStream.sharingContent, infoStream.streamId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes with its activity; in that case onHiddenChanged sets the
        // bar once the fragment is shown.
        if (isHidden()) {
            return;
        }
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init();
    }

    @OnClick(R.id.teacher_lay)
    void onTeacherLayClicked() {
        ApiClient.getInstance().logEvent("event_home_consult");
        // wechat_mode defaults to 0, which picks the C dialog with argument 1; any other stored
        // value picks the other dialog with argument 2.
        if (SharedPrefsUtils.getInt2("wechat_mode", 0) == 0) {
            ConsultWithWechatDialogC f = ConsultWithWechatDialogC.newInstance(1);
            activity.showDialogFragment(f, "consult");
        } else {
            ConsultWithWechatDialog f = ConsultWithWechatDialog.newInstance(2);
            activity.showDialogFragment(f, "consult");
        }
    }
}
