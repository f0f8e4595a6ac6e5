/*
 * Fills the account-detail card of an exchange listing from an AccountDetailModel and runs the
 * counter-offer flow started from its button. Binding sets the game icon and name, service name,
 * spend, account age, optional secondary password, account name and price. It then caps the name
 * widths once the row has been laid out. A tap on the button is gated first on login and then on a
 * bound phone number before the counter-offer dialog opens. That dialog reads a yuan amount,
 * converts it to fen, checks it against a floor and the current price, and on success posts a
 * CommitCounterOfferEvent on the default EventBus rather than sending the offer itself.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.glide.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.proto.model.GameProtos;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.xxlib.utils.ImageUtils;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.model.AccountDetailModel;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.PriceTextView;
import com.xxlib.utils.ClockUtils;
import com.xxlib.utils.DateUtils;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.EditTextFilters;
import com.xxlib.utils.NumberUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailHolder extends d_2<AccountDetailModel> {

    private TextView serviceName;
    private TextView consumeAmount;
    private TextView createTime;
    private TextView secondaryPassword;
    private CommonImageView topImage;
    private TextView gameName;
    private TextView accountName;
    private PriceTextView priceView;
    private RelativeLayout topLayout;
    private LinearLayout secondaryPasswordLayout;
    private TextView counterOfferButton;
    private ImageView icon;

    /**
     * Views are looked up once here and reused on every bind, so each bind sets both the shown and
     * the hidden state of every optional row.
     */
    public AccountDetailHolder(View itemView) {
        super(itemView);
        serviceName = (TextView) itemView.findViewById(R.id.account_detail_information_service_name);
        consumeAmount = (TextView) itemView.findViewById(R.id.account_detail_information_consume_amount);
        createTime = (TextView) itemView.findViewById(R.id.account_detail_information_create_time);
        secondaryPassword = (TextView) itemView.findViewById(R.id.account_detail_information_secondary_password);
        topImage = (CommonImageView) itemView.findViewById(R.id.account_detail_information_top_desc);
        gameName = (TextView) itemView.findViewById(R.id.account_detail_information_game_name);
        accountName = (TextView) itemView.findViewById(R.id.account_detail_information_account_name);
        priceView = (PriceTextView) itemView.findViewById(R.id.account_detail_information_price);
        topLayout = (RelativeLayout) itemView.findViewById(R.id.account_detail_top_view);
        secondaryPasswordLayout =
                (LinearLayout) itemView.findViewById(R.id.account_detail_information_secondary_password_view);
        counterOfferButton = (TextView) itemView.findViewById(R.id.account_detail_counter_offer);
        icon = (ImageView) itemView.findViewById(R.id.account_detail_information_img);
    }

    @Override
    public void a(AccountDetailModel data) {
        super.a(data);

        // Game icon and name come from the goods info; when it is null, both are left as they
        // were.
        bindGameInfo(data.getGoodsInfo());
        serviceName.setText(data.getServiceName());
        // The spend is formatted with two decimals and placed into the price-unit string resource.
        consumeAmount.setText(r_3.getString(R.string.account_price_unit, PriceUtils.formatPrice(data.getConsumeAmount(), 2)));
        // The click listener is attached only when counter-offers are enabled; a GONE button
        // cannot be tapped even if it kept a listener from an earlier bind.
        if (!data.isCounterOfferEnabled()) {
            counterOfferButton.setVisibility(View.GONE);
        } else {
            counterOfferButton.setVisibility(View.VISIBLE);
            counterOfferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: a logged-out user is sent to login, and a logged-in
                    // user without a phone number gets the bind-phone prompt. Only a user with
                    // both reaches the counter-offer dialog.
                    if (!UserInfoManager.getUserInfo().isLogined()) {
                        LoginNavigator.getInstance().login(r_3, null);
                    } else if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                        showBindPhoneDialog();
                    } else {
                        showCounterOfferDialog();
                    }
                }
            });
        }
        // The creation time is in seconds, so it is scaled to milliseconds before whole days up to
        // now are counted. A zero-day result is shown as 1, so an account created today reads as
        // one day old.
        int day = DateUtils.daysBetween(data.getAccountInfo().getCreateTime() * 1000L, ClockUtils.now());
        createTime.setText(StringUtils.format(e(R.string.account_day_unit),
                day == 0 ? 1 : day));

        // The row shows only when the model flags a secondary password and the value is neither
        // null nor empty; a miss on either check hides the row with GONE.
        if (!data.hasSecondaryPassword()) {
            secondaryPasswordLayout.setVisibility(View.GONE);
        } else {
            if (data.getSecondaryPassword() == null || data.getSecondaryPassword().equals("")) {
                secondaryPasswordLayout.setVisibility(View.GONE);
            } else {
                secondaryPasswordLayout.setVisibility(View.VISIBLE);
                secondaryPassword.setText(data.getSecondaryPassword());
            }
        }

        if (!TextUtils.isEmpty(data.getAccountInfo().getAccountName())) {
            accountName.setVisibility(View.VISIBLE);
            accountName.setText(
                    StringUtils.format("\u5c0f\u53f7\uff1a" + data.getAccountInfo().getAccountName()));
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the views around the account
            // name keep their positions when it is empty.
            accountName.setVisibility(View.INVISIBLE);
        }

        // The currency symbol size is set to 12dp, converted to pixels, before the price text is
        // set.
        priceView.setRMBSymbolSize(DensityUtils.dip2px(r_3.getResources(), 12));
        priceView.setText(
                r_3.getString(R.string.price_with_rmb_symbol, PriceUtils.formatPrice(data.getCurrentPrice(), 2)));
        priceView.setTextColor(f(R.color.exchange_color));

        // Widths are only known after layout, so the cap is computed in a global-layout listener.
        // Each bind adds a new listener, which removes itself on its first call.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 1080px row, a 200px image and a 250px price, with 63dp at 3x density
                // (189px), leave 441px for the game and account names.
                int maxWidth = itemView.getWidth() - topImage.getWidth() - priceView.getWidth() - DensityUtils
                        .dip2px(itemView.getContext(), 12 * 5 + 3);
                gameName.setMaxWidth(maxWidth);
                accountName.setMaxWidth(maxWidth);
                itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        icon.setVisibility(!data.isTopIconVisible() ? View.GONE : View.VISIBLE);
        c(topLayout.getId());
    }

    private void bindGameInfo(GameProtos.GoodsInfo goodsInfo) {
        // A null goods info changes nothing. The icon loads asynchronously, while the name is set
        // at once.
        if (goodsInfo != null) {
            topImage.loadImage(goodsInfo.getBase().getIcon().getUrl(), new ImageLoadCallback() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    // A failed load leaves the image view as it was; a loaded bitmap is reshaped
                    // by the goods' icon type before display.
                    if (bitmap == null) {
                        return;
                    }
                    topImage.setImageBitmap(
                            ImageUtils.transform(goodsInfo.getIconType(), bitmap));
                }
            });
            gameName.setText(goodsInfo.getBase().getAppName());
        }
    }

    /**
     * Builds and shows the counter-offer dialog. Its confirm handler returns without dismissing on
     * any invalid input, so the user can correct the amount in place.
     */
    private void showCounterOfferDialog() {
        View view = LayoutInflater.from(r_3).inflate(R.layout.counter_offer_edittext, null);
        final EditText editText = (EditText)view.findViewById(R.id.counter_offer_edit);
        // As configured, these filters limit the entry to six integer digits and two decimals, so
        // the yuan amount times 100 stays below 100,000,000 fen.
        editText.setFilters(new InputFilter[]{
                new EditTextFilters.IntegerDigitsFilter().setMaxDigits(6),
                new EditTextFilters.DecimalDigitsFilter().setDecimalDigits(2)
        });

        final CommonDialog confirmDlg = new CommonDialog();
        confirmDlg.setCancelable(true);
        confirmDlg.setTitle("还价");
        confirmDlg.setContent("卖家降价后将会通过消息中心通知您");
        confirmDlg.setContentView(view);
        confirmDlg.setCanceledOnTouchOutside(true);
        confirmDlg.setPositiveText("还价");
        confirmDlg.setNegativeText(r_3.getString(R.string.cancel));
        confirmDlg.setListener(
                new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, Context context) {
                        try {
                            // A blank entry shows a toast and keeps the dialog open.
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                ToastUtils.show("请输入要还价的金额");
                                return;
                            }

                            // The entered yuan are multiplied by "100" into fen before parsing; the
                            // result is then cut to a long.
                            double counterPrice = Double.parseDouble(
                                    NumberUtils.multiply(editText.getText().toString().trim(), "100"));
                            // Example: an entry of 12.5 gives 1250 fen. That passes the 600 floor,
                            // and it is posted if it is also below the current price.
                            if (isValidCounterPrice((long)counterPrice)) {
                                // The dialog is dismissed before the event is posted; the event
                                // carries the account id and the price in fen.
                                dialog.dismiss();
                                EventBus.getDefault().post(
                                        new CommonEvents.CommitCounterOfferEvent()
                                                .setAccountId(s_4.getAccountId())
                                                .setCounterPrice((long)counterPrice)
                                );
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // A NumberFormatException from parsing shows an error toast and leaves
                            // the dialog open.
                            ToastUtils.show("价格填写有误");
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog, Context context) {
                        dialog.dismiss();
                    }
                });
        DialogHelper.show(r_3, confirmDlg);
    }

    /**
     * Confirming dismisses the prompt first and then starts the bind-phone flow; cancelling only
     * dismisses it.
     */
    private void showBindPhoneDialog() {
        CommonDialog confirmDlg = new CommonDialog();
        confirmDlg.setCancelable(true);
        confirmDlg.setTitle(e(R.string.tips));
        confirmDlg.setContent("还价前请先绑定手机号");
        confirmDlg.setPositiveText(e(R.string.bind_phone));
        confirmDlg.setNegativeText(e(R.string.cancel));
        confirmDlg.setListener(
                new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, Context context) {
                        dialog.dismiss();
                        LoginNavigator.getInstance().bindPhone(r_3, null);
                    }

                    @Override
                    public void onCancel(Dialog dialog, Context context) {
                        dialog.dismiss();
                    }
                });
        DialogHelper.show(r_3, confirmDlg);
    }

    /**
     * Returns true only for an amount of at least 600 that is strictly below the current price.
     * The floor is checked first, so an amount that fails both checks shows only the floor
     * message. Example: with a current price of 5000, 600 and 4999 pass, while 599 and 5000 fail.
     */
    private boolean isValidCounterPrice(long counterPrice) {
        // 600 stands for the 6 yuan minimum
        if (counterPrice < 600L) {
            ToastUtils.show("还价金额不得低于6元");
            return false;
        }
        if (counterPrice >= s_4.getCurrentPrice()) {
            ToastUtils.show("还价金额必须小于当前售价");
            return false;
        }
        return true;
    }
}
