/*
 * Shows one PDF whose URL, title and page number come from fragment arguments, and lets the user
 * share it. After the activity is created, loadPdf either reuses a cached file named after the
 * title or downloads it through ApiClient, writing it to disk on AppContext.threadPool. Either way
 * the file field is set and displayPdf configures the PDF view on the UI thread. sharePdf reads
 * the same field, so it does nothing until a file exists.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.AppPaths;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.FileUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFPdfView;

import java.io.File;
import java.net.URI;

import okhttp3.ResponseBody;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfViewFragment extends BaseFragment {
  @BindView(R.id.pdfView)
  YFPdfView mPdfView;

  private String url;
  private String title;
  private int pageNum;

  /**
   * Null until the cached file is found or a download is saved; displayPdf and sharePdf both skip
   * their work while it is null.
   */
  private File file;
  private Unbinder unbinder;

  /**
   * Fits pages to both width and height, swipes sideways in landscape mode and recentres the zoom
   * on every page change.
   */
  private void setupPdfView(boolean isLandscape) {
    mPdfView.fromFile(file)
            .onPageChange((page, pageCount) -> centerZoom(page))
            .enableAnnotationRendering(true)
            .pageFitPolicy(FitPolicy.BOTH)
            .swipeHorizontal(isLandscape)
            .load();
  }

  public static PdfViewFragment newInstance(String url, String title, int pageNum) {
    PdfViewFragment fragment = new PdfViewFragment();

    Bundle args = new Bundle();
    args.putString("extra_web_url", url);
    args.putString("extra_page_title", title);
    args.putInt("extra_num", pageNum);
    fragment.setArguments(args);

    return fragment;
  }

  private void displayPdf() {
    // A page number of 0 selects horizontal swiping; any other value, for example 3, gives
    // vertical scrolling.
    boolean isLandscape = pageNum == 0;
    activity.runOnUiThread(() -> {
      // The runnable may run after onDestroyView has unbound mPdfView to null, and file may still
      // be unset, so both are checked.
      if (mPdfView != null && file != null) {
        setupPdfView(isLandscape);
      }
    });
  }

  private void downloadPdf() {
    ToastUtils.showToast(2131689603);
    ApiClient.getInstance().downloadFile(url, new Callback<ResponseBody>() {
      private void saveDownloadedBody(ResponseBody body) {
        // Runs on the thread pool, so the write stays off the main thread; a null URI means saving
        // failed and only a toast is shown.
        URI pdfUri = FileUtils.saveResponseBody(body, title);
        if (pdfUri != null) {
          file = new File(pdfUri);
          displayPdf();
        } else {
          ToastUtils.showToast(2131689604);
        }
      }

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
          AppContext.threadPool.execute(() -> saveDownloadedBody(body));
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        ToastUtils.showToast(2131689604);
      }
    });
  }

  private void loadPdf() {
    // A null or empty URL loads nothing, even if a cached copy exists.
    if (!TextUtils.isEmpty(url)) {
      // The cache name comes from the title alone: a title of "unit1" maps to cachePath +
      // "unit1.pdf", so two documents with the same title share one file.
      File cachePdf = new File(AppPaths.cachePath + title + ".pdf");
      if (cachePdf.exists()) {
        file = cachePdf;
        displayPdf();
      } else {
        downloadPdf();
      }
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(2131427472, parent, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      url = args.getString("extra_web_url");
      title = args.getString("extra_page_title");
      pageNum = args.getInt("extra_num");
    }

    loadPdf();
  }

  // keeps a zoomed page horizontally centred
  private void centerZoom(int page) {
    float zoom = mPdfView.getZoom();
    // Shifts left by half the extra width: zoom 2.0 on a 1000-pixel view gives -(2.0 - 1.0) / 2 *
    // 1000 = -500, and at zoom 1.0 the offset is 0.
    float offset = - (zoom - 1.0f) / 2 * mPdfView.getMeasuredWidth();

    mPdfView.moveTo(offset, 0);
    mPdfView.setZoomOffset(offset);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public void sharePdf() {
    if (file == null) {
      return;
    }

    // Only files under the app's download or cache paths are shared; anything else gets a toast.
    if (!file.getAbsolutePath().startsWith(AppPaths.downloadPath) &&
            !file.getAbsolutePath().startsWith(AppPaths.cachePath)) {
      ToastUtils.showToast("无法分享来自来自其它应用的文件");
      return;
    }

    ApiClient.getInstance().logEvent("event_document_share", "name", title);

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    Uri uri;
    // On Android 7.0 and later the file is exposed as a content URI through the FileProvider
    // authority, while older versions get a plain file URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      String authority = "com.melnolia.yfshuxue.fileprovider";
      uri = FileProvider.getUriForFile(activity, authority, file);
    } else {
      uri = Uri.fromFile(file);
    }

    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    shareIntent.setType("application/pdf");
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

    try {
      startActivity(Intent.createChooser(shareIntent, resources.getString(2131689698)));
    } catch (ActivityNotFoundException e) {
      ToastUtils.showToast("没有可分享的app");
    }
  }
}
