/*
 * Defines the contract between the voucher screen and its presenter. The view exposes its activity
 * and request host, and shows a voucher, a redeem error or an award result. The presenter binds to
 * a view, redeems one voucher and releases the view.
 */
package com.ll.llgame.module.voucher.contract;

import com.app.proto.ResponseProto;
import com.protocol.message.ProtoMessages;
import com.protocol.message.request.ActivityView;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseActivity;

public interface VoucherContract {

  interface VoucherView {

    BaseActivity getActivity();

    void showVoucherItem(VoucherItem voucherItem);

    void showRedeemError(VoucherItem voucherItem, ResponseProto.Response response);

    void showResult(ProtoMessages.AwardInfo awardInfo);

    ActivityView getHost(); // 传递给请求

  }

  interface Presenter {

    void release();

    void bindView(VoucherView view);

    void redeem(VoucherItem item);
  }

  /**
   * The game a voucher list belongs to, for the statistics of a receive.
   */
  interface StatusListener {

    String getAppName();

    String getPkgName();
  }

}
