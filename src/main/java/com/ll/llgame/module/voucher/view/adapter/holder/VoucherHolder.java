/*
 * Binds a VoucherItem to a voucher row of four TextViews: amount, name, condition and state. The
 * state is chosen by index: VoucherItem.resolveDisplayState gives a number, and stateText looks
 * that number up in STATE_TEXTS, a table of string resources in state order. stateText is static
 * and package-visible, and GuobiCardHolder calls it as well, so both kinds of row turn the same
 * state into the same text.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.xxlib.utils.MoneyFormatter;

/**
 * A voucher row: its amount, name, condition and receive state.
 */
public class VoucherHolder extends d_2<VoucherItem> {

    /** The texts of the display states 0..9 of {@link VoucherItem#resolveDisplayState}. */
    private static final int[] STATE_TEXTS = {
            R.string.voucher_state_receivable, R.string.voucher_state_vip, R.string.voucher_state_received,
            R.string.voucher_state_taken, R.string.voucher_state_not_started, R.string.voucher_state_ended,
            R.string.voucher_state_usable, R.string.voucher_state_expired, R.string.voucher_state_used_up,
            R.string.voucher_state_frozen};

    private final TextView amount;
    private final TextView name;
    private final TextView condition;
    private final TextView state;

    public VoucherHolder(View view) {
        super(view);
        amount = view.findViewById(R.id.holder_voucher_amount);
        name = view.findViewById(R.id.holder_voucher_name);
        condition = view.findViewById(R.id.holder_voucher_condition);
        state = view.findViewById(R.id.holder_voucher_state);
    }

    @Override
    public void a(VoucherItem data) {
        super.a(data);
        amount.setText(r_3.getString(R.string.voucher_amount, MoneyFormatter.format(data.getVoucher().getAmount())));
        name.setText(data.getVoucher().getVoucherName());
        condition.setText(data.getVoucher().getCondition());
        state.setText(stateText(r_3, VoucherItem.resolveDisplayState(data)));
    }

    /** The text of a display state; empty for an unknown one. */
    static String stateText(android.content.Context context, int displayState) {
        // STATE_TEXTS has 10 entries, so valid states are 0 to 9. A negative state, or 10 and
        // above, returns an empty string instead of throwing ArrayIndexOutOfBoundsException. For
        // example, 9 gives the frozen text and 10 gives "".
        if (displayState < 0 || displayState >= STATE_TEXTS.length) {
            return "";
        }
        // For example, state 6 reads entry 6, the voucher_state_usable text.
        return context.getString(STATE_TEXTS[displayState]);
    }
}
