/*
 * A bottom download button for the detail screen. It rewrites the download confirmation text
 * around price protection and recycling, and it shows or hides a recycle percentage label. Both
 * the text and the label read gameInfo; setSoftData passes new data to the parent first and then
 * refreshes the label. While the view is attached to a window, it listens on the default EventBus
 * for board info events and keeps the latest non-null board info in gameBoardInfo.
 */
package module.game_detail.guide;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import com.proto.model.GameProtos;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.utils.DiscountTypeFormatter;
import com.ll.llgame.module.game_detail.widget.download.DownloadButtonWidget;
import com.xxlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadGuideView extends DownloadButtonWidget {
    public DownloadGuideView(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getDownloadConfirmContent() {
        // Without goods data, the parent's confirmation text is used.
        if (gameInfo == null) {
            return super.getDownloadConfirmContent();
        }
        // The base text combines the app name with the formatted price protection type, and the
        // result is parsed as HTML.
        Spanned originContent = StringUtils.fromHtml(getContext().getString(
                R.string.detail_apk_tail_guide_dialog_content,
                gameInfo.getBase().getAppName(),
                DiscountTypeFormatter.format(gameInfo.getPriceProtection().getType())
        ));

        // Goods without price protection, or with a type that isSupportedType rejects, keep the
        // base text.
        if (!(gameInfo != null
                && gameInfo.hasPriceProtection()
                && isSupportedType(gameInfo.getPriceProtection().getType()))) {
            return originContent;
        }

        // With a positive recycle ratio, the text shows the ratio as a whole percent, cut off
        // rather than rounded. For example, 0.357 becomes 35. Otherwise a third text that takes
        // only the app name is used.
        return (gameInfo.hasRecycleInfo()
                && (gameInfo.getRecycleInfo().getRatio() > 0F))
                ? StringUtils.fromHtml(getContext().getString(
                    R.string.detail_apk_tail_guide_dialog_content2,
                    gameInfo.getBase().getAppName(),
                    (int)(gameInfo.getRecycleInfo().getRatio() * 100F)
                ))
                : StringUtils.fromHtml(getContext().getString(
                    R.string.detail_apk_tail_guide_dialog_content3,
                    gameInfo.getBase().getAppName()
                ));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach and is undone on detach, so board info events are handled
        // only while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameBoardInfoReadyEvent(
            CommonEvents.GameBoardInfoReadyEvent gameBoardInfoReadyEvent) {
        if (gameBoardInfoReadyEvent == null) {
            return;
        }

        // A null board info leaves the previously stored value unchanged.
        if (gameBoardInfoReadyEvent.getBoardInfo() != null) {
            gameBoardInfo = gameBoardInfoReadyEvent.getBoardInfo();
        }
    }

    private void updateRecyclePercentage() {
        if (shouldShowRecyclePercentage()) {
            recyclePercentageView.setVisibility(View.VISIBLE);
            // The ratio is shown as a whole percent, cut off rather than rounded; for example, 0.5
            // is shown as 50.
            recyclePercentageView.setText(
                    getContext().getString(R.string.game_recycle_percentage,
                            (int) (gameInfo.getRecycleInfo().getRatio() * 100F)));
        } else {
            recyclePercentageView.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowRecyclePercentage() {
        // Both the price protection type and its subtype must pass isSupportedType. The
        // confirmation text checks only the type.
        return ((gameInfo != null)
                && gameInfo.hasRecycleInfo()
                && gameInfo.getRecycleInfo().getRatio() > 0F
                && isSupportedType(gameInfo.getPriceProtection().getType())
                && isSupportedType(gameInfo.getPriceProtection().getSubType()));
    }


    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        super.setSoftData(goodsInfo);
        // Runs after the parent's handling of the new data, so the label follows the latest goods
        // info.
        updateRecyclePercentage();
    }
}
