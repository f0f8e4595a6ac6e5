/*
 * Shows one list built by VoucherRecordProvider from the VoucherItem passed in through start, with
 * refresh and load-more turned off. The item reaches this activity in its Parcelable form, under
 * the key that start writes and readIntentExtras reads.
 */
package com.ll.llgame.module.voucher.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ll.llgame.module.voucher.presenter.VoucherRecordProvider;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseSingleRecyclerViewActivity;
import com.ll.llgame.view.widget.list.ListConfig;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

public class VoucherRecordActivity extends BaseSingleRecyclerViewActivity {

    private VoucherItem voucherData;

    @Override
    public ListConfig createRecyclerBuilder() {
        // voucherData is read in readIntentExtras, so this relies on that call coming first;
        // otherwise the provider gets null.
        return new ListConfig.Builder(this,
                new VoucherRecordProvider(this, voucherData),
                VoucherAdapter.class)
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new DividerItemDecoration(this))
                .setBackgroundColor("#F4F4F4")
                .setLoadMoreEnabled(false)
                .setRefreshEnabled(false)
                .build();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Only the item's type and voucher survive parceling, so title and subtitle arrive null
        // here.
        voucherData = getIntent().getParcelableExtra("INTNEN_KEY_VOUCHER_DATA");
    }

    @Override
    public String getTitleText() {
        return "果币卡消费记录";
    }

    public static void start(Context context, VoucherItem voucherItem) {
        Intent intent = new Intent(context, VoucherRecordActivity.class);
        intent.putExtra("INTNEN_KEY_VOUCHER_DATA", voucherItem);
        context.startActivity(intent);
    }
}
