/*
 * Creates a view holder for each list view type by pairing every type code with a layout and a
 * holder class. Codes 1 and 4 are the values VoucherItem.g() returns, 5 is what
 * VoucherFundItem.g() returns, and 9999 gives the no-data view.
 */
package com.ll.llgame.module.voucher.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.holder.ConsumerRecordHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.GuobiCardHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.RemainMoneyHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherFundHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherHolder;
import com.ll.llgame.view.widget.recycler.holder.NoDataHolder;

public class VoucherAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int type) {
        d_2 holder;
        switch (type) {
            case 1:
                 holder = new VoucherHolder(a(R.layout.holder_voucher, parent));
                break;
            case 2: {
                holder = new RemainMoneyHolder(a(R.layout.holder_voucher_remain_money, parent));
                break;
            }
            case 3: {
                holder = new ConsumerRecordHolder(a(R.layout.holder_voucher_consumer_record, parent));
                break;
            }
            case 4: {
                holder = new GuobiCardHolder(a(R.layout.holder_guobi_card, parent));
                break;
            }
            case 5: {
                holder = new VoucherFundHolder(a(R.layout.holder_voucher_fund, parent));
                break;
            }
            case 9999:
                holder = new NoDataHolder(a(R.layout.view_status_no_data, parent));
                break;
            // Any code without a case throws, so a new item type needs a case here before it can
            // be shown.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
        return holder;
    }
}
