/*
 * Recommended-course list built on BaseFragment2's recycler view: a LiveGroupAdapter with a header
 * that holds a daily free live card and the remaining free-listen count, plus a footer. loadData
 * fetches topics and a live list for the adapter, and loadNewLive fetches the card. Each request
 * parses its response in its callback and posts the view updates with runOnUiThread. The card's
 * countdown runs to local midnight and then reloads the card, and an update_goods_info event of
 * type 5 reloads both requests.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.core.AppPaths;

import callback.OnCountTimeFinishListener;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LiveGroupAdapter;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.CountTimeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseRecommendFragment extends BaseFragment2 {
    @BindView(R.id.free_times)
    TextView mFreeTimes;
    @BindView(R.id.live_tip)
    TextView mLiveTip;
    @BindView(R.id.live_new_title)
    TextView mLiveNewTitle;
    @BindView(R.id.live_new_time)
    TextView mLiveNewTime;
    @BindView(R.id.live_new)
    View mLiveNewLay;
    @BindView(R.id.count_time)
    CountTimeView mCountTime;
    private Unbinder unbinder;


    /**
     * The same list object is passed to the adapter's constructor, and loadData refills it in
     * place rather than reassigning it.
     */
    private ArrayList<String> topics = new ArrayList<>();
    /**
     * Replaced by a freshly parsed list on each loadData response and handed to the adapter
     * through updateData.
     */
    private ArrayList<Live> liveList = new ArrayList<>();

    @Override
    protected void initAdapter() {
        recyclerView.setBackgroundColor(resources.getColor(R.color.white));
        adapter = new LiveGroupAdapter(activity, topics);
        View headerView = inflater.inflate(R.layout.header_course_recommend, recyclerView, false);
        View footerView = inflater.inflate(R.layout.footer_course_recommend, recyclerView, false);
        // Bound against the header, because the @BindView and @OnClick targets are in its layout;
        // the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, headerView);
        adapter.setHeaderFooter(headerView, footerView);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8f), false));
    }

    @Override
    protected void loadData() {
        ApiClient.getInstance().getGradeTextbooks(new JsonCallback() {
            private void loadTopicsOnUi() {
                setViewState(0);
                hideRefreshIndicator();
                // Runs on the main thread; the adapter check skips the refresh if initAdapter has
                // not run.
                if (adapter != null) {
                    ((LiveGroupAdapter) adapter).updateData(liveList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(JSONObject rspJSON) {
                // Both lists are emptied before parsing, so topics never mixes old and new
                // entries.
                topics.clear();
                liveList.clear();
                JSONArray allTopics = rspJSON.optJSONArray("topics");
                JSONArray liveListJO = rspJSON.optJSONArray("list");
                liveList = Live.parseListFromJSON(liveListJO);
                for (int i = 0; i < allTopics.length(); i++) {
                    String topic = allTopics.optString(i);
                    topics.add(topic);
                }
                // The view work is posted with runOnUiThread so it runs on the main thread
                // whichever thread calls onSuccess.
                activity.runOnUiThread(() -> loadTopicsOnUi());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the descendants of container from taking focus.
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The card request starts here, and the registration below lets goods updates reload it
        // later.
        loadNewLive();

        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.btn_common_problem)
    void onBtnCourseConsultClick() {
        ApiClient.getInstance().logEvent("event_btn_course_consult_clicked", "page", "course");
        // Both help buttons log an event, fetch a message detail and open it in a sharing web
        // page; they differ only in the event name and in the id passed to getMessageDetail.
        ApiClient.getInstance().getMessageDetail(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject rspJSON) {
                JSONObject detailJO = rspJSON.optJSONObject("detail");
                InfoStream messageDetail = InfoStream.parseObjectFromJSON(detailJO);

                // For example, streamId 42 gives webRoot +
                // "/views/app/infoStream.html?streamId=42"; the detail's picture, title and text
                // feed the share.
                String contentUrl = AppPaths.webRoot + "/views/app/infoStream.html" + "?streamId=" + messageDetail.streamId;
                YFWebActivity.launchWithShare(activity, contentUrl, messageDetail.picUrl, messageDetail.sharingTitle, messageDetail.sharingContent, messageDetail.streamId);
            }
        });
    }

    @OnClick(R.id.btn_familiar_yf)
    void onBtnFamiliarYfClick() {
        ApiClient.getInstance().logEvent("event_btn_familiar_yf_clicked", "page", "course");
        ApiClient.getInstance().getMessageDetail(100420, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject rspJSON) {
                JSONObject detailJO = rspJSON.optJSONObject("detail");
                InfoStream messageDetail = InfoStream.parseObjectFromJSON(detailJO);

                String contentUrl = AppPaths.webRoot + "/views/app/infoStream.html" + "?streamId=" + messageDetail.streamId;
                YFWebActivity.launchWithShare(activity, contentUrl, messageDetail.picUrl, messageDetail.sharingTitle, messageDetail.sharingContent, messageDetail.streamId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        if ("update_goods_info".equals(event.getType())) {
            // For this event type the payload must be a JSONObject, or the cast fails.
            JSONObject goodsOrder = (JSONObject) event.getMsg();
            int goodsType = goodsOrder.optInt("type");
            // Only type 5 triggers a reload; other goods leave the page as it is.
            if (goodsType != 5) {
                return;
            }
            loadNewLive();
            loadData();
        }
    }

    private void loadNewLive() {
        ApiClient.getInstance().getHotTopics(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject rspJSON) {
                activity.dismissLoadingDialog();

                // count feeds the free-listen line; optInt reads a missing count as 0.
                int count = rspJSON.optInt("count");
                JSONObject jsonObj = rspJSON.optJSONObject("live");
                Live live = Live.parseObjectFromJSON(jsonObj);
                activity.runOnUiThread(() -> showLiveCard(live, count));
            }

            private void showLiveCard(Live live, int count) {
                try {
                    // mLiveNewLay is null after unbind, so a response that arrives after the view
                    // is gone is dropped.
                    if (mLiveNewLay == null) {
                        return;
                    }
                    // A null live hides the card and leaves the other header views untouched.
                    if (live == null) {
                        mLiveNewLay.setVisibility(View.GONE);
                    } else {
                        mLiveNewTitle.setText(live.title);
                        Date today = new Date();
                        Calendar calendarTmr = Calendar.getInstance();
                        calendarTmr.setTime(today);
                        // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls it over to 00:00
                        // of the next day. At 22:30:15.500 the gap is 5,384,500 ms, which integer
                        // division turns into 5384 seconds.
                        calendarTmr.set(Calendar.HOUR_OF_DAY, 24);
                        calendarTmr.set(Calendar.MINUTE, 0);
                        calendarTmr.set(Calendar.SECOND, 0);
                        calendarTmr.set(Calendar.MILLISECOND, 0);

                        //倒计时到今天结束
                        mCountTime.setVisibility(View.VISIBLE);
                        mCountTime.startCountDown((calendarTmr.getTime().getTime() - today.getTime()) / 1000, 3);
                        // When the countdown reaches zero the card is fetched again, which
                        // restarts the countdown to the following midnight.
                        mCountTime.setOnCountTimeFinishListener(new OnCountTimeFinishListener() {
                            @Override
                            public void onCountTimeFinish() {
                                loadNewLive();
                            }
                        });

                        // Level and category codes 1 to 3 pick their labels; any other value keeps
                        // the preset middle label of each.
                        String level = "中等";
                        if (live.level == 1) {
                            level = "简单";
                        } else if (live.level == 2) {
                            level = "中等";
                        } else if (live.level == 3) {
                            level = "较难";
                        }
                        String category = "提高课";
                        if (live.category == 1) {
                            category = "基础课";
                        } else if (live.category == 2) {
                            category = "提高课";
                        } else if (live.category == 3) {
                            category = "综合课";
                        }

                        // The shown count is initialPlayTimes + 50 × playTimes: values of 1,000
                        // and 20 give 2,000 before formatWan formats it.
                        String studied = TextFormatUtils.formatWan(live.initialPlayTimes + live.playTimes * 50);
                        mLiveNewTime.setText(category + " · " + level + " · " + studied + "名同学看过");
                        mLiveTip.setText("免费领取");
                        mLiveNewLay.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // A bought live opens the live page directly; any other opens the
                                // reservation screen.
                                if (live.isBought) {
                                    LivePageActivity.start(activity, live.liveId, 9);
                                } else {
                                    LiveReserveInterviewActivity.start(activity, live.liveId, 0, 9, 2);
                                }
                            }
                        });

                        // The prefix is 8 characters long, so the span from 8 to length - 1 colors
                        // only the number. With a count of 12 the text has 11 characters,
                        // characters 8 and 9 are colored, and 次 stays plain.
                        SpannableStringBuilder builder = new SpannableStringBuilder("免费听课机会还剩" + count + "次");
                        builder.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(R.color.color_ff9c00)),
                                8, builder.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mFreeTimes.setText(builder);
                    }
                } catch (Throwable e) {
                    // Any failure while filling the card hides it rather than leaving it half
                    // filled.
                    mLiveNewLay.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so the list comes from the single loadData request.
        return false;
    }

    /**
     * No extra header is added, and pull refresh starts no reload in this class.
     */
    @Override
    protected void setupHeader(RelativeLayout ll) {

    }

    @Override
    protected void onPullRefresh() {

    }
}
