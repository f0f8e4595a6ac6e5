/*
 * Chooses which views make up the game detail screen for a given GoodsInfo: a download guide as
 * the bottom view, a list of content widgets, and four header tabs. Content widgets are added in a
 * fixed order, and the returned list keeps that order. Some widgets are included only when the
 * goods data carries the matching fields.
 */
package module.game_detail;

import android.content.Context;
import android.text.TextUtils;

import com.proto.model.GameProtos;
import com.ll.llgame.module.game_detail.adapter.item.GameDetailTabItem;
import com.ll.llgame.module.game_detail.factory.DetailViewFactory;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.ll.llgame.module.game_detail.widget.DetailWidgetBase;
import com.ll.llgame.module.game_detail.widget.GameBoardWidget;
import com.ll.llgame.module.game_detail.widget.GameIntroWidget;
import com.ll.llgame.module.game_detail.widget.GiftWidget;
import com.ll.llgame.module.game_detail.widget.price.PriceProtectionWidget;
import com.ll.llgame.module.game_detail.widget.RebateWidget;
import com.ll.llgame.module.game_detail.widget.ReservationWidget;
import com.ll.llgame.module.game_detail.widget.VoucherGiftWidget;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.ServerVoucherDiscountWidget;
import com.ll.llgame.module.game_detail.widget.version.VersionInfoWidget;
import module.game_detail.guide.DownloadGuideView;

import java.util.ArrayList;
import java.util.List;

public class GameDetailWidgetFactory implements DetailViewFactory {

    @Override
    public DetailWidgetBase.BottomWidget createBottomWidget(Context context, GameProtos.GoodsInfo goodsInfo) {
        // goodsInfo is not read here, so every screen gets a DownloadGuideView as its bottom view.
        return new DownloadGuideView(context);
    }

    @Override
    public List<DetailWidgetBase.Widget> createContentWidgets(Context context, GameProtos.GoodsInfo goodsInfo) {
        List<DetailWidgetBase.Widget> widgets = new ArrayList<>();

        // The intro and version info widgets are added for any goods, ahead of the optional ones.
        widgets.add(new GameIntroWidget(context));

        widgets.add(new VersionInfoWidget(context));

        // The board widget needs all of these: a base, a non-empty board name, a positive board
        // id, board info, and a non-empty board title. For example, a board id of 0 skips the
        // widget even when a title is present.
        if (goodsInfo.getBase() != null
                && !TextUtils.isEmpty(goodsInfo.getBase().getBoardName())
                && (goodsInfo.getBase().getBoardId() > 0)
                && goodsInfo.getBase().getBoardInfo() != null
                && !TextUtils.isEmpty(goodsInfo.getBase().getBoardInfo().getTitle())) {
            widgets.add(new GameBoardWidget(context));
        }

        // A gift type of 2 or 3 selects the voucher gift widget. Any other type, including 0, gets
        // the plain gift widget, so exactly one gift widget is added every time.
        if (goodsInfo.getGiftInfo().getType() == 2 || goodsInfo.getGiftInfo().getType() == 3) {
            widgets.add(new VoucherGiftWidget(context));
        } else {
            widgets.add(new GiftWidget(context));
        }

        widgets.add(new ServerVoucherDiscountWidget(context));

        // The reservation widget is added only when the reservation string is non-empty.
        if (!TextUtils.isEmpty(goodsInfo.getReservation())) {
            widgets.add(new ReservationWidget(context));
        }

        // The rebate widget is added only when the goods message carries a rebate field.
        if (goodsInfo.hasRebate()) {
            widgets.add(new RebateWidget(context));
        }

        // The price protection widget is added for every goods and always comes last.
        widgets.add(new PriceProtectionWidget(context));
        return widgets;
    }

    @Override
    public List<GameDetailTabItem> createTabItems(GameProtos.GoodsInfo goodsInfo) {
        List<GameDetailTabItem> list = new ArrayList<>();
        // The same four tabs are created in this order for every goods, each built by
        // HeadTabItemFactory from the same goodsInfo.
        list.add(HeadTabItemFactory.create(HeadTabItemFactory.TAB_ACTIVITY, goodsInfo));
        list.add(HeadTabItemFactory.create(HeadTabItemFactory.TAB_GIFT, goodsInfo));
        list.add(HeadTabItemFactory.create(HeadTabItemFactory.TAB_HIGHLIGHT, goodsInfo));
        list.add(HeadTabItemFactory.create(HeadTabItemFactory.TAB_SMALL_ACCOUNT, goodsInfo));
        return list;
    }

}
