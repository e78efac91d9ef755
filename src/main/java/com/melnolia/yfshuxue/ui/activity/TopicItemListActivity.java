/*
 * Full-list page that hosts a TopicItemListFragment built from the id, mode and parcel extras,
 * with a title chosen by mode. It reuses a fragment already attached to the container. It lets the
 * Jzvd video player handle back presses first, and it releases all Jzvd videos when the page
 * pauses.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.TopicItemListFragment;

/**
 * 查看全部的列表页面
 */
public class TopicItemListActivity extends BaseActivity{

    private boolean parcel;
    private String id;
    /**
     * Defaults to 1, both here and when the extra is missing.
     */
    private int mode = 1;
    private TopicItemListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        id = intent.getStringExtra("extra_id");
        parcel = intent.getBooleanExtra("extra_parcel", false);
        mode = intent.getIntExtra("extra_mode", 1);

        TextView tv = (TextView) findViewById(R.id.title_txt);
        // Modes 1, 2 and 3 choose the titles below; any other value keeps the layout's own title.
        switch (mode) {
            case 1:
                tv.setText("全部系统课");
                break;
            case 2:
                tv.setText("全部作业");
                break;
            case 3:
                tv.setText("全部习题课");
                break;
        }

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // The field is still null when the page is created, but the container may already hold a
        // fragment restored by the system, and that fragment is reused.
        if (listFragment == null) {
            listFragment = (TopicItemListFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        }
        if (listFragment == null) {
            listFragment = TopicItemListFragment.newInstance(id, mode, parcel);
        }

        // Adds the fragment only when it is not attached yet, so a restored fragment is not added
        // twice.
        if (!listFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.body_fragment, listFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // The video player gets the event first. The base handling runs only when Jzvd.backPress()
        // returns false.
        return Jzvd.backPress() || super.onClickBackBtnEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    /**
     * id and parcel are passed unchanged to the fragment; mode also chooses the title.
     */
    public static void start(Context context, String id, int mode, boolean parcel) {
        Intent intent = new Intent(context, TopicItemListActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_parcel", parcel);
        context.startActivity(intent);
    }

}
