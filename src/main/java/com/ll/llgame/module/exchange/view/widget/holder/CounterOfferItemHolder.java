/*
 * Binds one row of a counter-offer list: the bidder's name, the offer time and the offered price.
 * The time is converted from seconds to milliseconds and formatted as a date and time. The price
 * is shown with two decimals inside a string resource. The string is fetched from the application
 * context rather than from the row's own context.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.module.exchange.model.CounterOfferItemModel;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.StringUtils;

public class CounterOfferItemHolder extends d_2<CounterOfferItemModel> {
	private TextView nameView;
	private TextView timeView;
	private TextView priceView;

	public CounterOfferItemHolder(View containerView) {
		super(containerView);
		nameView = (TextView)containerView.findViewById(R.id.counter_offer_list_item_name);
		timeView = (TextView)containerView.findViewById(R.id.counter_offer_list_item_time);
		priceView = (TextView)containerView.findViewById(R.id.counter_offer_list_item_price);
	}

	@Override
	public void a(CounterOfferItemModel data) {
		super.a(data);
		nameView.setText(data.getCounterOffer().getName());
		timeView.setText(TimeUtils.formatDateTime(data.getCounterOffer().getTime() * 1000L));
		// The price is formatted to two decimals before it goes into the resource string, and that
		// string is then passed through StringUtils.format.
		priceView.setText(StringUtils.format(
				AppContext.getContext().getString(R.string.counter_offer_list_price,
						PriceUtils.formatPrice(data.getCounterOffer().getPrice(), 2))));
	}
}
