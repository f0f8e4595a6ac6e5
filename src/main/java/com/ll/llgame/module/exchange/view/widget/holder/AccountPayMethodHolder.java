/*
 * Renders the payment step of an account purchase: a countdown for the payment window, a balance
 * toggle, and one Alipay and one WeChat option. Binding starts the shared countdown, maps the
 * model's channel ids to the two options and wires the listeners. It then shows how much of the
 * total the balance covers and what remains to pay. Each toggle writes its choice into the
 * PayMethodManager singleton and calls notifyChanged, so the selection is read from there. The two
 * channel checkboxes act as a single choice, because checking one unchecks the other.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.model.AccountPayMethodModel;
import com.ll.llgame.module.exchange.model.PayMethodManager;
import com.ll.llgame.view.widget.PriceTextView;
import com.xxlib.utils.ClockUtils;
import com.xxlib.utils.DateUtils;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.NumberUtils;
import com.xxlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AccountPayMethodHolder extends d_2<AccountPayMethodModel> {
	private TextView balanceLabel;
	private TextView tipsView;
	private CheckBox balanceCheck;
	private PriceTextView balancePrice;
	private TextView timeView;
	private PriceTextView amountPrice;
	private CheckBox alipayCheck;
	private CheckBox wechatCheck;
	private LinearLayout alipayLayout;
	private LinearLayout wechatLayout;
	private LinearLayout balanceLayout;
	private View divider;

	/**
	 * These hold the channel ids picked from the model for each option; zero means no id matched.
	 */
	private int alipayChannel;
	private int wechatChannel;

	/**
	 * The timer and its remaining time are static, so every instance of this holder shares one
	 * countdown; binding again cancels the previous timer before starting a new one.
	 */
	private static CountDownTimer countDownTimer;
	private static long countDownEnd;

	/**
	 * These are copied from the model on each bind, so the balance listener computes from the
	 * latest bind's values.
	 */
	private double balance;
	private double totalPrice;

	public AccountPayMethodHolder(View itemView) {
		super(itemView);
		balanceCheck = (CheckBox)itemView.findViewById(R.id.account_pay_method_cb_66);
		balanceLabel = (TextView)itemView.findViewById(R.id.account_pay_method_tv_balance);
		tipsView = (TextView)itemView.findViewById(R.id.account_pay_method_tips);
		balancePrice = (PriceTextView)itemView.findViewById(R.id.account_pay_method_ptv_balance);
		timeView = (TextView)itemView.findViewById(R.id.account_pay_method_tv_time);
		amountPrice = (PriceTextView)itemView.findViewById(R.id.account_pay_method_ptv_amount);
		alipayCheck = (CheckBox)itemView.findViewById(R.id.account_pay_method_cb_alipay);
		wechatCheck = (CheckBox)itemView.findViewById(R.id.account_pay_method_cb_wechat);
		alipayLayout = (LinearLayout)itemView.findViewById(R.id.account_pay_method_alipay_view);
		wechatLayout = (LinearLayout)itemView.findViewById(R.id.account_pay_method_wechat_view);
		balanceLayout = (LinearLayout)itemView.findViewById(R.id.account_pay_method_66_view);
		divider = itemView.findViewById(R.id.account_pay_method_divider);
	}

	@Override
	public void a(AccountPayMethodModel data) {
		super.a(data);
		// The model's times are in seconds and are scaled to milliseconds here.
		startCountDown(data.getEndTime() * 1000L, data.getStartTime() * 1000L);
		applyPayChannels(data.getChannels());
		// Listeners are attached before the balance checkbox is set below, so setting it fires the
		// balance listener whenever the state changes. balance and totalPrice are assigned before
		// that, so the listener sees this bind's values.
		bindListeners();

		balancePrice.setRMBSymbolSize(DensityUtils.dip2px(r_3.getResources(), 12));
		amountPrice.setRMBSymbolSize(DensityUtils.dip2px(r_3.getResources(), 12));

		balance = data.getBalance();
		totalPrice = data.getTotalPrice();

		balanceLabel.setText(
				r_3.getString(
						R.string.account_pay_balance,
						PriceUtils.formatPrice(balance, 2)));

		// A positive balance is pre-selected. If it exceeds the total, it covers the whole total
		// and 0.00 remains; otherwise all of it is used and the rest is due.
		if (balance > 0) {
			balanceCheck.setChecked(true);
			String amountNumber = "0.00";
			if (balance > totalPrice) {
				balancePrice.setText(
						r_3.getString(
								R.string.price_with_rmb_symbol,
								PriceUtils.formatPrice(totalPrice, 2)));
			} else {
				// The subtraction works on the two-decimal strings, so the due amount comes from
				// rounded values. Example: a total of 30 and a balance of 12.5 give 30.00 minus
				// 12.50. A balance equal to the total also takes this branch and leaves zero due.
				amountNumber = NumberUtils.
						subtract(
								PriceUtils.formatPrice(totalPrice, 2),
								PriceUtils.formatPrice(balance, 2));

				balancePrice.setText(
						r_3.getString(
								R.string.price_with_rmb_symbol,
								PriceUtils.formatPrice(balance, 2)));
			}
			amountPrice.setText(r_3.getString(R.string.price_with_rmb_symbol, amountNumber));
		} else {
			// Without a positive balance, the checkbox starts unchecked, the balance line shows
			// zero and the full total is due.
			balanceCheck.setChecked(false);
			balancePrice.setText(StringUtils.format(e(R.string.float_price_with_rmb_symbol), 0.0));
			amountPrice.setText(
					r_3.getString(R.string.price_with_rmb_symbol,
							PriceUtils.formatPrice(totalPrice, 2)));
		}

		// The reward amount is divided by 100 before formatting, so 250 is shown as 2.50.
		if (UserInfoManager.getUserInfo().getRewardAmount() > 0) {
			double rewardAmount = Double.parseDouble(
					NumberUtils.divide(
							String.valueOf(UserInfoManager.getUserInfo().getRewardAmount()), "100"));
			tipsView.setText(r_3.getString(R.string.account_pay_balance_tips,
					PriceUtils.formatPrice(rewardAmount, 2)));
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
		// PayMethodManager is notified once at the end of every bind, even when no checkbox
		// changed state.
		PayMethodManager.getInstance().notifyChanged();
	}

	private void applyPayChannels(List<Integer> channels) {
		alipayChannel = 0;
		wechatChannel = 0;
		// An empty list hides both options. A non-empty list only makes the matching options
		// visible and does not hide the others.
		if (channels.size() <= 0) {
			wechatLayout.setVisibility(View.GONE);
			alipayLayout.setVisibility(View.GONE);
		}
		for (int channel : channels) {
			// channel ids shown under the Alipay or the WeChat option; others are skipped
			switch (channel) {
				case 1:
				case 8192:
					// Only the first matching channel per option is kept; the ids are reset to zero
					// on each bind, so a holder that is bound again takes the new order's channels.
					if (alipayChannel == 0) {
						alipayChannel = channel;
						alipayLayout.setVisibility(View.VISIBLE);
						divider.setVisibility(View.VISIBLE);
					}
					break;
				case 512:
				case 1024:
				case 131072:
				case 262146:
					if (wechatChannel == 0) {
						wechatChannel = channel;
						wechatLayout.setVisibility(View.VISIBLE);
						divider.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	}

	private void bindListeners() {
		// Tapping a row only toggles its checkbox, so all follow-up logic lives in the checkbox
		// listeners.
		balanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (balanceCheck.isChecked()) {
					balanceCheck.setChecked(false);
				} else {
					balanceCheck.setChecked(true);
				}
			}
		});

		balanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When checked, the balance used is the smaller of balance and total, and the
				// amount due is the total minus the balance, floored at zero. These are the
				// bind-time figures, computed here in doubles.
				if (isChecked) {
					balancePrice.setText(r_3.getString(R.string.price_with_rmb_symbol,
							PriceUtils.formatPrice(
									balance - totalPrice > 0 ? totalPrice : balance, 2)));
					amountPrice.setText(r_3.getString(R.string.price_with_rmb_symbol,
							PriceUtils.formatPrice(
									totalPrice - balance > 0 ? totalPrice - balance : 0, 2)));
					PayMethodManager.getInstance().setBalanceChecked(true);
				} else {
					balancePrice.setText(
							StringUtils.format(e(R.string.float_price_with_rmb_symbol), 0.0));
					amountPrice.setText(
							r_3.getString(R.string.price_with_rmb_symbol,
									PriceUtils.formatPrice(totalPrice, 2)));
					PayMethodManager.getInstance().setBalanceChecked(false);
				}
				PayMethodManager.getInstance().notifyChanged();
			}
		});

		alipayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alipayCheck.isChecked()) {
					alipayCheck.setChecked(false);
				} else {
					alipayCheck.setChecked(true);
				}
			}
		});

		alipayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking WeChat here fires its listener, which sees Alipay still checked and
				// does not reset the channel. The selection is cleared only when neither box is
				// checked.
				if (isChecked) {
					wechatCheck.setChecked(false);
					PayMethodManager.getInstance().setChannelSelected(true);
					PayMethodManager.getInstance().setSelectedChannel(alipayChannel);
				} else {
					if (!wechatCheck.isChecked()) {
						resetPayChannel();
					}
				}
				PayMethodManager.getInstance().notifyChanged();
			}
		});

		wechatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wechatCheck.isChecked()) {
					wechatCheck.setChecked(false);
				} else {
					wechatCheck.setChecked(true);
				}
			}
		});

		wechatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This mirrors the Alipay listener; the selected channel is the WeChat id picked
				// in applyPayChannels.
				if (isChecked) {
					alipayCheck.setChecked(false);
					PayMethodManager.getInstance().setChannelSelected(true);
					PayMethodManager.getInstance().setSelectedChannel(wechatChannel);
				} else {
					if (!alipayCheck.isChecked()) {
						resetPayChannel();
					}
				}
				PayMethodManager.getInstance().notifyChanged();
			}
		});
	}

	/**
	 * Stops the shared timer if one was created; the reference is kept, and a second call has no
	 * further effect.
	 */
	public void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * -1 marks that no channel is selected.
	 */
	private void resetPayChannel() {
		PayMethodManager.getInstance().setChannelSelected(false);
		PayMethodManager.getInstance().setSelectedChannel(-1);
	}

	/**
	 * Counts whole minutes, truncated: 90,000 ms gives "1".
	 */
	private String formatMinutes(long timeInMillis) {
		int minutes = (int) (timeInMillis / (1000 * 60));
		return String.valueOf(minutes);
	}

	/**
	 * Any earlier timer is cancelled first. countDownEnd is the time left until the end, and the
	 * duration shown is the whole window from start to end in minutes. Example: a start of 0 and
	 * an end of 1,800,000 ms give "30".
	 */
	private void startCountDown(long goodsEndTime, long goodsStartTime) {
		cancelCountDown();
		countDownEnd = goodsEndTime - ClockUtils.now();
		final String duration = formatMinutes(goodsEndTime - goodsStartTime);
		if (countDownEnd > 0) {
			// Ticks every second with the time left. onFinish shows the failure text and posts
			// CountDownTimeEvent only when the time view is on screen.
			countDownTimer = new CountDownTimer(countDownEnd, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					if (timeView != null) {
						timeView.setText(StringUtils.format(r_3.getString(R.string.account_time_format,
								duration, DateUtils.formatDuration(millisUntilFinished))));
					} else {
						this.cancel();
					}
				}

				@Override
				public void onFinish() {
					if (timeView != null && timeView.isShown()) {
						timeView.setText(e(R.string.account_pay_failed));
						timeView.setTextColor(f(R.color.common_red));
						EventBus.getDefault().post(new CommonEvents.CountDownTimeEvent());
					}
				}
			};
			countDownTimer.start();
		} else {
			// If the window has already passed, the failure state is shown and the event is posted
			// at once, without a timer.
			timeView.setText(e(R.string.account_pay_failed));
			timeView.setTextColor(f(R.color.common_red));
			EventBus.getDefault().post(new CommonEvents.CountDownTimeEvent());
		}
	}
}
