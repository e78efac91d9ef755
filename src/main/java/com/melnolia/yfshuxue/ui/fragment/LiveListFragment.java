/*
 * Shows a fixed list of lives passed in through arguments, with no loading of its own. newInstance
 * stores the list, a style and a date string. initList, run after the base onActivityCreated,
 * reads them back, wires a vertical list with the adapter and swaps in the empty view when there
 * are no lives.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LiveListAdapter;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

public class LiveListFragment extends BaseFragment {

    private void initList() {
        YFRecyclerView list = rootView.findViewById(R.id.list);
        View emptyView = rootView.findViewById(R.id.emptyView);

        // Without arguments the list gets no adapter and the visibility of both views is left
        // unchanged.
        if(getArguments() == null) return;

        ArrayList<Live> lives = getArguments().getParcelableArrayList("extra_parcel_list");
        // The keys must match newInstance: "extra_position" holds the style and "extra_parcel"
        // holds the date.
        int style = getArguments().getInt("extra_position");
        String date = getArguments().getString("extra_parcel");

        LiveListAdapter adapter = new LiveListAdapter(activity, lives, style, date);
        list.setLinearLayout(RecyclerView.VERTICAL, false);
        list.setAdapter(adapter);
        list.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8.0F), false));
        // The stored list must not be null; an empty one hides the list and shows emptyView
        // instead.
        if(lives.isEmpty()) {
            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static LiveListFragment newInstance(ArrayList<Live> lives, int style, String date)
    {
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_parcel_list", lives);
        args.putInt("extra_position", style);
        args.putString("extra_parcel", date);

        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return this.inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initList();
    }

}
