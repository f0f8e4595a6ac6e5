/*
 * Binds the title and optional body text of an account introduction. The body view is hidden with
 * GONE when the content is null or empty and set VISIBLE otherwise, so a reused row never keeps
 * the state from its previous item.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.model.AccountIntroModel;

public class AccountIntroHolder extends d_2<AccountIntroModel> {

	private TextView titleView;
	private TextView contentView;

	public AccountIntroHolder(View itemView) {
		super(itemView);
		titleView = (TextView)itemView.findViewById(R.id.account_detail_introduction_title);
		contentView = (TextView)itemView.findViewById(R.id.account_detail_introduction_content);
	}

	@Override
	public void a(AccountIntroModel data) {
		super.a(data);
		titleView.setText(data.getTitle());
		if (data.getContent() == null || data.getContent().equals("")) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(data.getContent());
		}
	}
}
