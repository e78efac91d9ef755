/*
 * Lists the current user's system-class courses. onCreate binds the views, sets the title,
 * requests the class list and registers with EventBus. The network callback parses the response's
 * "list" array into courses and hands off to setData on the UI thread. setData shows either a
 * vertical recycler with a footer or the empty layout. An "update_goods_info" event whose payload
 * has type 3 triggers the whole fetch again. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.adapter.SystemCourseAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class SystemCourseListActivity extends BaseActivity {

    @BindView(2131231956)
    TextView mTitleTxt;
    @BindView(2131231330)
    YFRecyclerView mList;
    @BindView(2131231109)
    View mEmptyLay;

    /**
     * Replaced wholesale by each response; null or empty selects the empty layout in setData.
     */
    private List<SystemCourse> courses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427422);
        ButterKnife.bind(this);

        mTitleTxt.setText("系统班");

        getData();

        EventBus.getDefault().register(this);
    }

    private void getData() {
        final ApiClient client = ApiClient.getInstance();
        client.getMyClasses(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray ret = response.optJSONArray("list");
                courses = SystemCourse.parseArrayFromJSON(ret);
                // Views are touched only through runOnUiThread, wherever this callback happens to
                // run.
                runOnUiThread(() -> setData());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setData() {
        if (courses == null || courses.size() == 0) {
            mList.setVisibility(View.GONE);
            mEmptyLay.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mEmptyLay.setVisibility(View.GONE);
            // Every setData call builds a fresh adapter and footer, so a refetch replaces the list
            // rather than appending to it.
            mList.setLinearLayout(LinearLayout.VERTICAL, false);
            HeaderFooterAdapter adapter = new SystemCourseAdapter(this, courses);
            // Inflated against mList without attaching it (false), so the recycler's layout params
            // apply; the adapter adds it as the footer.
            View footView =
                    mInflater.inflate(2131427570, mList, false);
            adapter.setHeaderFooter(null, footView);
            mList.setAdapter(adapter);
        }
    }

    @OnClick(2131231179)
    public void onViewClicked() {
        goBack();
    }

    @Subscribe
    public void refreshViewAfterBuy(MessageEvent event) {
        if ("update_goods_info".equals(event.getType())) {
            // Assumes the payload for this event type is a JSONObject. optInt yields 0 when "type"
            // is absent, which never matches 3.
            JSONObject goodsInfo = (JSONObject) event.getMsg();
            int type = goodsInfo.optInt("type");
            if (type == 3)
                getData();
        }
    }
}
