/*
 * Hosts the diagnosis fragment under a title bar that has a back button and a right-side image.
 * Tapping that image opens the diagnosis record page. The fragment is looked up in the container
 * first and added only when none is there.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.DiagnoseFragment;

public class DiagnoseActivity extends BaseActivity {
    private DiagnoseFragment diagnoseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_choose);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText("诊断");
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        // The icon is resolved by name at runtime from the app's own package, not through a
        // generated R constant.
        int id = mResources.getIdentifier("diagnose_record", "mipmap", getApplicationInfo().packageName);
        Bitmap icon = BitmapFactory.decodeResource(mResources, id);
        ImageView imageView = findViewById(R.id.right_title_image);
        imageView.setImageBitmap(icon);
        imageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DiagnoseRecordActivity.start(DiagnoseActivity.this);
            }
        });

        // The fragment is created once and reused if initViews runs again or the activity is recreated.
        if (null == diagnoseFragment) {
            // findFragmentById finds a fragment the FragmentManager restored after recreation, so
            // a second copy is not stacked in the container.
            diagnoseFragment = (DiagnoseFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        }
        if (null == diagnoseFragment) {
            diagnoseFragment = new DiagnoseFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.body_fragment, diagnoseFragment);
            // commit is asynchronous, so the fragment is attached after this method returns, not
            // during it.
            transaction.commit();
        }
    }
}
