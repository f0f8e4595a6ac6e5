package com.ll.llgame.module.exchange.model;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * The pay choice of the order being paid: balance deduction on or off, and the chosen channel
 * (-1 for none). Each change is announced with an AccountPaymentCheckMethodEvent.
 */
public class PayMethodManager {

    /**
     * One process-wide instance. Nothing here resets it, so a choice carries over to the next
     * order until it is set again.
     */
    private static final PayMethodManager INSTANCE = new PayMethodManager();

    private boolean balanceChecked;
    private boolean channelSelected;
    private int selectedChannel = -1;

    public static PayMethodManager getInstance() {
        return INSTANCE;
    }

    /**
     * Setters only store. Call notifyChanged() after a change so that listeners hear of it.
     */
    public void setBalanceChecked(boolean balanceChecked) {
        this.balanceChecked = balanceChecked;
    }

    public void setChannelSelected(boolean channelSelected) {
        this.channelSelected = channelSelected;
    }

    public void setSelectedChannel(int selectedChannel) {
        this.selectedChannel = selectedChannel;
    }

    public boolean isBalanceChecked() {
        return balanceChecked;
    }

    public int getSelectedChannel() {
        return selectedChannel;
    }

    public void notifyChanged() {
        EventBus.getDefault().post(new CommonEvents.AccountPaymentCheckMethodEvent());
    }
}
