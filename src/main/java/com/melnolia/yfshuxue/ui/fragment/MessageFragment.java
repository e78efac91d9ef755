/*
 * Pages messages from the server into one list shown through MessageAdapter, starting from a
 * single message when one is passed in the arguments. canLoad returns autoRefresh, so that flag
 * decides whether the base class starts loading on its own. Loading, refresh and load-more all go
 * through requestPage, which picks the page number, merges rows into messages and reports a
 * DataMessage to the base class. Tapping a row that carries a link hands the link to
 * DeepLinkRouter.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.Message;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * The user's messages (MessageActivity), paged from the server, newest first. When the activity
 * was opened for one message (a notification), that message is shown and nothing is requested
 * until the user pulls to refresh: MessageActivity sets autoRefresh to false then.
 */
public class MessageFragment extends BaseFragment2 {

    /**
     * Public so the activity can set it before the fragment is set up; canLoad returns it as it
     * stands.
     */
    public boolean autoRefresh = true;

    /**
     * Last page that returned messages; stays 0 until one does.
     */
    private int page;
    /**
     * The adapter holds this same list, so it is cleared and appended to but never replaced.
     */
    private final ArrayList<Message> messages = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Seeding only an empty list keeps the message from being added twice when this runs again
        // on an instance that already holds rows.
        if (args != null && messages.isEmpty()) {
            Message message = args.getParcelable("extra_parcel");
            if (message != null) {
                messages.add(message);
            }
        }
        // The seed is added before calling super, so the message is already in the list when the
        // base setup runs.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter(activity, messages);
        }
    }

    @Override
    protected boolean canLoad() {
        // When false, the fragment starts with only the seeded message and requests nothing on its
        // own.
        return autoRefresh;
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
        // A refresh restarts at 1; otherwise page + 1 is asked for, e.g. 3 once pages 1 and 2 have
        // loaded.
        final int nextPage = refresh ? 1 : page + 1;
        ApiClient.getInstance().getMessages(nextPage, 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Message> list = Message.parseListFromJSON(data.optJSONArray("list"));
                // A successful first page replaces the seeded message along with any older rows; a
                // failed one leaves them in place.
                if (refresh) {
                    messages.clear();
                }
                messages.addAll(list);
                // An empty page keeps the counter, so the same page is asked for again on the next
                // load-more.
                if (!list.isEmpty()) {
                    page = nextPage;
                }
                // The size of the page just received goes in twice, followed by the total now held
                // and the whole list.
                onDataReceived(DataMessage.ofList(list.size(), list.size(), messages.size(), messages), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // Only the error message is reported; rows already in messages stay.
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }

    private class MessageAdapter extends HeaderFooterAdapter {

        MessageAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(inflater.inflate(R.layout.item_message, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            MessageHolder holder = (MessageHolder) viewHolder;
            final Message message = (Message) data.get(position);
            holder.title.setText(message.title);
            holder.content.setText(message.content);
            // A message without a creation time shows an empty time rather than formatting null.
            holder.time.setText(message.createTime == null ? "" : DateUtils.formatDateSmart(message.createTime));
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A message with a link opens it; the others are read in place.
                    if (!TextUtils.isEmpty(message.linkUrl)) {
                        DeepLinkRouter.openUrl(message.linkUrl, activity, true);
                    }
                }
            });
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
        }
    }
}
