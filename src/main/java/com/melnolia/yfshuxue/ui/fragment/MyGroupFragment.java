/*
 * Shows the user's study group: poster, price or days left, instructor contact, the school week,
 * and this week's and next week's course, homework and practice rows. When the fragment is created
 * or later shown, it checks that the current user has a group level; without one it opens a
 * settings prompt, otherwise it fetches group info once, stores the group, both topics and
 * validTime, and binds them on the UI thread. A non-null validTime counts as membership
 * throughout: it hides the buy button, unlocks VIP items and is passed to the topic list screens.
 * Each row gets its own click handler that checks membership, start time and finish state.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.CourseHour;
import com.melnolia.yfshuxue.bean.Group;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.Topic;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.ui.activity.ExamReportActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.TopicItemListActivity;
import com.melnolia.yfshuxue.ui.dialog.ConfirmDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.GroupPayDialogFragment;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGroupFragment extends BaseFragment {

    @BindView(R.id.poster)
    FitWidthImageView mPoster;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.instructor)
    TextView mInstructor;
    @BindView(R.id.week)
    TextView mWeek;
    @BindView(R.id.topic)
    TextView mTopicName;
    @BindView(R.id.tip1_lay)
    View mTip1Lay;
    @BindView(R.id.sys_course)
    View mSysCourse;
    @BindView(R.id.next_sys_course)
    View mNextSysCourse;
    @BindView(R.id.tip2_lay)
    View mTip2Lay;
    @BindView(R.id.homework)
    View mHomework;
    @BindView(R.id.next_homework)
    View mNextHomework;
    @BindView(R.id.tip3_lay)
    View mTip3Lay;
    @BindView(R.id.uebung)
    View muebung;
    @BindView(R.id.next_uebung)
    View mNextUebung;

    /**
     * Made visible only after a successful load; also the parent through which the buy button is
     * found.
     */
    @BindView(R.id.main_lay)
    View mMainLay;

    private Unbinder unbinder;
    //是否需要加载数据
    private boolean needsLoad = true;
    private Group group;
    /**
     * Membership expiry; non-null means the user is a member. Comes first from the arguments and
     * is replaced only when the server returns a non-empty validTime.
     */
    private Date validTime;
    private Topic currentTopic;
    private Topic nextTopic;

    /**
     * Prefixed to group.qq to build the chat URI that the instructor line opens.
     */
    private String qqChatUrlPrefix = "mqqwpa://im/chat?chat_type=wpa&uin=";

    @OnClick(R.id.buy)
    void buy() {
        // Taps are ignored until a load has been started; after that the dialog uses whatever
        // group is held, from the arguments or from the server response.
        if (needsLoad) {
            return;
        }

        if (group != null) {
            activity.showDialogFragment(GroupPayDialogFragment.newInstance(group.groupId, group.price), "小组支付");

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments supply an initial group and validTime; loadGroupInfo later replaces group and,
        // when the server sends one, validTime.
        Bundle arguments = getArguments();
        if (arguments != null) {
            group = arguments.getParcelable("extra_parcel");
            validTime = new Date(arguments.getLong("extra_json"));
        }

        super.onCreate(savedInstanceState);

        // With a group level set, the fetch starts at once and needsLoad is cleared; without one,
        // a confirm dialog sends the user to preference settings and nothing is loaded.
        if (!TextFormatUtils.isEmpty(AppContext.currentUser.groupLevel)) {
            needsLoad = false;
            loadGroupInfo();
        } else {
            activity.showDialogFragment(ConfirmDialogFragment.newInstance("偏好设置", "你尚未进行偏好设置，请点击确定前往设置页面", "取消", "确定", 4), "偏好设置");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs each time the fragment is shown: the preference prompt repeats while the level is
        // still empty, and the fetch happens only if no earlier call has started one.
        if (!hidden) {
            if (TextFormatUtils.isEmpty(AppContext.currentUser.groupLevel)) {
                activity.showDialogFragment(ConfirmDialogFragment.newInstance("偏好设置", "你尚未进行偏好设置，请点击确定前往设置页面", "取消", "确定", 4), "偏好设置");
            } else {
                if (needsLoad) {
                    loadGroupInfo();
                    needsLoad = false;
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.my_group_lay, viewGroup, false);

        // The Unbinder is kept so onDestroyView can clear the bound fields and the buy listener.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shows the loading indicator and requests group info; on success it stores the parsed group
     * and the current and next topic, then binds them.
     */
    private void loadGroupInfo() {
        activity.showLoading();

        ApiClient.getInstance().getGroupInfo(new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject responseObject) {
                group = Group.parseObjectFromJSON(responseObject.optJSONObject("group"));
                String validTimeStr = responseObject.optString("validTime");
                currentTopic = Topic.parseObjectFromJSON(responseObject.optJSONObject("topic"));
                nextTopic = Topic.parseObjectFromJSON((responseObject.optJSONObject("nextTopic")));
                // An empty validTime leaves the previous value, so a value from the arguments
                // survives a response that lacks one.
                if (!TextUtils.isEmpty(validTimeStr)) {
                    validTime = DateUtils.parseDate(responseObject.optString("validTime"));
                }

                // The view updates go through runOnUiThread, so onSuccess may run off the main
                // thread; mMainLay becomes visible only here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMainLay.setVisibility(View.VISIBLE);
                        activity.hideLoading();
                        bindGroupInfo();
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                activity.hideLoading();
                showError(e);
            }
        });

    }

    /**
     * Fills all views from group, validTime and the two topics. Everything sits in one try block
     * that catches Throwable, so an exception, such as from an unparsable price string, prints a
     * stack trace and stops binding at that point, leaving later views unset.
     */
    private void bindGroupInfo() {
        if (group == null) {
            return;
        }

        try {
            ToastUtils.loadImage(group.poster, mPoster, R.mipmap.def_loading_img);

            // Members see days left instead of a price, and the buy button is hidden. Example:
            // delta 12 gives "剩余:12天", of length 7; the gray spans cover [0,3) for the label and
            // [6,7) for the last character.
            if (validTime != null) {
                int delta = DateUtils.daysBetween(new Date(), validTime);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("剩余:").append(delta + "天");
                int len = ssb.length();
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(ssb);

                mMainLay.findViewById(R.id.buy).setVisibility(View.GONE);
            } else {
                mPrice.setVisibility(View.VISIBLE);

                // group.price is a JSON array string, and only the first entry's integer price is
                // used, read in cents: 1990 becomes 19.9 before formatAmount. The gray span [0,3)
                // covers the label but not the currency sign.
                JSONArray jsonArray = new JSONArray(group.price);
                JSONObject jsonObj = jsonArray.optJSONObject(0);
                double price = jsonObj.optInt("price") / 100.0;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("价格:¥").append(TextFormatUtils.formatAmount(price));
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(ssb);

                mMainLay.findViewById(R.id.buy).setVisibility(View.VISIBLE);
            }

            mTitle.setText("小组名称：" + group.title);

            // A null current user falls back to 2, which takes the default label with no subject
            // prefix.
            int division = AppContext.currentUser == null ? 2 : AppContext.currentUser.division;

            int level;
            // Level letters map A to 1, B to 2 and C to 3; any other value shows as class 1.
            switch (group.level) {
                case "A":
                    level = 1;
                    break;
                case "B":
                    level = 2;
                    break;
                case "C":
                    level = 3;
                    break;
                default:
                    level = 1;
            }
            switch (division) {
                case 0:
                    mLevel.setText("小组类别：文科" + level + "班");
                    break;
                case 1:
                    mLevel.setText("小组类别：理科" + level + "班");
                    break;
                default:
                    mLevel.setText("小组类别：" + level + "班");
            }

            //辅导员
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("辅导员　").append("：").append(group.instructor).append("  (QQ:").append(group.qq).append(")");
            // The clickable and underline spans both run from length - 1 - qq.length to length -
            // 1, covering just the group.qq digits and skipping the closing parenthesis. For qq
            // "12345", a text of length L ending in "(QQ:12345)" gets [L-6, L-1).
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Opening the chat URI throws when no app handles it; the catch turns that
                    // into a toast asking the user to install the app.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqChatUrlPrefix + group.qq)));
                    } catch (Throwable e) {
                        ToastUtils.showToast("未检测到手机QQ,请检查安装");
                        e.printStackTrace();
                    }
                }
            }, ssb.length() - 1 - group.qq.length(), ssb.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new UnderlineSpan(), ssb.length() - 1 - group.qq.length(), ssb.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mInstructor.setText(ssb);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            mInstructor.setMovementMethod(LinkMovementMethod.getInstance());



            // The week number counts from a fixed start built with the deprecated Date(year -
            // 1900, zero-based month, day) constructor, through DateUtils.weeksBetween.
            mWeek.setText("本学年第" + DateUtils.weeksBetween(new Date(118, 6, 2), new Date()) + "周");
            mTopicName.setText("本周主题：" + currentTopic.title);

            // The current and next topic feed the three row pairs; a null item hides its row with
            // GONE.
            bindCourseHour(currentTopic.systemCourseHour, mSysCourse, true);
            bindCourseHour(nextTopic.systemCourseHour, mNextSysCourse, false);

            bindHomework(currentTopic.homework, mHomework, true);
            bindHomework(nextTopic.homework, mNextHomework, false);

            bindCourseHour(currentTopic.uebungHour, muebung, true);
            bindCourseHour(nextTopic.uebungHour, mNextUebung, false);

            // Each tip header opens the topic item list with section 1, 2 or 3 and whether the
            // user is a member.
            mTip1Lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicItemListActivity.start(activity, group.groupId, 1, validTime != null);
                }
            });
            mTip2Lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicItemListActivity.start(activity, group.groupId, 2, validTime != null);
                }
            });
            mTip3Lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicItemListActivity.start(activity, group.groupId, 3, validTime != null);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills one course row. The status is chosen in this order: finished flag, not yet started,
     * still within startTime plus duration minutes, otherwise over. Example: a start of 19:00 with
     * duration 90 shows as ongoing until 20:30.
     */
    private void bindCourseHour(final CourseHour courseHour, View view, boolean thisWeek) {
        if (courseHour == null) {
            view.setVisibility(View.GONE);

            return;
        }

        TextView title = view.findViewById(R.id.title);
        TextView finishStatus = view.findViewById(R.id.finish_status);
        TextView vip = view.findViewById(R.id.vip);
        TextView updateTime = view.findViewById(R.id.update_time);

        if (thisWeek) {
            title.setText("本周:" + courseHour.title);
        } else {
            title.setText("下周:" + courseHour.title);
        }

        if (1 == courseHour.vipLevel) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        if (1 == courseHour.isFinish) {
            finishStatus.setText(R.string.finished);
            finishStatus.setTextColor(activity.getColor(R.color.blue5));
        } else if (DateUtils.isBefore(new Date(), courseHour.startTime)) {
            finishStatus.setText(R.string.begin);
            finishStatus.setTextColor(activity.getColor(R.color.yellow6));
        } else if (DateUtils.isBefore(new Date(), new Date(courseHour.startTime.getTime() + courseHour.duration * 60 * 1000))) {
            finishStatus.setText(R.string.ongoing);
            finishStatus.setTextColor(activity.getColor(R.color.green));
        } else {
            finishStatus.setText(R.string.completed);
            finishStatus.setTextColor(activity.getColor(R.color.red10));
        }
        // The shown range always spans two hours, from formatTime, whatever the item's duration.
        updateTime.setText(formatTime(courseHour.startTime, false));

        // Taps are gated: VIP items need membership, items must have started, and an empty
        // videoUrl only shows a toast; otherwise the video plays fullscreen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == courseHour.vipLevel && validTime == null) {
                    ToastUtils.showToast("此内容仅对会员开放");
                    return;
                }

                if (DateUtils.isBefore(new Date(), courseHour.startTime)) {
                    ToastUtils.showToast("课程尚未开始，请添加辅导员QQ");
                    return;
                }

                if (TextUtils.isEmpty(courseHour.videoUrl)) {
                    ToastUtils.showToast("视频正在整理中");
                } else {
                    JzvdStd.startFullscreenDirectly(activity, JzvdStd.class, courseHour.videoUrl,
                            "课程视频");
                }
            }
        });
    }

    /**
     * Works like bindCourseHour, but uses updateTime as the start and has no ongoing state: once
     * past updateTime, an unfinished homework shows as not finished. It also fills the times count
     * through the total_times format string.
     */
    private void bindHomework(final Homework homework, View view, boolean thisWeek) {
        if (homework == null) {
            view.setVisibility(View.GONE);

            return;
        }
        TextView title = view.findViewById(R.id.title);
        TextView finishStatus = view.findViewById(R.id.finish_status);
        TextView vip = view.findViewById(R.id.vip);
        TextView updateTime = view.findViewById(R.id.update_time);
        TextView times = view.findViewById(R.id.times);

        if (thisWeek) {
            title.setText("本周:" + homework.title);
        } else {
            title.setText("下周:" + homework.title);
        }

        if (1 == homework.vipLevel) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        if (1 == homework.isFinish) {
            finishStatus.setText(R.string.finished);
            finishStatus.setTextColor(activity.getColor(R.color.blue5));
        } else if (DateUtils.isBefore(new Date(), homework.updateTime)) {
            finishStatus.setText(R.string.begin);
            finishStatus.setTextColor(activity.getColor(R.color.yellow6));
        } else {
            finishStatus.setText(R.string.not_finished);
            finishStatus.setTextColor(activity.getColor(R.color.red10));
        }
        updateTime.setText(formatTime(homework.updateTime, true));
        times.setText(activity.getString(R.string.total_times, homework.times));


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == homework.vipLevel && validTime == null) {
                    ToastUtils.showToast("此内容仅对会员开放");
                    return;
                }

                // A finished item opens the report. An open item fetches its subjects first and
                // starts OldSubjectActivity only on success.
                if (1 == homework.isFinish) {
                    ExamReportActivity.startHomework(activity, homework.title, homework.homeworkId);
                } else if (DateUtils.isBefore(new Date(), homework.updateTime)) {
                    ToastUtils.showToast("作业尚未开始");
                    return;
                } else {
                    // The subjects parsed from the response's "subjects" array are passed on with
                    // the id, the title and the constant 7; a failure goes to showError.
                    ApiClient.getInstance().getHomeworkSubjects(homework.homeworkId, new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject responseObject) {
                            ArrayList<Subject> subjects = Subject.parseListFromJSON(responseObject.optJSONArray("subjects"));
                            OldSubjectActivity.start(activity, homework.homeworkId, subjects, 7, homework.title);

                        }

                        @Override
                        public void onFailure(Throwable e, String errorMessage) {
                            showError(e);
                        }
                    });
                }
            }
        });

    }

    /**
     * Formats a start as month, day, weekday label and HH:mm. Homework gets a start suffix; other
     * items get an end time fixed at start plus two hours, so 09:05 gives "09:05 - 11:05".
     */
    private String formatTime(Date start, boolean homework) {
        Date end = new Date(start.getTime() + 2 * 60 * 60 * 1000);
        Calendar sc = Calendar.getInstance();
        Calendar ec = Calendar.getInstance();
        sc.setTime(start);
        ec.setTime(end);
        String week = "";
        // DAY_OF_WEEK counts from Sunday = 1, so subtracting 1 maps Sunday to 0 and Saturday to 6.
        switch (sc.get(Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                week = "周日";
                break;
            case 1:
                week = "周一";
                break;
            case 2:
                week = "周二";
                break;
            case 3:
                week = "周三";
                break;
            case 4:
                week = "周四";
                break;
            case 5:
                week = "周五";
                break;
            case 6:
                week = "周六";
                break;
        }

        // MONTH is zero-based, hence the + 1; because both leading operands are ints, the addition
        // happens before string concatenation starts.
        String retStr = sc.get(Calendar.MONTH) + 1 + "月" + sc.get(Calendar.DAY_OF_MONTH) + "日  " + week + "  " + padTwoDigits(sc.get(Calendar.HOUR_OF_DAY))
                + ":" + padTwoDigits(sc.get(Calendar.MINUTE));

        if (homework) {
            retStr += " 开始";
        } else {
            retStr += " - " + padTwoDigits(ec.get(Calendar.HOUR_OF_DAY))
                    + ":" + padTwoDigits(ec.get(Calendar.MINUTE));
        }

        return retStr;
    }

    /**
     * Left-pads 0 to 9 with a zero: 7 becomes "07", while 12 stays "12".
     */
    private String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        }

        return i + "";
    }

}
