/*
 * Builds a white horizontal bar with a wide coloured download button and a grey text that starts
 * hidden. setSoftData only stores the game. The button click and startSoft take the same path:
 * nothing happens without a game; otherwise a CommonDialog asks the question from
 * getDownloadConfirmContent, and confirming dismisses it and calls download. download reads the
 * package file URL and starts an ACTION_VIEW intent for it, or shows a toast when the URL is
 * empty. Subclasses can change the question and the type check through the protected hooks.
 */
package com.ll.llgame.module.game_detail.widget.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.helper.PriceProtectionHelper;
import com.ll.llgame.module.game_detail.widget.DetailWidgetBase;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.GameProtos;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;

/**
 * The download bar at the bottom of the detail page. A tap (or {@link #startSoft()}) asks for
 * confirmation, then hands the game's package file to the system to download.
 */
public class DownloadButtonWidget extends LinearLayout implements DetailWidgetBase.BottomWidget {

    /**
     * Set by setHost; when it is null the dialog is shown from the widget's own context.
     */
    protected DetailWidgetBase.Host host;
    protected GameProtos.GoodsInfo gameInfo;
    protected GameProtos.BoardInfo gameBoardInfo;
    protected TextView downloadButton;
    protected TextView recyclePercentageView;

    public DownloadButtonWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);

        downloadButton = new TextView(context);
        downloadButton.setText("下载");
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        downloadButton.setBackgroundColor(getResources().getColor(R.color.primary_color));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSoft();
            }
        });
        // Width 0 with weight 1 gives the button all the width the side text does not take; the
        // height is fixed at 44dp.
        addView(downloadButton, new LayoutParams(0, DensityUtils.dip2px(context, 44), 1));

        recyclePercentageView = new TextView(context);
        recyclePercentageView.setPadding(padding, 0, 0, 0);
        recyclePercentageView.setTextColor(getResources().getColor(R.color.font_gray_999));
        recyclePercentageView.setVisibility(GONE);
        addView(recyclePercentageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setHost(DetailWidgetBase.Host host) {
        this.host = host;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        gameInfo = goodsInfo;
    }

    /** Whether a price protection type (or sub type) is one this bar can describe. */
    protected boolean isSupportedType(int type) {
        // Delegates to PriceProtectionHelper, so subclasses can narrow or widen what counts as
        // supported.
        return PriceProtectionHelper.isProtectType(type);
    }

    /** The question the confirmation dialog asks. */
    protected CharSequence getDownloadConfirmContent() {
        // Falls back to a question without the game's name when no game is set.
        if (gameInfo == null) {
            return "确定下载吗？";
        }
        return "确定下载《" + gameInfo.getBase().getAppName() + "》吗？";
    }

    @Override
    public void startSoft() {
        // With no game yet the tap is ignored and no dialog shows.
        if (gameInfo == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(getContext().getString(R.string.tips));
        dialog.setContent(getDownloadConfirmContent());
        dialog.setPositiveText("下载");
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog d, Context context) {
                // The dialog is dismissed before the intent starts, so it does not stay on screen
                // behind the opened app.
                d.dismiss();
                download();
            }

            @Override
            public void onCancel(Dialog d, Context context) {
                d.dismiss();
            }
        });
        // Shows the dialog from the host's activity when there is one; otherwise it uses the
        // widget's own context.
        DialogHelper.show(host != null ? host.getActivity() : getContext(), dialog);
    }

    private void download() {
        String url = gameInfo.getBase().getPackageFile().getUrl();
        // TextUtils.isEmpty covers both null and empty, so the user gets a toast instead of an
        // intent with an empty URI.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("暂无下载地址");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work when getContext() is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
