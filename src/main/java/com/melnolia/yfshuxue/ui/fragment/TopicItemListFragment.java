/*
 * Lists one kind of item drawn from a group's topics and opens them on tap. requestPage fetches
 * topics ten at a time, keeps from each the item the mode picks, and appends it to items, the list
 * the TopicItemAdapter draws. loadData starts over at page 1, while onLoadMore asks for the page
 * after the last one that returned topics. bindItem shows each row's status from its finish flag
 * and times, and a tap goes through openHomework or openCourseHour, which check membership and
 * timing before playing a video or opening the questions.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.CourseHour;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.Topic;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.ExamReportActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * All items of one kind from a study group's weekly topics (TopicItemListActivity, opened from
 * MyGroupFragment): mode 1 the system course hours, 2 the homework, 3 the exercise course hours.
 * The topics are paged from the server; each gives at most one row. Member-only rows open only
 * for members (isMember, the group's validTime being set).
 */
public class TopicItemListFragment extends BaseFragment2 {

    private String groupId;
    /**
     * 1 is the default when the argument is missing; any value other than 2 or 3 is treated as 1
     * in requestPage.
     */
    private int mode = 1;
    /**
     * Decides whether rows whose vipLevel is 1 may open; set once from the arguments.
     */
    private boolean isMember;
    /**
     * The last page number that returned at least one topic; 0 until the first such load.
     */
    private int page;
    /**
     * Holds Homework and CourseHour objects side by side; bindItem tells them apart with
     * instanceof.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public static TopicItemListFragment newInstance(String groupId, int mode, boolean isMember) {
        TopicItemListFragment fragment = new TopicItemListFragment();
        Bundle args = new Bundle();
        args.putString("extra_id", groupId);
        args.putInt("extra_mode", mode);
        args.putBoolean("extra_parcel", isMember);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before super.onActivityCreated so the group, mode and membership are set before the
        // base class's own setup runs.
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("extra_id");
            mode = args.getInt("extra_mode", 1);
            isMember = args.getBoolean("extra_parcel");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new TopicItemAdapter(activity, items);
        }
    }

    @Override
    protected void loadData() {
        requestPage(true);
    }

    @Override
    protected void onLoadMore() {
        requestPage(false);
    }

    private void requestPage(final boolean refresh) {
        // Example: after pages 1 and 2 have loaded, page is 2, so load-more asks for 3; a refresh
        // always asks for 1.
        final int nextPage = refresh ? 1 : page + 1;
        ApiClient.getInstance().getGroupTopics(groupId, nextPage, 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Topic> topics = Topic.parseListFromJSON(data.optJSONArray("list"));
                // Items are cleared only once the refresh succeeds, so a failed refresh keeps the
                // old rows.
                if (refresh) {
                    items.clear();
                }
                int added = 0;
                for (Topic topic : topics) {
                    // A topic lacking the chosen item adds no row, so a full page of 10 topics can
                    // add fewer than 10 rows; both counts go to DataMessage.ofList.
                    Object item = mode == 2 ? topic.homework : mode == 3 ? topic.uebungHour : topic.systemCourseHour;
                    if (item != null) {
                        items.add(item);
                        added++;
                    }
                }
                // An empty page leaves page unchanged, so the next load-more asks for the same
                // page number again.
                if (!topics.isEmpty()) {
                    page = nextPage;
                }
                onDataReceived(DataMessage.ofList(topics.size(), added, items.size(), items), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }

    private void openCourseHour(CourseHour courseHour) {
        // The checks run in order: members only, then the start time, then whether a video exists;
        // the first that fails shows its message and stops.
        if (1 == courseHour.vipLevel && !isMember) {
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
            // Plays the video straight into the player's full screen, with the course title.
            JzvdStd.startFullscreenDirectly(activity, JzvdStd.class, courseHour.videoUrl, courseHour.title);
        }
    }

    private void openHomework(final Homework homework) {
        if (1 == homework.vipLevel && !isMember) {
            ToastUtils.showToast("此内容仅对会员开放");
            return;
        }
        // A finished homework opens its report whatever the time; otherwise it opens only once
        // updateTime has passed.
        if (1 == homework.isFinish) {
            ExamReportActivity.startHomework(activity, homework.title, homework.homeworkId);
        } else if (DateUtils.isBefore(new Date(), homework.updateTime)) {
            ToastUtils.showToast("作业尚未开始");
        } else {
            // The questions are fetched first and handed to OldSubjectActivity; on failure the
            // error is shown and nothing opens.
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

    private class TopicItemAdapter extends HeaderFooterAdapter {

        TopicItemAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new TopicItemHolder(inflater.inflate(R.layout.item_topic_item, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            TopicItemHolder holder = (TopicItemHolder) viewHolder;
            Object item = data.get(position);
            // One now per bind, so every time comparison for the row uses the same instant.
            Date now = new Date();
            if (item instanceof Homework) {
                final Homework homework = (Homework) item;
                holder.title.setText(homework.title);
                holder.vip.setVisibility(1 == homework.vipLevel ? View.VISIBLE : View.GONE);
                // Status order: finished wins, then not started (before updateTime), else not
                // finished.
                if (1 == homework.isFinish) {
                    holder.finishStatus.setText(R.string.finished);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.blue5));
                } else if (DateUtils.isBefore(now, homework.updateTime)) {
                    holder.finishStatus.setText(R.string.begin);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.yellow6));
                } else {
                    holder.finishStatus.setText(R.string.not_finished);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.red10));
                }
                holder.updateTime.setText(DateUtils.formatChineseDateTime(homework.updateTime));
                // times is made visible here and hidden in the course branch, since a reused
                // holder may last have shown the other kind.
                holder.times.setVisibility(View.VISIBLE);
                holder.times.setText(resources.getString(R.string.total_times, homework.times));
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openHomework(homework);
                    }
                });
            } else {
                // Any row that is not a Homework is taken as a course hour.
                final CourseHour courseHour = (CourseHour) item;
                holder.title.setText(courseHour.title);
                holder.vip.setVisibility(1 == courseHour.vipLevel ? View.VISIBLE : View.GONE);
                if (1 == courseHour.isFinish) {
                    holder.finishStatus.setText(R.string.finished);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.blue5));
                } else if (DateUtils.isBefore(now, courseHour.startTime)) {
                    holder.finishStatus.setText(R.string.begin);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.yellow6));
                } else if (DateUtils.isBefore(now, new Date(courseHour.startTime.getTime() + courseHour.duration * 60 * 1000))) {
                    holder.finishStatus.setText(R.string.ongoing);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.green));
                } else {
                    holder.finishStatus.setText(R.string.completed);
                    holder.finishStatus.setTextColor(resources.getColor(R.color.red10));
                }
                // Course rows show their start time where homework rows show updateTime.
                holder.updateTime.setText(DateUtils.formatChineseDateTime(courseHour.startTime));
                holder.times.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openCourseHour(courseHour);
                    }
                });
            }
        }
    }

    private static class TopicItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView finishStatus;
        final TextView vip;
        final TextView updateTime;
        final TextView times;

        /**
         * Looks up the five text views of item_topic_item once, so binding does no view searches.
         */
        TopicItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            finishStatus = itemView.findViewById(R.id.finish_status);
            vip = itemView.findViewById(R.id.vip);
            updateTime = itemView.findViewById(R.id.update_time);
            times = itemView.findViewById(R.id.times);
        }
    }
}
