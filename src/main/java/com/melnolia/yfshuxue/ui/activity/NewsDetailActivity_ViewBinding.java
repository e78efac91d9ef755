/*
 * Binds the activity's views by id into its fields and routes clicks on the play, back, share and
 * copy-link views to its methods; unbind undoes both. Each lookup throws an exception naming the
 * field or method when the view is missing from the layout, so layout ids and the annotated
 * members must stay in step. The views that get click listeners are kept in fields so that unbind
 * can detach the listeners later.
 */
package com.melnolia.yfshuxue.ui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private NewsDetailActivity target;

  private View audioPlayView;

  private View goBackView;

  private View shareQqView;

  private View shareWeixinView;

  private View shareFriendView;

  private View shareQzoneView;

  private View shareLinkView;

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mHeader'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", WebView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mAudioLay = Utils.findRequiredViewAsType(source, R.id.audio_lay, "field 'mAudioLay'", ConstraintLayout.class);
    // The play view is both a field and a click target, so it is looked up once and then cast to
    // YFDraweeView.
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'mAudioPlay' and method 'playOrPauseAudio'");
    target.mAudioPlay = Utils.castView(view, R.id.audio_play, "field 'mAudioPlay'", YFDraweeView.class);
    audioPlayView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playOrPauseAudio();
      }
    });
    target.mAudioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek_bar, "field 'mAudioSeekBar'", SeekBar.class);
    target.mAudioTimeCurrent = Utils.findRequiredViewAsType(source, R.id.audio_time_current, "field 'mAudioTimeCurrent'", TimeTextView.class);
    target.mAudioTimeTotal = Utils.findRequiredViewAsType(source, R.id.audio_time_total, "field 'mAudioTimeTotal'", TextView.class);
    target.mShareLay = Utils.findRequiredViewAsType(source, R.id.share_lay, "field 'mShareLay'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    // All four share buttons call onViewClicked with the clicked view, which switches on its id to
    // pick the target.
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onViewClicked'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weixin, "method 'onViewClicked'");
    shareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'onViewClicked'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onViewClicked'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The copy-link view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onShareLinkClicked'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLinkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds the views after unbind.
    target.mHeader = null;
    target.mTitle = null;
    target.mAvatar = null;
    target.mAuthor = null;
    target.mContent = null;
    target.mTime = null;
    target.mAudioLay = null;
    target.mAudioPlay = null;
    target.mAudioSeekBar = null;
    target.mAudioTimeCurrent = null;
    target.mAudioTimeTotal = null;
    target.mShareLay = null;

    // Detaches each listener so the views no longer reach the activity through it.
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
  }
}
