/*
 * Shows one workbook as a header with its poster, title, brief and difficulty, placed above a list
 * of the workbook's homework. The workbook comes in through the fragment arguments. It must be set
 * before initAdapter builds the loader and the header. The adapter reads the loader's own
 * homeworks list, which loadData fills. A local broadcast that marks a task complete flips the
 * matching homework to finished in that shared list and redraws it.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HomeworkAdapter;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.bean.Workbook;
import com.melnolia.yfshuxue.utils.BroadcastHelper;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

import java.util.List;

import app.loader.HomeworkLoader;

public class WorkbookDetailFragment extends BaseFragment2 {
    /**
     * Key under which newInstance stores the workbook and onActivityCreated reads it back.
     */
    private static final String EXTRA_PARCEL = "extra_parcel";

    @BindView(R.id.poster)
    FitWidthImageView mFitWidthImageView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.brief)
    TextView mBrief;
    private Workbook workbook;
    /**
     * Created once in initAdapter; its homeworks list is the same list the adapter shows, so edits
     * made through it appear after a notify.
     */
    private HomeworkLoader homeworkSource;
    /**
     * Set by the single bind in createContentView and cleared in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Only the complete-task action is acted on, with the homework id taken from the extra_id
     * extra.
     */
    private BroadcastReceiver completeTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String homeworkId = intent.getStringExtra("extra_id");
            if ("action_complete_task".equals(action)) {

                markHomeworkFinished(homeworkId);

            }
        }
    };

    /**
     * Sets isFinish to 1 on every homework whose id equals the given one, so duplicates are all
     * marked and a null id marks none. Before the adapter exists, the list still changes but
     * nothing is redrawn.
     */
    private void markHomeworkFinished(String homeworkId) {
        List<Homework> homeworks = homeworkSource.homeworks;
        for (Homework homework : homeworks) {
            if (homework.homeworkId.equals(homeworkId))
                homework.isFinish = 1;
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    private View createContentView() {
        // Inflated against contentLayout only for layout parameters and left unattached, because
        // the adapter places it as the list header.
        View headerView = inflater.inflate(R.layout.fragment_workbook_detail, contentLayout, false);

        unbinder = ButterKnife.bind(this, headerView);

        // Must run after the bind, because it writes into the views the bind fills in.
        bindWorkbookInfo();

        return headerView;
    }

    @SuppressLint("SetTextI18n")
    private void bindWorkbookInfo() {
        ToastUtils.loadImage(workbook.poster, mFitWidthImageView, R.mipmap.project_placeholder);
        mTitle.setText(workbook.title);
        mBrief.setText("简介：参照高考考试大纲" + workbook.title + "部分的要求进行编写；");
        // Levels 1 to 3 each get their own label; any other value leaves mLevel with whatever text
        // the layout gave it.
        switch (workbook.level) {
            case 1:
                mLevel.setText("难度：简单");
                break;
            case 2:
                mLevel.setText("难度：中等");
                break;
            case 3:
                mLevel.setText("难度：困难");
                break;
        }
    }

    public static WorkbookDetailFragment newInstance(Workbook workbook) {

        WorkbookDetailFragment fragment = new WorkbookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PARCEL, workbook);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void initAdapter() {
        // Both null checks make repeat calls reuse the same loader and adapter, so the header is
        // inflated and bound only once.
        if (homeworkSource == null) {
            homeworkSource = new HomeworkLoader(workbook.workbookId);
        }
        if (adapter == null) {
            adapter = new HomeworkAdapter(activity, homeworkSource.homeworks);
            adapter.setHeader(createContentView());
        }
    }

    @Override
    protected void initExtraViews() {

    }

    @Override
    public void loadData() {
        // Needs initAdapter to have run first, since that is where homeworkSource is created.
        homeworkSource.load(createDataListener(homeworkSource));
    }

    @Override
    protected void setupHeader(RelativeLayout headerRoot) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before super runs, so anything the base class starts from here already sees the
            // workbook. initAdapter and bindWorkbookInfo dereference it without a null check.
            workbook = arguments.getParcelable(EXTRA_PARCEL);
        }
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroy rather than onDestroyView, so the receiver stays
        // registered across view teardown.
        BroadcastHelper.getLocalBroadcastManager().registerReceiver(completeTaskReceiver, new IntentFilter("action_complete_task"));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.getLocalBroadcastManager().unregisterReceiver(completeTaskReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so the single ButterKnife.bind in createContentView is
        // released only once, on the first view teardown.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onLoadMore() {
        // Calls loadMore on the same loader as loadData, but with the flagged listener set to true
        // instead of the plain one.
        homeworkSource.loadMore(createDataListenerWithFlag(homeworkSource, true));
    }
}
