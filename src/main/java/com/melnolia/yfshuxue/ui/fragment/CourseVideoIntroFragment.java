/*
 * Shows a course video's title and its PDF handout. The video arrives through the arguments set by
 * newInstance and is read in onActivityCreated. setupContent asks the activity for storage
 * permissions, and once they are granted checkLocalPdf either uses a cached file named after the
 * title or downloads the PDF through ApiClient. A download is saved on AppContext.threadPool and
 * then shown on the UI thread. Both paths end in renderPdf, which draws only while the view is
 * bound. A one-shot layout listener gives the PDF view the scroll view's height.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.FileUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.PdfWrapperScrollerView;
import com.melnolia.yfshuxue.widget.YFPdfView;

import app.core.AppPaths;

import java.io.File;
import java.net.URI;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseVideoIntroFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131231555)
    YFPdfView mPdfView;
    @BindView(2131231696)
    PdfWrapperScrollerView mScrollView;

    private CourseVideo video;
    private File pdfFile;
    private Unbinder unbinder;

    /**
     * The key "extra_parcel" must match the one read back in onActivityCreated.
     */
    public static CourseVideoIntroFragment newInstance(CourseVideo video) {
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", video);
        CourseVideoIntroFragment fragment = new CourseVideoIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only when checkLocalPdf found no cached file, so video and its pdfUrl are already known
     * to be non-empty.
     */
    private void loadPdf() {
        ApiClient.getInstance().downloadFile(video.pdfUrl, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit delivers every HTTP response here, including error statuses, so an
                // unsuccessful response or empty body does nothing and shows no toast. onFailure
                // only covers requests that could not complete.
                if (response.isSuccessful() && body != null) {
                    // Moves writing the body to disk onto AppContext.threadPool instead of the
                    // callback's thread.
                    AppContext.threadPool.execute(() -> saveAndNotify(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast(2131689604);
            }

            private void saveAndNotify(ResponseBody body) {
                // The video title is passed as the name for the saved file, and a null URI is
                // treated as a failed save.
                URI uri = FileUtils.saveFile(body, video.title);
                if(uri != null){
                    pdfFile = new File(uri);
                    // pdfFile is set on the pool thread before the render is posted, because
                    // renderPdf touches the view and must run on the UI thread.
                    activity.runOnUiThread(this::onFileReady);
                }
                else{
                    ToastUtils.showToast(2131689604);
                }
            }

            private void onFileReady(){
                renderPdf();
            }

        });
    }

    private void checkLocalPdf(){
        if(!TextUtils.isEmpty(video.pdfUrl)) {
            // For example, a title of "Unit 3" is looked up as AppPaths.cachePath + "Unit 3.pdf",
            // so the cache is keyed by title alone.
            File localFile = new File(AppPaths.cachePath + video.title + ".pdf");
            if(localFile.exists()){
                pdfFile = localFile;
                renderPdf();
            }
            else{
                loadPdf();
            }
        }
    }

    private void renderPdf(){
        // A download can finish after onDestroyView has unbound the views. The check then finds
        // mPdfView null and skips rendering.
        if(mPdfView != null && pdfFile != null) {
            mPdfView.fromFile(pdfFile)
                    .load();
            // Setting the maximum and minimum zoom both to 1 locks the PDF at a single scale.
            mPdfView.setMaxZoom(1);
            mPdfView.setMinZoom(1);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupContent(){
        if (video == null) return;
        mTitle.setText(video.title);
        // Without a PDF URL only the title is shown, and no permission request or load takes
        // place.
        if(TextUtils.isEmpty(video.pdfUrl))return;
        activity.checkPermissions(this::handlePermissionResult, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void handlePermissionResult(boolean granted){
        if (granted) {
            checkLocalPdf();
        } else {
            activity.showMissingPermissionTip();
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Binding returns the Unbinder that onDestroyView needs in order to clear these fields.
        View view = this.inflater.inflate(2131427467, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments video stays null, and setupContent returns before touching any view.
        if (getArguments() != null) {
            video = getArguments().getParcelable("extra_parcel");
        }
        // The listener removes itself after its first call, so the height is set only once. For
        // example, a scroll view laid out from top 0 to bottom 1200 makes the PDF view 1200 px
        // tall. The cast requires the PDF view's parent to be a LinearLayout.
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPdfView.getLayoutParams();
                params.height = bottom - top;
                mPdfView.setLayoutParams(params);
                mScrollView.removeOnLayoutChangeListener(this);
            }
        });
        setupContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mPdfView, which is what makes a late renderPdf call harmless.
        unbinder.unbind();
    }


}
