package com.ll.llgame.module.voucher.presenter;

import com.protocol.message.ProtoMessages;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.ll.llgame.R;
import com.ll.llgame.logic.login.LoginCallback;
import com.ll.llgame.logic.login.LoginNavigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.net.ProtoRequest;
import com.ll.llgame.module.voucher.contract.VoucherContract2;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.ToastUtils;

public class VoucherPresenter implements VoucherContract2.Presenter {

  /**
   * Calls to the view go through this proxy so late network callbacks after release are mostly
   * ignored.
   */
  private ViewProxy viewProxy;

  @Override
  public void bindView(VoucherContract2.View2 view) {
    // Each bind makes a new proxy, so a view from an earlier bind is never called again.
    viewProxy = new ViewProxy();
    viewProxy.setView(view);
  }

  @Override
  public void release() {
    if (viewProxy != null) {
      viewProxy.clearView();
    }
  }

  @Override
  public void redeem(VoucherItem item) {
    // Users who are not logged in have the page closed and are sent to login instead of redeeming.
    if (UserInfoManager.getInstance().isLogined()) {
      // View type 0 redeems directly; type 1 first checks the user's VIP level against the
      // voucher's limit; any other type does nothing.
      int type = VoucherItem.resolveViewType(item);
      switch (type) {
        case 0:
          redeemVoucher(item);
          break;
        case 1:
          // do vip level limit
          if (UserInfoManager.getInstance().getVipLevel() < item.getVoucher().getVipLevelLimit()){
            // Below the required VIP level, the item is shown again instead of being redeemed.
            viewProxy.showVoucherItem(item);
          } else{
            redeemVoucher(item);
          }
          break;
        default:
          // do nothing
          break;
      }
    } else {
      // show login view
      viewProxy.getActivity().finish();
      LoginNavigator.getInstance().login(AppContext.getContext(), (LoginCallback) null);
    }
  }

  public void redeemVoucher(final VoucherItem item) {
    viewProxy.getActivity().showLoadingDialog(false, "领取中", null);
    // A false return means the request was not sent, so the loading dialog is hidden here and a
    // no-network message is shown.
    if (!ProtoRequest.requestReceiveVoucher(item.getVoucher().getId(), new RequestCallbackWrapper(
        new RequestCallback() {
          @Override
          public void onSuccess(RequestResult realInfo) {
            viewProxy.getActivity().hideLoading();
            ProtoMessages.Response response = (ProtoMessages.Response) realInfo.data;
            // A missing body or a nonzero result code is handled the same way as a transport
            // failure.
            if (response == null || response.getResult() != 0) {
              onFailure(realInfo);
              return;
            }

            ProtoMessages.AwardInfo awardInfo = response.getAwardInfo();
            viewProxy.showResult(awardInfo);
          }

          @Override
          public void onFailure(RequestResult realInfo) {
            viewProxy.getActivity().hideLoading();
            // Error code 1001 shows the generic request error dialog; other codes show the
            // server's response if there is one, otherwise a network toast.
            if (realInfo.getErrorCode() != 1001) {
              ProtoMessages.Response r = (ProtoMessages.Response) realInfo.data;
              if (r != null) {
                viewProxy.showRedeemError(item, r);
              } else {
                ToastUtils.show("数据请求失败，请检查网络");
              }
            } else {
              DialogHelper.showRequestErrorDialog(viewProxy.getActivity());
            }
          }

          @Override
          public void onProgress(int progress, int total) {

          }
        }
        , viewProxy.getHost()))) {
      viewProxy.getActivity().hideLoading();
      ToastUtils.show(R.string.load_no_net);
    }
  }

  private class ViewProxy implements VoucherContract2.View2 {

    private VoucherContract2.View2 view;

    void setView(VoucherContract2.View2 view) {
      this.view = view;
    }

    /**
     * After clearing, calls return null or do nothing, except getHost.
     */
    void clearView() {
      if (view != null) {
        view = null;
      }
    }

    @Override
    public BaseActivity getActivity() {
      if (view != null) {
        return view.getActivity();
      }
      return null;
    }

    @Override
    public void showVoucherItem(VoucherItem item) {
      if (view != null){
        view.showVoucherItem(item);
      }
    }

    @Override
    public void showRedeemError(VoucherItem voucherItem, ProtoMessages.Response response) {
      if (view != null){
        view.showRedeemError(voucherItem, response);
      }
    }

    @Override
    public void showResult(ProtoMessages.AwardInfo awardInfo) {
      if (view != null){
        view.showResult(awardInfo);
      }
    }

    @Override
    public ActivityView getHost() {
      // Unlike the other methods this one does not check for null, so it throws once the view has
      // been cleared.
      return view.getHost();
    }
  }
}
