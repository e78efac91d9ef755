/*
 * Shows the group's homework through HomeworkAdapter and leaves paging to a HomeworkDataAccessor,
 * which the fragment creates once for the current user's group. The first load and load-more make
 * the same getData call with false, while a reload passes true. Every result comes back through
 * onHomeworks.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.HomeworkAdapter;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.data.HomeworkDataAccessor;

import java.util.ArrayList;
import java.util.List;

import app.loader.DataMessage;

/**
 * "我的作业" of HomeworkActivity: the homework of the user's study group, paged through
 * HomeworkDataAccessor (mode 1). HomeworkAdapter opens an unfinished homework's questions.
 */
public class HomeworkFragment extends BaseFragment2 {

    private HomeworkDataAccessor dataAccessor;
    private List<Homework> homeworks = new ArrayList<>();

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (dataAccessor == null) {
            // The group id is read only when the accessor is first made; an accessor that already
            // exists keeps its group.
            dataAccessor = new HomeworkDataAccessor(AppContext.currentUser.groupId);
        }
        if (adapter == null) {
            adapter = new HomeworkAdapter(activity, homeworks);
        }
    }

    @Override
    protected void loadData() {
        // The fragment keeps no page number; the accessor is asked with false for both the first
        // load and the next page.
        dataAccessor.getData(this::onHomeworks, false);
    }

    @Override
    protected void reloadData() {
        dataAccessor.getData(this::onHomeworks, true);
    }

    @Override
    protected void onLoadMore() {
        dataAccessor.getData(this::onHomeworks, false);
    }

    private void onHomeworks(DataMessage<Homework> msg) {
        if (!msg.isError()) {
            // On success the delivered list is adopted whole; on error the old rows stay, and the
            // message is still passed on to onDataReceived.
            homeworks = msg.data;
            adapter.setData(homeworks);
        }
        onDataReceived(msg, null, false, resultCallback);
    }
}
