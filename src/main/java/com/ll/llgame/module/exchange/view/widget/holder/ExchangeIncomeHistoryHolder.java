/*
 * Shows one income-history record: its title, its date converted from seconds to milliseconds, and
 * its amount with two decimals. The amount is shown in either the increase or the decrease string
 * and color. A model without a record returns early and leaves the row's views as they were.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.game.proto.RecommendProtos;
import com.ll.llgame.R;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.module.exchange.model.ExchangeIncomeHistoryModel;

public class ExchangeIncomeHistoryHolder extends d_2<ExchangeIncomeHistoryModel> {

	private TextView titleView;
	private TextView timeView;
	private TextView changeAmountView;

	public ExchangeIncomeHistoryHolder(View containerView) {
		super(containerView);
		timeView = (TextView)containerView.findViewById(R.id.exchange_income_history_item_time);
		titleView = (TextView)containerView.findViewById(R.id.exchange_income_history_item_title);
		changeAmountView = (TextView)containerView.findViewById(R.id.exchange_income_history_item_change_amount);
	}

	@Override
	public void a(ExchangeIncomeHistoryModel data) {
		super.a(data);
		if (data.getRecord() == null) {
			return;
		}

		final RecommendProtos.IncomeRecord record = data.getRecord();
		titleView.setText(record.getTitle());
		timeView.setText(TimeUtils.formatDate(record.getTime() * 1000L));
		// A change type of 1 or more counts as an increase, while 0 and negative values take the
		// decrease branch. Each branch sets both color and text, so a reused row never keeps the
		// other style.
		if (record.getChangeType() >= 1) {
			changeAmountView.setTextColor(Color.parseColor("#15B2A1"));
			changeAmountView.setText(
					r_3.getString(R.string.exchange_income_history_increase, PriceUtils.formatPrice(record.getAmount(), 2)));
		} else {
			changeAmountView.setTextColor(Color.parseColor("#FA4C46"));
			changeAmountView.setText(
					r_3.getString(R.string.exchange_income_history_decrease, PriceUtils.formatPrice(record.getAmount(), 2)));
		}
	}

}
