/*
 * Shows a PDF inside a PdfViewFragment once storage read and write permissions are granted, under
 * a title bar and above a bottom bar with a share action. The launchers pass the URL, file name,
 * page title, category id and an optional mode through Intent extras, which loadPdfFragment reads
 * back after the grant. Mode 1 hides the bottom bar, and the share button acts only once the
 * fragment exists.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.PdfViewFragment;
import com.melnolia.yfshuxue.utils.ClickUtils;

public class PdfViewActivity extends BaseActivity {

    @BindView(R.id.bottom_lay)
    View mBottomLay;
    @BindView(R.id.action_bar_title)
    TextView mTitleTxt;

    /**
     * Created on the first load and reused after that, so a repeated load puts the same instance
     * back into the container.
     */
    private PdfViewFragment pdfFragment;

    public static void startPdf(Context context, String pdfUrl, String pdfName, String pageTitle, int categoryId) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("extra_web_url", pdfUrl);
        intent.putExtra("extra_name", pdfName);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_num", categoryId);
        context.startActivity(intent);
    }

    /**
     * Same as startPdf plus extra_mode; passing 1 hides the bottom share bar.
     */
    public static void startPdfWithMode(Context context, String pdfUrl, String pdfName, String pageTitle, int categoryId, int mode) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("extra_web_url", pdfUrl);
        intent.putExtra("extra_name", pdfName);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_num", categoryId);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_download)
    public void download() {
        // Taps that ClickUtils.isFastClick reports as too fast are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The fragment stays null until permissions are granted, so tapping share before then does
        // nothing.
        if (pdfFragment != null) {
            ApiClient.getInstance().logEvent("event_note_pdf_share");
            pdfFragment.sharePdf();
        }
    }

    private void loadPdfFragment() {
        Intent intent = getIntent();
        String pdfUrl = intent.getStringExtra("extra_web_url");
        String pdfName = intent.getStringExtra("extra_name");
        String pageTitle = intent.getStringExtra("extra_page_title");
        // Missing extras default to category 0 and mode 0, and mode 0 keeps the bottom bar
        // visible.
        int categoryId = intent.getIntExtra("extra_num", 0);
        int mode = intent.getIntExtra("extra_mode", 0);

        mTitleTxt.setText(pageTitle);

        if (1 == mode) {
            mBottomLay.setVisibility(View.GONE);
        } else {
            mBottomLay.setVisibility(View.VISIBLE);
        }

        if (pdfFragment == null) {
            pdfFragment = PdfViewFragment.newInstance(pdfUrl, pdfName, categoryId);
        }
        // replace swaps whatever occupies the pdf_view_fragment container for this fragment, and
        // commit schedules the change instead of running it immediately.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pdf_view_fragment, pdfFragment);
        transaction.commit();
    }

    /**
     * Without both permissions no PDF is loaded and only a tip is shown.
     */
    private void onPermissionResult(boolean allGranted) {
        if (allGranted) {
            loadPdfFragment();
        } else {
            showMissingPermissionTip();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_pdf_view);
        ButterKnife.bind(this);

        // Requests both storage permissions at start; loading waits for the result callback.
        checkPermissions(allGranted -> onPermissionResult(allGranted), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

}
