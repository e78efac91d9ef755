/*
 * Shows one group's poster, price and description from a Group passed in the fragment arguments,
 * and opens a payment dialog when the cart view is tapped. onCreate reads the Group,
 * createContentView inflates and binds the views, and onViewCreated fills them through showDetail.
 * The Group's price and detail strings are parsed as JSON arrays.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Group;
import com.melnolia.yfshuxue.ui.dialog.GroupPayDialogFragment;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDetailFragment extends BaseFragment {

  /**
   * Stays null when there are no arguments, in which case showDetail leaves the views untouched.
   */
  private Group group;

  private Unbinder unbinder;

  @BindView(R.id.poster)
  FitWidthImageView mPoster;
  @BindView(R.id.price)
  TextView mPrice;
  @BindView(R.id.detail)
  LinearLayout mDetail;

  @OnClick(R.id.shopping_cart)
  void buy() {
    // Passes the raw price JSON string, not the formatted amount shown on screen.
    activity.showDialog(GroupPayDialogFragment.newInstance(group.groupId, group.price), "小组支付");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      group = (Group) args.getParcelable("extra_parcel");
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views it fills are bound in createContentView, which runs after onCreate.
    showDetail();
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.group_detail, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields; unbinding twice throws, so this relies on createContentView
    // having bound once per view.
    unbinder.unbind();
  }

  private void showDetail() {
    if (group != null) {
      try {
        ToastUtils.loadImage(group.poster, mPoster, Integer.valueOf(R.mipmap.def_loading_img));
        JSONArray arr = new JSONArray(group.price);
        // Length of the "价格:" label (three characters), so the colour span below covers exactly
        // the label.
        int begin = 3;
        // Only the first entry of the price array is shown; a missing "price" key yields 0.
        int price = arr.optJSONObject(0).optInt("price");
        // The amount is in hundredths: 1990 becomes 19.9 before formatting and gets a ¥ prefix.
        String priceStr = "\u00a5" + TextFormatUtils.formatPrice(price / 100.0);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("价格:").append(priceStr);
        // Gray out the "价格:" label
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, begin,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrice.setText(builder);
        // Cleared first, so calling showDetail again rebuilds the list instead of appending
        // duplicates.
        mDetail.removeAllViews();
        arr = new JSONArray(group.detail);
        int count = arr.length();
        for (int i = 0; i < count; i++) {
          JSONObject obj = arr.optJSONObject(i);
          String title = obj.optString("title");
          String content = obj.optString("content");
          View view = inflater.inflate(R.layout.blue_title, mDetail, false);
          TextView titleView = (TextView) view.findViewById(R.id.title);
          titleView.setText(title);
          mDetail.addView(view);
          // split drops a trailing empty piece, so "a\n" counts as one line, while "a\nb" gives
          // two rows.
          String[] texts = content.split("\n");
          // Single-line content gets one row with its tip hidden and a three-space indent.
          // Multi-line content gets one row per line, with the tip left as the layout sets it.
          if (texts.length == 1) {
            view = inflater.inflate(R.layout.group_text, mDetail, false);
            TextView textView = (TextView) view.findViewById(R.id.text);
            View tip = view.findViewById(R.id.tip);
            tip.setVisibility(View.GONE);
            textView.setText("   " + content);
            mDetail.addView(view);
          } else {
            for (String text : texts) {
              view = inflater.inflate(R.layout.group_text, mDetail, false);
              TextView textView = (TextView) view.findViewById(R.id.text);
              textView.setText(text);
              mDetail.addView(view);
            }
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
}
