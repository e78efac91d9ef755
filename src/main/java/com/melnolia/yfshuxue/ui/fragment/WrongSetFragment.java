/*
 * Shows the user's wrong questions in pages and keeps them in step with edits made elsewhere.
 * WrongSetListDataAccessor does the fetching: loadData and onLoadMore call getData with false, and
 * reloadData calls it with true. Each result reaches onWrongSubjects, which swaps in the list it
 * carries and passes the message on to onDataReceived. updateSubject patches matching rows in
 * place when a question comes back.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.WrongSubject;
import com.melnolia.yfshuxue.data.WrongSetListDataAccessor;
import com.melnolia.yfshuxue.ui.activity.WrongSubjectActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.widget.LatexView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * The wrong-question book of WrongSetActivity: the questions the user got wrong, newest first,
 * paged through WrongSetListDataAccessor. A row opens the question in WrongSubjectActivity; what
 * comes back from there is handed to updateSubject.
 */
public class WrongSetFragment extends BaseFragment2 {

    /**
     * Created once in initAdapter and reused for every load.
     */
    private WrongSetListDataAccessor dataAccessor;
    /**
     * Replaced by each successful load; updateSubject walks this field, so it must stay the same
     * list the adapter holds.
     */
    private List<WrongSubject> wrongSubjects = new ArrayList<>();

    public static WrongSetFragment newInstance() {
        return new WrongSetFragment();
    }

    /**
     * The question came back from WrongSubjectActivity: every row of that question shows it as it
     * is now.
     */
    public void updateSubject(Subject subject) {
        // A null subject changes nothing and does not refresh the list.
        if (subject == null) {
            return;
        }
        for (WrongSubject wrongSubject : wrongSubjects) {
            // A subject without an id matches no row; every row with the same id is updated, not
            // just the first.
            if (subject.subjectId != null && subject.subjectId.equals(wrongSubject.getSubjectId())) {
                wrongSubject.setSubject(subject);
            }
        }
        notifyAdapterChanged();
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (dataAccessor == null) {
            dataAccessor = new WrongSetListDataAccessor();
        }
        if (adapter == null) {
            adapter = new WrongSetAdapter(activity, wrongSubjects);
        }
    }

    @Override
    protected void loadData() {
        dataAccessor.getData(this::onWrongSubjects, false);
    }

    @Override
    protected void reloadData() {
        dataAccessor.getData(this::onWrongSubjects, true);
    }

    @Override
    protected void onLoadMore() {
        dataAccessor.getData(this::onWrongSubjects, false);
    }

    private void onWrongSubjects(DataMessage<WrongSubject> msg) {
        // On error the current rows and adapter data are left as they are; the message still goes
        // to onDataReceived.
        if (!msg.isError()) {
            wrongSubjects = msg.data;
            // The adapter is pointed at the new list, so it and updateSubject work on the same
            // rows.
            adapter.setData(wrongSubjects);
        }
        onDataReceived(msg, null, false, resultCallback);
    }

    private class WrongSetAdapter extends HeaderFooterAdapter {

        WrongSetAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new WrongSetHolder(inflater.inflate(R.layout.item_wrong_set, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            WrongSetHolder holder = (WrongSetHolder) viewHolder;
            final WrongSubject wrongSubject = (WrongSubject) data.get(position);
            try {
                // The stem is JSON array text, as the question screens read it.
                holder.stemView.setContentAligned("", new JSONArray(wrongSubject.getSubject().stem), false);
            } catch (JSONException e) {
                // A stem that does not parse is only logged; the count, time and click are still
                // bound.
                e.printStackTrace();
            }
            // Example: a wrong count of 3 shows as 错3次.
            holder.wrongNumView.setText("错" + wrongSubject.getWrongNum() + "次");
            holder.timeView.setText(DateUtils.formatDateSmart(wrongSubject.getWrongTime()));
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Passes the row's Subject, so updateSubject can later match what comes back
                    // by subjectId.
                    WrongSubjectActivity.start(activity, wrongSubject.getSubject(), 2);
                }
            });
        }
    }

    private static class WrongSetHolder extends RecyclerView.ViewHolder {
        final LatexView stemView;
        final TextView wrongNumView;
        final TextView timeView;

        WrongSetHolder(View itemView) {
            super(itemView);
            stemView = itemView.findViewById(R.id.stem);
            wrongNumView = itemView.findViewById(R.id.wrong_num);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}
