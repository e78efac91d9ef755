/*
 * Hosts the wrong-answer set screen. It sets the title and back button and places a single
 * WrongSetFragment in content_main. A Subject returned from a child screen is passed on to that
 * fragment.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.WrongSetFragment;

public class WrongSetActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WrongSetActivity.class);
        context.startActivity(intent);
    }
    /**
     * Kept so onActivityResult can reach the fragment; it is null until initView runs.
     */
    private WrongSetFragment wrongSetFragment;

    private void initView() {
        TextView titleTextView = findViewById(R.id.title_text);
        titleTextView.setText("错题本");

        findViewById(R.id.title_go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
            }
        });


        // After recreation the fragment manager has already restored the fragment into
        // content_main. It is reused here so a second copy is not added on top.
        if (wrongSetFragment == null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_main);
            if (restored instanceof WrongSetFragment) {
                wrongSetFragment = (WrongSetFragment) restored;
            } else {
                wrongSetFragment = WrongSetFragment.newInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_main, wrongSetFragment);

                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                Subject subject = data.getParcelableExtra("extra_json");
                if (wrongSetFragment != null) {
                    wrongSetFragment.updateSubject(subject);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // initView must come after setContentView, because it looks up views and the content_main
        // container in that layout.
        initView();
    }
}
