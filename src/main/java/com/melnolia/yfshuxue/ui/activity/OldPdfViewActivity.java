/*
 * Shows a paper's PDF in a horizontally paged viewer with a page-number strip, a price label and a
 * buy-or-share button. Once storage permission is granted, getData takes the Paper from the intent
 * parcel or fetches it by id. initPaperData then fills the labels and picks a source: a cached
 * file named after the paper, a fresh download, or the intent's data URI. Each source that yields
 * a file ends in setData, which posts showPdf to the UI thread. The viewer's callbacks build the
 * page list, keep the counter in step and re-download a cached file that fails to open. pdfFile,
 * pdfUrl, paper and the downloaded flag are shared across these steps, and an "update_goods_info"
 * event can mark the paper bought.
 */
package com.melnolia.yfshuxue.ui.activity;

import decoration.GridSpacingDecoration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPaths;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.NumberTabAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.FileUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFPdfView;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.io.File;
import java.net.URI;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldPdfViewActivity extends BaseActivity {

    @BindView(R.id.mPdfView)
    YFPdfView mPdfView;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mSerialView)
    YFRecyclerView mSerialView;
    @BindView(R.id.mSerialNum)
    TextView mSerialNum;
    @BindView(R.id.mPrice2)
    TextView mPrice2;
    @BindView(R.id.mBuy)
    TextView mBuy;
    @BindView(R.id.mBottomLay)
    View mBottomLay;

    /**
     * Null until initPaperData or a finished download sets it. download() does nothing while it is
     * null.
     */
    private File pdfFile;
    private String pdfUrl;
    /**
     * Set when a download starts, not when it succeeds. Because it is never reset, onPdfLoadError
     * does not delete and refetch a file this activity fetched itself.
     */
    private boolean downloaded;
    private Paper paper;
    private String paperName;
    private NumberTabAdapter serialAdapter;

    /**
     * Holds the value the viewer's onLoad callback passes. setupSerialList and refreshPosition
     * both use it as the total in the "n/total" label.
     */
    private int currentPage;

    /**
     * Shifts the view left by half the extra width that zoom adds, keeping the page centered. Zoom
     * 1.5 on a 1000 px view gives -(0.5)/2*1000 = -250; at zoom 1 the shift is 0.
     */
    private void centerZoom(int pageIndex) {
        float moveX = - (mPdfView.getZoom() - 1) / 2 * mPdfView.getMeasuredWidth();
        mPdfView.moveTo(moveX, 0);
        mPdfView.setZoomOffset(moveX);
    }

    private void updateSerialIndex(int index, int pageCount) {
        // The viewer's index is zero-based and the label is one-based, so index 0 of 12 pages
        // shows "1/12". The list highlight and scroll follow the same index.
        mSerialNum.setText((index + 1) + "/" + pageCount);
        serialAdapter.setSelectedIndex(index);
        mSerialView.scrollToPosition(index);
    }

    /**
     * A cached copy of pdfUrl that fails to open is deleted and fetched again, once. A downloaded
     * copy or a file without a pdfUrl that fails to open is kept and only reported.
     */
    private void onPdfLoadError(Throwable throwable) {
        if (TextUtils.isEmpty(pdfUrl) || downloaded) {
            ToastUtils.showToast("读取文件异常");
            return;
        }
        pdfFile.delete();
        // downloadPdf sets downloaded, so if the new copy also fails, the branch above shows the
        // toast instead of downloading again.
        downloadPdf();
    }

    private void showPdf() {
        // The bottom bar is revealed only once there is a file to show.
        mBottomLay.setVisibility(View.VISIBLE);
        String displayName = pdfFile.getName();
        // replace removes every ".pdf", not only the suffix, so "a.pdf-notes.pdf" becomes
        // "a-notes".
        displayName = displayName.endsWith(".pdf") ? displayName.replace(".pdf", "") : displayName;
        mTitle.setText(displayName);
        // Pages swipe horizontally, one per fling, and fit both width and height. onRender
        // recenters after drawing, and onError applies the single-retry rule above.
        mPdfView
                .fromFile(pdfFile)
                .onLoad(index -> onPageSelected(index))
                .onRender(index -> centerZoom(index))
                .onPageChange((index, pageCount) -> updateSerialIndex(index, pageCount))
                .onError(e -> onPdfLoadError(e))
                .swipeHorizontal(true)
                .pageFling(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .enableAntialiasing(true)
                .load();
    }

    private void initPaperData() {
        // Copied to fields because downloadPdf and its save step read pdfUrl and paperName later,
        // after this call returns.
        pdfUrl = paper.pdfUrl;
        paperName = paper.name;

        if (paper.isBought) {
            mBuy.setText("立即下载");
        } else {
            mBuy.setText("立即购买");
        }
        // The label shows "免费" only when both amounts are zero; price 0 with uValue 5 still shows
        // the formatted price.
        if (paper.price == 0 && paper.uValue == 0) {
            mPrice2.setText("免费");
        } else {
            mPrice2.setText(TextFormatUtils.buildPriceSpanLarge(paper.price, paper.uValue, false));
        }
        if (!TextUtils.isEmpty(pdfUrl)) {
            // The cache key is only the name. A paper named "Algebra" maps to cachePath +
            // "Algebra.pdf", and any paper with that name reuses the same file.
            File file = new File(AppPaths.cachePath + paperName + ".pdf");
            if (file.exists()) {
                pdfFile = file;
                // A cache hit skips the network and leaves downloaded false, so a broken cached
                // file is deleted and fetched once.
                setData();
            } else {
                downloadPdf();
            }
            // Returning here keeps the intent-URI path below for papers without a URL only.
            return;
        }
        // A paper fetched by id that has no pdfUrl (not bought) is shown now, without its PDF.
        dismissLoadingDialog();
        // A file passed as the intent's data URI. With no URI and no pdfUrl, nothing is loaded.
        Uri uri = getIntent().getData();
        if (uri != null) {
            pdfFile = ImageUtils.getFileFromUri(this, uri);
            if (pdfFile != null) {
                setData();
            } else {
                ToastUtils.showToast("读取文件异常");
                // The failing URI goes into the report so the unresolved case can be traced.
                AnalyticsHelper.reportError(this, "OldPdfViewActivity获取文件路径为空，uri = " + uri);
            }
        }
    }

    @OnClick(R.id.mBuy)
    public void buy() {
        // Null while a by-id fetch is pending or after it fails, so taps are ignored then.
        if (paper == null) {
            return;
        }
        // A bought paper shares its file. Any other paper opens payment with type 6, the same type
        // updateGoodsInfo waits for.
        if (paper.isBought) {
            download();
        } else {
            PayDetailActivity.start(this, paper.paperId, 6);
        }
    }

    @OnClick(R.id.mGoBack)
    public void back() {
        goBack();
    }

    /**
     * Shares pdfFile through a system chooser rather than downloading it. Only files under the
     * app's download or cache directories may be shared.
     */
    private void download() {
        if (pdfFile == null) {
            return;
        }
        if (!pdfFile.getAbsolutePath().startsWith(AppPaths.downloadPath)
                && !pdfFile.getAbsolutePath().startsWith(AppPaths.cachePath)) {
            ToastUtils.showToast("无法分享来自来自其它应用的文件");
            return;
        }
        ApiClient.getInstance().logEvent("event_document_share", "name", paperName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.melnolia.yfshuxue.fileprovider", pdfFile);
        } else {
            uri = Uri.fromFile(pdfFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("application/pdf");
        // The grant flags let the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(shareIntent, mResources.getString(2131689698)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可分享的app");
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // startByPaper and start pass a parcel. startById passes only an id, which defaults to 0
        // when absent.
        this.paper = intent.getParcelableExtra("extra_parcel");
        if (this.paper == null) {
            int paperId = intent.getIntExtra("extra_id", 0);
            showLoadingDialog();
            // The loading dialog opened here is closed on failure, in setData, or in the branch of
            // initPaperData for papers without a URL.
            ApiClient.getInstance().getVersionInfo(paperId, new JsonCallback() {
                @Override
                public void onFailure(Throwable e, String message) {
                    super.onFailure(e, message);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    // The paper is read from the response's "material" object.
                    paper = Paper.parseObjectFromJSON(json.optJSONObject("material"));
                    // initPaperData updates views, so it is posted to the UI thread.
                    runOnUiThread(() -> initPaperData());
                }
            });
        } else {
            initPaperData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        // Only "update_goods_info" events count. Their payload is a JSONObject carrying goodsId
        // and type.
        if (!"update_goods_info".equals(event.getType())) {
            return;
        }
        JSONObject data = (JSONObject) event.getMsg();
        int goodsId = data.optInt("goodsId");
        int type = data.optInt("type");
        // Type 6 matches the payment started in buy(). Setting isBought makes the next tap on the
        // button share instead of pay.
        if (type == 6 && paper != null && paper.paperId == goodsId) {
            paper.isBought = true;
            mBuy.setText("立即下载");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427639);
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // getData runs only after both storage permissions are granted. A denial shows a tip and
        // nothing loads.
        checkPermissions(
                granted -> onStoragePermissionResult(granted),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    private void onStoragePermissionResult(boolean granted) {
        if (granted) {
            getData();
        } else {
            showMissingPermissionTip();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getData read the new intent's extras instead of those of the intent that
        // first started the activity.
        setIntent(intent);
        checkPermissions(
                granted -> onNewIntentPermissionResult(granted),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    private void onNewIntentPermissionResult(boolean granted) {
        if (granted) {
            getData();
        } else {
            showMissingPermissionTip();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void downloadPdf() {
        // Set before the request is sent, so a later load error on this file is reported, not
        // retried.
        downloaded = true;
        ToastUtils.showToastRes(2131689603);
        ApiClient.getInstance().downloadFile(pdfUrl, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    // The body is written on the app thread pool, off the main thread.
                    AppContext.threadPool.execute(() -> saveFile(responseBody));
                } else {
                    // A non-successful reply or an empty body takes the same path as a network
                    // failure, with a null throwable.
                    onFailure(call, null);
                }
            }

            private void saveFile(ResponseBody responseBody) {
                // Saved under the paper's name. A null URI means the write failed.
                URI fileUri = FileUtils.saveResponseBody(responseBody, OldPdfViewActivity.this.paperName);
                if (fileUri != null) {
                    pdfFile = new File(fileUri);
                    // This runs on the pool thread; setData posts showPdf to the UI thread.
                    setData();
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showToastRes(2131689604);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtils.showToastRes(2131689604);
            }
        });
    }

    public static void startById(Context context, int paperId) {
        Intent intent = new Intent(context, OldPdfViewActivity.class);
        // Read back by getData, which fetches the paper when no parcel is present.
        intent.putExtra("extra_id", paperId);
        context.startActivity(intent);
    }

    public static void startByPaper(Context context, Paper paper) {
        Intent intent = new Intent(context, OldPdfViewActivity.class);
        intent.putExtra("extra_parcel", paper);
        context.startActivity(intent);
    }

    /**
     * Opens a document's PDF by its URL; the name names the cached copy and the title.
     */
    public static void start(Context context, String pdfUrl, String name) {
        // Wraps the URL and name in a new Paper so the activity follows the parcel path in
        // getData.
        Paper paper = new Paper();
        paper.pdfUrl = pdfUrl;
        paper.name = name;
        startByPaper(context, paper);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // May run on a pool thread after a download, so showPdf is posted to the UI thread.
        dismissLoadingDialog();
        runOnUiThread(() -> showPdf());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshPosition(int position) {
        // position is zero-based, so position 2 with currentPage 10 shows "3/10". The viewer then
        // jumps there and the list highlight follows.
        mSerialNum.setText((position + 1) + "/" + currentPage);
        mPdfView.jumpTo(position);
        serialAdapter.setSelectedIndex(position);
        mSerialView.scrollToPosition(position);
    }

    private void onPageSelected(int index) {
        // The onLoad value both sets currentPage and sizes the page list.
        currentPage = index;
        setupSerialList(index);
    }

    @SuppressLint("SetTextI18n")
    private void setupSerialList(int pageCount) {
        mSerialView.setLinearLayout(RecyclerView.HORIZONTAL, false);
        // The adapter is created once per activity, so a later load keeps the count it was given
        // the first time.
        if (serialAdapter == null) {
            serialAdapter = new NumberTabAdapter(this, pageCount);
        }
        mSerialView.setAdapter(serialAdapter);
        mSerialView.addItemDecoration(new GridSpacingDecoration(
                DisplayUtils.dpToPxFromSystem(10.0F), 0, mResources.getColor(2131034268)));
        // getCurrentPage is zero-based, so the first page shows "1/pageCount".
        mSerialNum.setText((mPdfView.getCurrentPage() + 1) + "/" + pageCount);
    }
}
