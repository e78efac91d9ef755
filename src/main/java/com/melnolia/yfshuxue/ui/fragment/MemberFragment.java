/*
 * Renders the membership screen. setupViews, run from onActivityCreated, fills the four feature
 * items and three info rows, requests the consult tip, member info and price, and registers with
 * EventBus. Server callbacks post their view changes through activity.runOnUiThread, while
 * onResume redraws the membership block at once from cached AppContext data, so both paths end in
 * updateMembershipView. An update_user_info event repeats the member-info and price requests, and
 * onDestroy ends the EventBus registration.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.ConsultantActivity;
import com.melnolia.yfshuxue.ui.activity.LiveListActivity;
import com.melnolia.yfshuxue.ui.activity.PayActivity;
import com.melnolia.yfshuxue.ui.activity.VideoListActivity;
import com.melnolia.yfshuxue.ui.dialog.ConfirmDialogFragment;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.PriceFormatter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends BaseFragment {

	/**
	 * Filled by MemberFragment_ViewBinding when createContentView binds, and set back to null on
	 * unbind.
	 */
	@BindView(R.id.denghao)
	TextView mDate;
	@BindView(R.id.open_vip)
	TextView mPay;
	@BindView(R.id.price)
	TextView mPrice;
	@BindView(R.id.identity)
	TextView mIdentity;

	/**
	 * Logs the entry with type 0 and the current vip level, then opens the video list with 1;
	 * item2 and item3 log types 1 and 2.
	 */
	@OnClick({R.id.item1})
	void onItem1Clicked() {
		ApiClient.getInstance().logEvent("page_member_entry",
				new Object[]{"type", Integer.valueOf(0), "vipLevel", Integer.valueOf(AppContext.getVipInfo().vipLevel)});
		VideoListActivity.start(activity, 1);
	}

	@OnClick({R.id.item2})
	void onItem2Clicked() {
		ApiClient.getInstance().logEvent("page_member_entry",
				new Object[]{"type", Integer.valueOf(1), "vipLevel", Integer.valueOf(AppContext.getVipInfo().vipLevel)});
		VideoListActivity.start(activity, 2);
	}

	@OnClick({R.id.item3})
	void onItem3Clicked() {
		// Unlike items 1 and 2, the live list is opened before the entry event is logged.
		LiveListActivity.start(activity);
		ApiClient.getInstance().logEvent("page_member_entry",
				new Object[]{"type", Integer.valueOf(2), "vipLevel", Integer.valueOf(AppContext.getVipInfo().vipLevel)});
	}

	@OnClick({R.id.item4})
	void onItem4Clicked() {
		// Only vip level 1 opens the consultant page; any other level, including 2, gets the
		// confirm dialog tagged nonMemberTip instead.
		if (AppContext.getVipInfo().vipLevel == 1) {
			ConsultantActivity.start(activity, 1);
			return;
		}
		ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance("\u63d0\u793a",
				"\u4f60\u8fd8\u4e0d\u662f\u4f1a\u5458", "\u9000\u51fa", "", 3);
		activity.showDialog(fragment, "nonMemberTip");
	}

	@OnClick({R.id.open_vip})
	void onPayClicked() {
		PayActivity.start(activity);
	}

	/**
	 * Fires two independent requests with no order between them: member info redraws the identity
	 * block and the price request fills mPrice.
	 */
	private void loadMemberInfo() {
		ApiClient.getInstance().getMemberInfo(new JsonCallback() {
			@Override
			public void handleAPISuccessMessage(JSONObject object) {
				String dateText = object.optString("date");
				// A missing or empty date becomes null, which updateMembershipView treats as not a
				// member; optInt yields 0 for a missing vipLevel, which also lands in its last
				// branch.
				Date date = TextUtils.isEmpty(dateText) ? null : DateUtils.parseDate(dateText);
				int vipLevel = object.optInt("vipLevel");
				activity.runOnUiThread(() -> updateMembershipView(date, vipLevel));
			}
		});
		ApiClient.getInstance().getVipPrice(new JsonCallback() {
			@Override
			public void handleAPIFailureMessage(Throwable t, String message) {
				// On failure mPrice gets 199900 / 100.0F, that is 1999.0 passed to PriceFormatter,
				// always without the grade suffix the success path can add.
				super.handleAPIFailureMessage(t, message);
				// fall back to the default price
				activity.runOnUiThread(() -> mPrice.setText("\u00a5 "
						+ PriceFormatter.format(199900 / 100.0F)));
			}

			@Override
			public void handleAPISuccessMessage(JSONObject object) {
				// The price is divided by 100 before formatting, so 19900 becomes 199.0 and a
				// missing price reads as 0; users with grade above 9 get an extra suffix after the
				// amount.
				int price = object.optInt("price");
				activity.runOnUiThread(() -> {
					if (AppContext.getUser().grade > 9) {
						mPrice.setText("\u00a5 " + PriceFormatter.format(price / 100.0F) + "/\u5e74");
					} else {
						mPrice.setText("\u00a5 " + PriceFormatter.format(price / 100.0F));
					}
				});
			}
		});
	}

	private void setupViews() {
		// All four items share one child layout, so the same child ids are looked up in each; a
		// missing item throws here and a missing child throws at its setter below.
		ImageView icon1 = (ImageView) rootView.findViewById(R.id.item1).findViewById(2131231012);
		ImageView icon2 = (ImageView) rootView.findViewById(R.id.item2).findViewById(2131231012);
		ImageView icon3 = (ImageView) rootView.findViewById(R.id.item3).findViewById(2131231012);
		ImageView icon4 = (ImageView) rootView.findViewById(R.id.item4).findViewById(2131231012);
		TextView title1 = (TextView) rootView.findViewById(R.id.item1).findViewById(com.melnolia.yfshuxue.R.id.title);
		TextView title2 = (TextView) rootView.findViewById(R.id.item2).findViewById(com.melnolia.yfshuxue.R.id.title);
		TextView title3 = (TextView) rootView.findViewById(R.id.item3).findViewById(com.melnolia.yfshuxue.R.id.title);
		TextView title4 = (TextView) rootView.findViewById(R.id.item4).findViewById(com.melnolia.yfshuxue.R.id.title);
		TextView desc1 = (TextView) rootView.findViewById(R.id.item1).findViewById(2131230867);
		TextView desc2 = (TextView) rootView.findViewById(R.id.item2).findViewById(2131230867);
		TextView desc3 = (TextView) rootView.findViewById(R.id.item3).findViewById(2131230867);
		TextView desc4 = (TextView) rootView.findViewById(R.id.item4).findViewById(2131230867);
		TextView item4Extra = (TextView) rootView.findViewById(R.id.item4).findViewById(2131231256);
		icon1.setImageResource(2131492914);
		icon2.setImageResource(2131492916);
		icon3.setImageResource(2131492911);
		icon4.setImageResource(2131492910);
		title1.setText("\u77e5\u8bc6\u8bb2\u89e3");
		title2.setText("\u65b9\u6cd5\u603b\u7ed3");
		title3.setText("\u4e13\u9898\u8f85\u5bfc");
		title4.setText("\u793e\u7fa4\u7b54\u7591");
		desc1.setText("\u542b\u6240\u6709\u77e5\u8bc6\u70b9\u4e0e\u8003\u70b9");
		desc2.setText("\u7ecf\u5178\u89e3\u9898\u6280\u5de7\u4e0e\u65b9\u6cd5");
		desc3.setText("\u68b3\u7406\u96be\u70b9\uff0c\u5efa\u7acb\u4f53\u7cfb");
		desc4.setText("\u4e13\u4e1a\u6559\u5e08\u793e\u7fa4\u7b54\u7591");
		// The extra child is looked up and hidden only in item4.
		item4Extra.setVisibility(View.GONE);
		// The three info rows also share a layout: the text child holds the row title and the
		// other id its content, and the third row's content is left for the getConstant callbacks.
		TextView rowTitle1 = (TextView) rootView.findViewById(2131231323).findViewById(com.melnolia.yfshuxue.R.id.text);
		TextView rowTitle2 = (TextView) rootView.findViewById(com.melnolia.yfshuxue.R.id.text2).findViewById(com.melnolia.yfshuxue.R.id.text);
		TextView rowTitle3 = (TextView) rootView.findViewById(2131231325).findViewById(com.melnolia.yfshuxue.R.id.text);
		TextView rowContent1 = (TextView) rootView.findViewById(2131231323).findViewById(2131231350);
		TextView rowContent2 = (TextView) rootView.findViewById(com.melnolia.yfshuxue.R.id.text2).findViewById(2131231350);
		TextView consultTip = (TextView) rootView.findViewById(2131231325).findViewById(2131231350);
		rowTitle1.setText("\u8bfe\u7a0b\u5f62\u5f0f");
		rowTitle2.setText("\u65e0\u9650\u89c2\u770b");
		rowTitle3.setText("\u8d2d\u4e70\u54a8\u8be2");
		rowContent1.setText("\u672c\u8bfe\u7a0b\u4e3a\u4ed8\u8d39\u8bfe\u7a0b\uff0c\u4ee5\u89c6\u9891\u7684\u5f62\u5f0f\u5448\u73b0\u3002");
		rowContent2.setText("\u4f1a\u5458\u6709\u6548\u671f\u5185\u53ef\u65e0\u9650\u6b21\u89c2\u770b\uff0c\u4f1a\u5458\u7ed3\u675f\u5219\u6743\u9650\u7ec8\u6b62\u3002");
		// the consultant's WeChat id comes from a server-side constant
		ApiClient.getInstance().getConstant(100017, new JsonCallback() {
			@Override
			public void handleAPIFailureMessage(Throwable t, String message) {
				// consultTip is used nowhere outside these callbacks, so these checks are what
				// keep a missing content child from throwing.
				if (consultTip == null) {
					return;
				}
				activity.runOnUiThread(() -> consultTip.setText("\u8bf7\u6dfb\u52a0\u5b66\u4e60\u987e\u95ee\u5fae\u4fe1\uff08\u5fae\u4fe1\u53f7\uff1aexample_wx\uff09\u8fdb\u884c\u54a8\u8be2\u3002"));
			}

			@Override
			public void handleAPISuccessMessage(JSONObject object) {
				// The constant field holds JSON text of its own; a missing field gives an empty
				// string, which new JSONObject rejects, sending control to the catch fallback,
				// while a missing wxId shows an empty id.
				String constant = object.optString("constant");
				try {
					String wxId = new JSONObject(constant).optString("wxId");
					if (consultTip == null) {
						return;
					}
					activity.runOnUiThread(() -> consultTip.setText("\u8bf7\u6dfb\u52a0\u5b66\u4e60\u987e\u95ee\u5fae\u4fe1\uff08\u5fae\u4fe1\u53f7\uff1a"
							+ wxId + "\uff09\u8fdb\u884c\u54a8\u8be2\u3002"));
				} catch (JSONException e) {
					if (consultTip == null) {
						return;
					}
					// Same fixed text as the failure callback, so parse errors and request
					// failures look alike on screen.
					activity.runOnUiThread(() -> consultTip.setText("\u8bf7\u6dfb\u52a0\u5b66\u4e60\u987e\u95ee\u5fae\u4fe1\uff08\u5fae\u4fe1\u53f7\uff1aexample_wx\uff09\u8fdb\u884c\u54a8\u8be2\u3002"));
					e.printStackTrace();
				}
			}
		});
		loadMemberInfo();
		// The isRegistered check guards against a repeated setupViews, since EventBus throws when
		// the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@SuppressLint("SetTextI18n")
	private void updateMembershipView(Date expiredDate, int vipLevel) {
		if (vipLevel == 1 && expiredDate != null) {
			mIdentity.setText("\u6b63\u5f0f\u4f1a\u5458\uff1a");
			mIdentity.setTextColor(activity.getColor(2131034343));
			mIdentity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			mDate.setText("\u6709\u6548\u671f\u81f3" + DateUtils.formatDate(expiredDate));
			mDate.setTextColor(activity.getColor(2131034343));
			mDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else if (vipLevel == 2 && expiredDate != null && AppContext.getVipInfo().experienceTime > 0) {
			mIdentity.setText("\u666e\u901a\u7528\u6237\uff1a");
			mIdentity.setTextColor(activity.getColor(2131034241));
			mIdentity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			mDate.setText("\u4f60\u8fd8\u6709" + AppContext.getVipInfo().experienceTime
					+ "\u6b21\u673a\u4f1a\u4f53\u9a8c\u4ed8\u8d39\u4ea7\u54c1");
			mDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			mDate.setTextColor(activity.getColor(2131034242));
		} else {
			mIdentity.setText("\u666e\u901a\u7528\u6237\uff1a");
			mIdentity.setTextColor(activity.getColor(2131034241));
			mIdentity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			mDate.setText("\u4f60\u8fd8\u4e0d\u662f\u4f1a\u5458");
			mDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			mDate.setTextColor(activity.getColor(2131034242));
		}
		// Repeats the first branch's test, so the pay view is hidden only for a dated level 1 and
		// shown again when the state later leaves that case.
		if (vipLevel == 1 && expiredDate != null) {
			mPay.setVisibility(View.GONE);
		} else {
			mPay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.logEvent(activity, "MemberFragmentClicked", new Object[0]);
		AppContext.refreshUser();
		// Draws from cached AppContext values without waiting for the server: level 2 uses
		// experienceDateline, otherwise grade above 9 picks mathDatelineSenior and lower grades
		// mathDateline; a level 1 user in grade 10, for example, is shown mathDatelineSenior.
		updateMembershipView(AppContext.getVipInfo().vipLevel == 2 ? AppContext.getUser().experienceDateline
				: AppContext.getUser().grade > 9 ? AppContext.getUser().mathDatelineSenior : AppContext.getUser().mathDateline,
				AppContext.getVipInfo().vipLevel);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(2131427452, container, false);
		// Binding here fills the @BindView fields and click handlers that setupViews and
		// updateMembershipView rely on.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in setupViews.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(MessageEvent event) {
		// Delivered on the main thread; only update_user_info reloads, and a null type simply
		// fails the equals test.
		if ("update_user_info".equals(event.getType())) {
			loadMemberInfo();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Logs the same event name as onResume, but only when the fragment becomes hidden.
		if (!isVisibleToUser) {
			AnalyticsHelper.logEvent(activity, "MemberFragmentClicked", new Object[0]);
		}
	}
}
