/*
 * Shows a ranking of users fetched in a single request. loadData asks ApiClient for the ranked
 * users, refills the list the RankingAdapter was built on, and reports the result through
 * onDataReceived; load-more is switched off.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.RankingAdapter;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;

/**
 * U-value leaderboard (SignActivity, UserRankListActivity). The server sends the ranked users in
 * one list, already sorted, so there is no paging; a pull reloads it.
 */
public class RankListFragment extends BaseFragment2 {

    /**
     * Shared with the adapter, so it is refilled in place rather than replaced; a new list would
     * leave the adapter showing the old one.
     */
    private final ArrayList<User> users = new ArrayList<>();

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new RankingAdapter(activity, users);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        ApiClient.getInstance().getRankUsers(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<User> list = User.parseListFromJSON(data.optJSONArray("list"));
                // Cleared only on success, so a failed reload keeps the previous ranking on
                // screen.
                users.clear();
                users.addAll(list);
                onDataReceived(DataMessage.ofList(list.size(), list.size(), users.size(), users), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }
}
