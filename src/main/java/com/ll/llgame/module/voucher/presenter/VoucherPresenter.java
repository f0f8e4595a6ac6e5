/*
 * Loads a game's vouchers page by page and redeems one for the signed-in user. create stores the
 * game id, and bindView wraps the screen in a ViewProxy. After release clears that proxy, its show
 * methods do nothing and getActivity returns null. a requests a page and wraps each VoucherInfo in
 * a VoucherItem. redeem checks login and display state, then calls redeemVoucher, which sends the
 * receive request behind a loading dialog and routes the answer to showResult, an error view, a
 * toast or a relogin dialog. bindView has to run before a or redeem, since both read viewProxy.
 */
package com.ll.llgame.module.voucher.presenter;

import android.content.Context;

import com.app.proto.ResponseProto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.game.proto.VoucherProto;
import com.protocol.message.ProtoMessages;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.net.ProtoRequest;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherPresenter implements VoucherContract.Presenter, f<c_2> {

  /** The game whose vouchers the list shows. */
  private long gameId;

  /**
   * A presenter for the voucher list of one game; it is also the list's page loader.
   */
  public static VoucherPresenter create(Context context, long gameId) {
    VoucherPresenter presenter = new VoucherPresenter();
    presenter.gameId = gameId;
    return presenter;
  }

  /**
   * Loads a page of the game's vouchers, each with its receive state for the signed-in user.
   */
  @Override
  public void a(int offset, int count, final e_2<c_2> result) {
    // A false return means the request was not sent; the check below then still answers the loader
    // through result.a().
    boolean sent = ProtoRequest.requestGameVouchers(gameId, offset, count, new RequestCallbackWrapper(
        new RequestCallback() {
          @Override
          public void onSuccess(RequestResult realInfo) {
            ResponseProto.Response response = (ResponseProto.Response) realInfo.data;
            List<c_2> items = new ArrayList<>();
            for (VoucherProto.VoucherInfo voucher : response.getVoucherListRes().getVouchersList()) {
              // Each voucher is wrapped with 1 as the first constructor argument.
              items.add(new VoucherItem(1, voucher));
            }
            // An empty voucher list still takes this path as an empty items list; only failure or
            // a request that was not sent uses the no-argument result.a().
            result.a(items);
          }

          @Override
          public void onFailure(RequestResult realInfo) {
            result.a();
          }

          @Override
          public void onProgress(int progress, int total) {

          }
        }, viewProxy.getHost()));
    if (!sent) {
      result.a();
    }
  }

  private ViewProxy viewProxy;

  @Override
  public void bindView(VoucherContract.VoucherView view) {
    // Screen updates from callbacks go through this proxy only, which is what lets release cut
    // them off.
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
    if (UserInfoManager.getUserInfo().isLogined()) {
      // Display state 0 redeems directly; state 1 first checks the user's VIP level against the
      // voucher's limit; any other type does nothing.
      int type = VoucherItem.resolveDisplayState(item);
      switch (type) {
        case 0:
          redeemVoucher(item);
          break;
        case 1:
          // do vip level limit
          if (UserInfoManager.getUserInfo().getVipLevel() < item.getVoucher().getVipLevelLimit()){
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
    // The loading dialog shown here is hidden on each path below: success, failure and a request
    // that was not sent.
    viewProxy.getActivity().showLoading(false, "领取中", null);
    if (!ProtoRequest.requestReceiveVoucher(item.getVoucher().getId(), new RequestCallbackWrapper(
        new RequestCallback() {
          @Override
          public void onSuccess(RequestResult realInfo) {
            viewProxy.getActivity().hideLoading();
            ResponseProto.Response response = (ResponseProto.Response) realInfo.data;
            // A missing response or any non-zero result code is routed through onFailure, so both
            // cases share one error path.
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
            // Error code 1001 opens the relogin dialog. Any other code shows the server response
            // if one came back, and otherwise shows a network toast.
            if (realInfo.getErrorCode() != 1001) {
              ResponseProto.Response r = (ResponseProto.Response) realInfo.data;
              if (r != null) {
                viewProxy.showRedeemError(item, r);
              } else {
                ToastUtils.show("数据请求失败，请检查网络");
              }
            } else {
              DialogHelper.showReloginDialog(viewProxy.getActivity());
            }
          }

          @Override
          public void onProgress(int progress, int total) {

          }
        }
        , viewProxy.getHost()))) {
      // Reached when requestReceiveVoucher returns false, meaning no callback will fire, so the
      // loading dialog is hidden here.
      viewProxy.getActivity().hideLoading();
      ToastUtils.show(R.string.load_no_net);
    }
  }

  private class ViewProxy implements VoucherContract.VoucherView {

    private VoucherContract.VoucherView view;

    void setView(VoucherContract.VoucherView view) {
      this.view = view;
    }

    /**
     * After this, show calls are dropped and getActivity returns null, so callbacks arriving late
     * do nothing to the screen.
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
    public void showRedeemError(VoucherItem voucherItem, ResponseProto.Response response) {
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
      return view.getHost();
    }
  }
}
