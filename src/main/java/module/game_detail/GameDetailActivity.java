/*
 * Extends the shared game detail screen with three additions: a full-screen overlay panel, a guide
 * shown for price-protected goods, and popups that report the result of an account recycle.
 * initAdapter adds the overlay to the root layout and to mDetailWidgets. onGameDetailLoaded then
 * gives the overlay the goods data, hides it, and shows its guide when the rules allow. The guide
 * is held back while a one-time download guide is pending for the package named in
 * AppInfo.apkTailPkgName; a boolean preference records that state, and showRequestError sets it.
 * EventBus events for price protection updates and recycle results are handled on the main thread.
 */
package module.game_detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import config.AppInfo;
import com.proto.model.GameProtos;
import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.factory.DetailViewFactory;
import com.ll.llgame.module.game_detail.helper.PriceProtectionHelper;
import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;
import com.ll.llgame.module.game_detail.widget.DetailPanelWidget;
import com.ll.llgame.module.game_detail.widget.DetailWidgetBase;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailActivity extends BaseGameDetailActivity {

    /**
     * Created in initAdapter, so it is null until then. onGameDetailLoaded and the price
     * protection handler use it without a null check, so initAdapter must run before them.
     */
    private DetailWidgetBase.OverlayWidget detailWidget;

    @Override
    protected DetailViewFactory createViewFactory() {
        // Returns the factory that decides which bottom view, content widgets and header tabs this
        // screen builds.
        return new GameDetailWidgetFactory();
    }

    @Override
    protected void initAdapter() {
        // The base setup runs first, so mLayoutRoot and mDetailWidgets are in place before the
        // panel is added to them.
        super.initAdapter();

        detailWidget = new DetailPanelWidget(this);
        detailWidget.setHost(this);
        // Both dimensions are MATCH_PARENT, so the panel covers the whole root layout on top of
        // the views added before it.
        mLayoutRoot.addView(detailWidget.getView(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The panel also goes into the base class's widget list, next to the other detail widgets.
        mDetailWidgets.add(detailWidget);
    }

    @Override
    public void onGameDetailLoaded(GameProtos.GoodsInfo goodsInfo) {
        super.onGameDetailLoaded(goodsInfo);
        // The data is set before the panel is hidden, so it is already filled when showGuide runs
        // just below.
        detailWidget.setSoftData(goodsInfo);
        detailWidget.getView().setVisibility(View.GONE);
        if (shouldShowGuideWidget()) {
            detailWidget.showGuide();
        }
    }

    private boolean shouldShowGuideWidget() {
        // True only when three things hold: the one-time download guide is not pending, goods data
        // is loaded, and PriceProtectionHelper.isProtectType accepts the price protection type.
        // The download guide therefore takes priority over this one.
        return !isApkTailGuideNeeded() && (mGoodsInfo != null)
                && PriceProtectionHelper.isProtectType(mGoodsInfo.getPriceProtection().getType());
    }

    private boolean isApkTailGuideNeeded() {
        // Pending only when all three hold: an apk tail package name is set, it equals this
        // screen's mPkgName, and the preference flag is not stored as true (it defaults to false
        // when absent). For example, if both names are "a.b" and the flag was never stored, the
        // guide is pending.
        return !TextUtils.isEmpty(AppInfo.apkTailPkgName)
                && AppInfo.apkTailPkgName.equals(mPkgName)
                && !PrefsUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG",
                false);
    }

    @Override
    public void showRequestError() {
        super.showRequestError();
        // Even when the detail request fails, the pending guide is marked as shown and the package
        // name is saved. Later checks for this package then no longer count the guide as pending.
        if (isApkTailGuideNeeded()) {
            Logger.log("LiuLiuGameDetailActivity", "request fail, but also as show the download guide dialog.");
            PrefsUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
            PrefsUtils.putString("KEY_APK_TAIL_LAST_TIME_PKG_NAME",
                    AppInfo.apkTailPkgName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceProtectionUpdateEvent(
            CommonEvents.PriceProtectionUpdateEvent priceProtectionUpdateEvent) {
        if (priceProtectionUpdateEvent == null) {
            return;
        }

        // The price protection on mGoodsInfo is refreshed before the check below, so a change in
        // type can make the guide appear now.
        PriceProtectionHelper.updatePriceProtection(mGoodsInfo);
        if (shouldShowGuideWidget()) {
            detailWidget.showGuide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycleAccountEvent(
            CommonEvents.RecycleAccountEvent recycleAccountEvent) {
        if (null == recycleAccountEvent) {
            return;
        }
        // The event's success flag chooses the popup. Both popups are built the same way and
        // differ only in their texts and icon.
        if (recycleAccountEvent.isSuccess()) {
            showRecycleSuccessPopup();
        } else {
            showRecycleFailPopup();
        }

    }

    private void showRecycleSuccessPopup() {
        // The popup is inflated without a parent and attached to mLayoutRoot at the end. Its
        // button removes that same view, so each event adds its own popup layer, and each layer
        // closes separately.
        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.view_game_detail_popup, null, false);
        popupView.setVisibility(View.VISIBLE);

        FrameLayout contentContainer = popupView.findViewById(R.id.popup_content_view);
        // Clears whatever the container already holds, so only the dialog body below is shown.
        contentContainer.removeAllViews();

        View commonContentView = LayoutInflater.from(this)
                .inflate(R.layout.common_dialog, null);
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_txt_1)))
                .setText(R.string.my_rights_game_recycle_success_title);
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_txt_2)))
                .setText(R.string.my_rights_game_recycle_success_content);
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_btn)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLayoutRoot.removeView(popupView);
                    }
                });
        ((AppCompatImageView) (commonContentView.findViewById(R.id.common_dialog_icon)))
                .setImageResource(R.drawable.icon_pop_recycle_success);

        // The filled dialog body becomes the popup's only content.
        contentContainer.addView(commonContentView);

        ((ImageView) (popupView.findViewById(R.id.popup_close_view)))
                .setVisibility(View.GONE);

        // Full-size layout params let the popup cover the whole root layout until its button
        // removes it.
        mLayoutRoot.addView(popupView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showRecycleFailPopup() {
        // Uses the same layout and steps as the success popup. The body text is a format string
        // filled with the account name from UserInfoManager.
        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.view_game_detail_popup, null, false);
        popupView.setVisibility(View.VISIBLE);

        FrameLayout contentContainer = popupView.findViewById(R.id.popup_content_view);
        contentContainer.removeAllViews();

        View commonContentView = LayoutInflater.from(this)
                .inflate(R.layout.common_dialog, null);
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_txt_1)))
                .setText(R.string.my_rights_game_recycle_fail_title);
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_txt_2)))
                .setText(
                        getString(R.string.my_rights_game_recycle_fail_content,
                                UserInfoManager.getAccountName()));
        ((TextView) (commonContentView.findViewById(R.id.common_dialog_btn)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLayoutRoot.removeView(popupView);
                    }
                });
        ((AppCompatImageView) (commonContentView.findViewById(R.id.common_dialog_icon)))
                .setImageResource(R.drawable.icon_pop_recycle_fail);

        // Placed into the cleared container, like in the success popup.
        contentContainer.addView(commonContentView);

        ((ImageView) (popupView.findViewById(R.id.popup_close_view)))
                .setVisibility(View.GONE);

        mLayoutRoot.addView(popupView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
