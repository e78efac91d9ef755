/*
 * Shows a recycler list of papers whose mode, read from extra_mode, picks the title and the logged
 * page name; mode 0 gets one pair and any other value the other. A PaperLoader built with that
 * mode supplies the data. The adapter is given the loader's papers list directly, so changes to
 * its items show once the adapter is notified. While alive, the activity listens on the default
 * EventBus to refresh the list or mark papers bought.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.PaperListAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;

import app.loader.PaperLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PaperListActivity extends BaseRecyclerListActivity {

    private int mode;
    private PaperLoader paperData;

    @Override
    protected void setupHeaderLayout(RelativeLayout headerLayout) {
    }

    private void notifyAdapterChanged2() {
        this.adapter.notifyDataSetChanged();
    }

    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, PaperListActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void reloadData() {
        // Both reload and the first load report through the base class's resultCallback, while
        // loadMoreData uses a plain listener.
        paperData.reload(createDataListenerWithCallback(paperData, false, resultCallback));
    }

    @Override
    protected void getData() {
        paperData.load(createDataListenerWithCallback(paperData, false, resultCallback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在 super.onCreate 创建适配器之前读取模式
        mode = getIntent().getIntExtra("extra_mode", 0);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so that paperData exists before any event can reach
        // refresh; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (mode == 0) {
            titleView.setText("模拟考试");
        } else {
            titleView.setText("学习资料");
        }
        String pageStr = mode == 0 ? "page_paper_list" : "page_document_list";
        ApiClient.getInstance().logEvent(pageStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events may be delivered off the main thread, so both branches hand their UI work to
     * runOnUiThread.
     */
    @Subscribe
    public void refresh(MessageEvent event) {
        if ("UPDATE_PAPER_LIST".equals(event.getType())) {
            runOnUiThread(this::showHeaderRefresh);
        }
        if ("update_goods_info".equals(event.getType())) {
            JSONObject msg = (JSONObject) event.getMsg();
            int type = msg.optInt("type");
            int goodsId = msg.optInt("goodsId");
            // For type 6, every paper whose paperId equals goodsId is marked bought; other types
            // change nothing.
            if (type == 6) {
                for (Paper item : paperData.papers) {
                    if (item.paperId == goodsId) {
                        item.isBought = true;
                    }
                }
                runOnUiThread(() -> notifyAdapterChanged2());
            }
        }
    }


    @Override
    protected void loadMoreData() {
        paperData.loadMore(createDataListener(paperData));
    }


    @Override
    protected void initAdapter() {
        // The adapter holds paperData.papers itself, so flags set on those items in refresh show
        // after notifyDataSetChanged.
        paperData = new PaperLoader(mode);
        adapter = new PaperListAdapter(PaperListActivity.this, paperData.papers, mode);
        View footer = mInflater.inflate(2131427570, toolbarLayout, false);
        adapter.setHeaderFooter(null, footer);
    }
}
