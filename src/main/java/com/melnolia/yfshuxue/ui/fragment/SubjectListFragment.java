/*
 * Shows the subjects of one category, fetched from the server by the category id given in the
 * arguments together with a name. onActivityCreated reads the arguments, builds the list and waits
 * for the first layout to hand the root view's height to the adapter. Every onStart reads the
 * arguments again and requests the subjects. The response is parsed in the callback and then moved
 * into the list the adapter wraps.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.SpecialTopicAdapter;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubjectListFragment extends BaseFragment {
    private int categoryId;
    /**
     * Shared by reference with the adapter: only its contents are replaced, never the list object,
     * so the adapter keeps seeing it.
     */
    private List<Subject> subjects = new ArrayList<>();
    private SpecialTopicAdapter adapter;
    private String categoryName;

    private void loadSubjects() {

        // Only onSuccess is overridden, so failures get whatever JsonCallback does by default.
        ApiClient.getInstance().getLessonDetail(categoryId, new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject json) {

                final ArrayList<Subject> list = Subject.parseListFromJSON(json.optJSONArray("list"));
                // The list is replaced and the adapter notified together on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subjects.clear();
                        subjects.addAll(list);
                        notifyAdapter();
                    }
                });
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        YFRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLinearLayout(RecyclerView.VERTICAL, false);
        adapter = new SpecialTopicAdapter(activity, subjects);
        // listHeight is still 0 if the first layout has not happened; the layout listener then
        // passes the real height.
        adapter.setMaxHeight(listHeight);
        adapter.setCourseKey(categoryName);
        recyclerView.setAdapter(adapter);
    }

    private int listHeight;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener removes itself after its first call, so only the first measured height, for
        // example 1200 px, reaches the adapter; later size changes do not.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listHeight = v.getHeight();
                if(adapter != null) {
                    adapter.setMaxHeight(listHeight);
                }
                rootView.removeOnLayoutChangeListener(this);
            }
        });

        if(getArguments() != null) {
            categoryId = getArguments().getInt("extra_id");
            categoryName = getArguments().getString("extra_name");
        }
        initRecyclerView();
    }

    public static SubjectListFragment newInstance(int id, String name)
    {
        Bundle args = new Bundle();
        args.putInt("extra_id", id);
        args.putString("extra_name", name);

        SubjectListFragment fragment = new SubjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return this.inflater.inflate(R.layout.fragment_homework_subject_list, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onActivityCreated and again each time the fragment restarts, so the
        // subjects are requested anew each time.
        if(getArguments() != null) {
            categoryId = getArguments().getInt("extra_id");
            categoryName = getArguments().getString("extra_name");
        }
        loadSubjects();
    }
}
