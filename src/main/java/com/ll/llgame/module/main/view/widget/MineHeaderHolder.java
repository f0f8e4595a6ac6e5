/*
 * Fills a profile header from MineHeaderData and the logged-in user: head image, nickname, VIP
 * level and growth, four counters, an optional credit entrance and a row of entrances chosen by
 * configuration. The constructor finds the views, gives each entrance an id and hides those not
 * listed in AppInfo.mineTabEntranceIds. Each call to a then sets values, click handlers and red
 * dots. Login changes arrive through onLoginStateChanged and red-dot changes through two EventBus
 * subscribers. A scroll listener posts whether the top bar should show its user icon, and onClick
 * opens a page for the tapped view and usually reports a statistics event.
 */
package com.ll.llgame.module.main.view.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.shadow.ShadowView;
import com.veltevio.statistics.core.StatisticsManager;
import com.app.proto.PlatformProto;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.core.manager.GlobalConfig;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.core.manager.RedDotManager;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.MineHeaderData;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.view.widget.PriceTextView;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

import config.AppInfo;
import config.PageIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header of the "mine" tab: user head, nickname, VIP level, counters, credit entrance and the
 * configurable entrance row. It registers as a login listener and an EventBus subscriber in the
 * constructor, and leaves both while its view is off the window.
 */
public class MineHeaderHolder extends d_2<MineHeaderData> implements
    View.OnClickListener, LoginListener {

  /**
   * Read once when the class is initialized, and used as the full row width when the nickname
   * width is capped.
   */
  private static final int SCREEN_WIDTH = DensityUtils.getScreenWidth();
  /**
   * A quarter of the screen width after 30dp is taken off, so four visible entrances share one
   * row. With a 1080px screen where 30dp comes to 90px, each item gets (1080 - 90) / 4 = 247px,
   * with the remainder dropped by integer division.
   */
  private static final int ENTRANCE_ITEM_WIDTH =
      (DensityUtils.getScreenWidth() - DensityUtils.dip2px(AppContext.getContext(), 30.0f)) / 4;

  private CommonImageView headImage;
  private TextView nicknameText;
  private ImageView vipLevelIcon;
  private TextView growthText;
  private PriceTextView creditAmount;
  private MineInfoItem voucherItem;
  private MineInfoItem giftItem;
  private MineInfoItem reservationItem;
  private MineInfoItem walletItem;
  private MineTabEntranceItem msgEntrance;
  private MineTabEntranceItem commentEntrance;
  private MineTabEntranceItem gameRightEntrance;
  private MineTabEntranceItem questionAnswerEntrance;
  private MineTabEntranceItem wechatEntrance;
  private MineTabEntranceItem favoriteEntrance;
  private MineTabEntranceItem helpEntrance;
  private View vipItem;
  private ImageView vipNotLoginIcon;
  private TextView vipIconText;
  private ShadowView userIconShadow;
  private LinearLayout nicknameLayout;

  private RelativeLayout creditEntrance;
  /**
   * Null until the first call to a, which attaches it to the view tree observer of headImage.
   */
  private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

  /**
   * Order matters here: the views are found, the entrance ids are set and visibility is applied
   * before anything reads them, and the GlobalConfig flag is checked last so it can override the
   * row.
   */
  public MineHeaderHolder(View itemView) {
    super(itemView);
    LoginNavigator.getInstance().addLoginListener(this);
    // Off the window (the main screen re-created) it stops listening, to logins and to the event
    // bus: no load for a dead activity.
    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // Runs on every attach, so a holder that is detached and then reattached listens again.
        LoginNavigator.getInstance().addLoginListener(MineHeaderHolder.this);
        // The constructor has already registered with the bus, so this check stops a second
        // registration on the first attach, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(MineHeaderHolder.this)) {
          EventBus.getDefault().register(MineHeaderHolder.this);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // Until the view is attached again, the holder gets no login callbacks or bus events.
        LoginNavigator.getInstance().removeLoginListener(MineHeaderHolder.this);
        EventBus.getDefault().unregister(MineHeaderHolder.this);
      }
    });

    headImage = itemView.findViewById(R.id.fragment_mine_user_head);
    headImage.setOval(true);
    nicknameText = itemView.findViewById(R.id.fragment_mine_user_nickname);
    vipLevelIcon = itemView.findViewById(R.id.vip_item_level_icon);
    growthText = itemView.findViewById(R.id.vip_item_growth);

    voucherItem = itemView.findViewById(R.id.mine_voucher);
    giftItem = itemView.findViewById(R.id.mine_gift);
    reservationItem = itemView.findViewById(R.id.mine_reservation);
    walletItem = itemView.findViewById(R.id.mine_wallet);

    msgEntrance = itemView.findViewById(R.id.mine_tab_entrance_msg);
    commentEntrance = itemView.findViewById(R.id.mine_tab_entrance_comment);
    gameRightEntrance = itemView.findViewById(R.id.mine_tab_entrance_game_right);
    questionAnswerEntrance = itemView.findViewById(R.id.mine_tab_question_and_answer);
    wechatEntrance = itemView.findViewById(R.id.mine_tab_entrance_wechat);
    favoriteEntrance = itemView.findViewById(R.id.mine_tab_entrance_favorite);
    helpEntrance = itemView.findViewById(R.id.mine_tab_entrance_help);
    View entranceLayout = itemView.findViewById(R.id.mine_tab_entrance_layout);

    vipItem = itemView.findViewById(R.id.mine_tab_vip_item);
    vipNotLoginIcon = itemView.findViewById(R.id.vip_item_not_login_icon);
    vipIconText = itemView.findViewById(R.id.mine_vip_icon);
    userIconShadow = itemView.findViewById(R.id.user_icon_shadow);
    nicknameLayout = itemView.findViewById(R.id.fragment_mine_user_nickname_layout);

    creditEntrance = itemView.findViewById(R.id.credit_entrance);
    creditAmount = itemView.findViewById(R.id.credit_amount);

    // Ids must be set before updateEntranceVisibility, which matches configured ids against
    // getEntranceId. No entrance uses id 4, so a configured 4 shows nothing.
    msgEntrance.setEntranceId(1).setIcon(R.drawable.icon_mine_tab_msg).setTitle("我的消息");
    commentEntrance.setEntranceId(2).setIcon(R.drawable.icon_mine_tab_comment).setTitle("我的点评");
    gameRightEntrance.setEntranceId(3).setIcon(R.drawable.icon_game_rights).setTitle("游戏权益");
    questionAnswerEntrance.setEntranceId(5).setIcon(R.drawable.ic_personal_question).setTitle("我的问答");
    wechatEntrance.setEntranceId(6).setIcon(R.drawable.icon_mine_tab_wechat).setTitle("微信提醒");
    favoriteEntrance.setEntranceId(7).setIcon(R.drawable.icon_mine_tab_favorite).setTitle("我的收藏");
    helpEntrance.setEntranceId(8).setIcon(R.drawable.icon_mine_tab_help).setTitle("帮助中心");

    updateEntranceVisibility();

    EventBus.getDefault().register(this);

    // Hides the whole row after the per-entrance pass, whatever the configuration made visible.
    if (GlobalConfig.hideMineTabEntrance) {
      entranceLayout.setVisibility(View.GONE);
    }
  }

  // 只显示配置中列出的入口
  private void updateEntranceVisibility() {
    // An empty id list leaves every entrance hidden, and ids that match no entrance are ignored.
    msgEntrance.setVisibility(View.GONE);
    commentEntrance.setVisibility(View.GONE);
    gameRightEntrance.setVisibility(View.GONE);
    questionAnswerEntrance.setVisibility(View.GONE);
    wechatEntrance.setVisibility(View.GONE);
    favoriteEntrance.setVisibility(View.GONE);
    helpEntrance.setVisibility(View.GONE);
    // Only visibility changes, so visible entrances keep their layout order rather than the order
    // of the id list, and a repeated id just sets the same values again. Each shown entrance gets
    // the fixed quarter-row width.
    for (int id : AppInfo.mineTabEntranceIds) {
      if (id == msgEntrance.getEntranceId()) {
        msgEntrance.setVisibility(View.VISIBLE);
        msgEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == commentEntrance.getEntranceId()) {
        commentEntrance.setVisibility(View.VISIBLE);
        commentEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == gameRightEntrance.getEntranceId()) {
        gameRightEntrance.setVisibility(View.VISIBLE);
        gameRightEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == questionAnswerEntrance.getEntranceId()) {
        questionAnswerEntrance.setVisibility(View.VISIBLE);
        questionAnswerEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == wechatEntrance.getEntranceId()) {
        wechatEntrance.setVisibility(View.VISIBLE);
        wechatEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == favoriteEntrance.getEntranceId()) {
        favoriteEntrance.setVisibility(View.VISIBLE);
        favoriteEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
      if (id == helpEntrance.getEntranceId()) {
        helpEntrance.setVisibility(View.VISIBLE);
        helpEntrance.getLayoutParams().width = ENTRANCE_ITEM_WIDTH;
      }
    }
  }

  @Override
  public void a(final MineHeaderData data) {
    super.a(data);

    // Titles and click handlers are set again on every call; setOnClickListener replaces the
    // previous listener, so repeating it adds nothing.
    voucherItem.setTitle(AppContext.getContext().getString(R.string.mine_tab_voucher));
    giftItem.setTitle(AppContext.getContext().getString(R.string.gift));
    reservationItem.setTitle(AppContext.getContext().getString(R.string.common_reservation));
    walletItem.setTitle(AppContext.getContext().getString(R.string.wallet));

    headImage.setOnClickListener(this);
    nicknameText.setOnClickListener(this);
    voucherItem.setOnClickListener(this);
    giftItem.setOnClickListener(this);
    reservationItem.setOnClickListener(this);
    walletItem.setOnClickListener(this);
    msgEntrance.setOnClickListener(this);
    commentEntrance.setOnClickListener(this);
    gameRightEntrance.setOnClickListener(this);
    questionAnswerEntrance.setOnClickListener(this);
    wechatEntrance.setOnClickListener(this);
    favoriteEntrance.setOnClickListener(this);
    helpEntrance.setOnClickListener(this);
    vipItem.setOnClickListener(this);
    vipIconText.setOnClickListener(this);
    creditEntrance.setOnClickListener(this);

    // Login state comes from UserInfoManager, while the counters come from data. A logged-in user
    // whose data has no user info still falls back to the zero values of resetUserInfo.
    if (UserInfoManager.getUserInfo().isLogined()) {
      // 已登录
      headImage.setImage(UserInfoManager.getUserInfo().getHeadImgUrl(),
          R.drawable.icon_default_user_header);
      nicknameText.setText(getDisplayNickName());
      // Widths are read in a one-shot global layout listener because getWidth returns 0 before
      // layout. The listener removes itself after its first run, and each call to a adds a new
      // one.
      nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Room left for the nickname is the screen width minus common padding on both sides, the
          // shadow width and the margins around the head and nickname. For example, 1080 - 2*45 -
          // 200 - 30 - 20 - 20 - 20 = 700px.
          final int maxWidth =
              SCREEN_WIDTH - a_5.getContext().getResources()
                  .getDimensionPixelSize(R.dimen.common_padding) * 2
          - userIconShadow.getWidth()
          - ((ViewGroup.MarginLayoutParams) userIconShadow.getLayoutParams()).leftMargin
          - ((ViewGroup.MarginLayoutParams) headImage.getLayoutParams()).rightMargin
          - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).leftMargin
          - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).rightMargin;
          nicknameText.setMaxWidth(maxWidth);
          nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });

      if (data.hasUserInfo()) {
        vipNotLoginIcon.setVisibility(View.GONE);
        vipLevelIcon.setVisibility(View.VISIBLE);
        growthText.setVisibility(View.VISIBLE);
        vipLevelIcon.setImageResource(
            UserInfoManager.getVipLevelIcon(data.getVipLevel()));
        // Growth of 10000 or more goes through formatGrowth, so 123456 shows as 12.34 with the
        // unit suffix.
        growthText.setText(
            AppContext.getContext().getString(R.string.growth_value, formatGrowth(data.getGrowthValue())));
        // Counts above 99 show as 99+, so 100 gives 99+ while 99 gives 99. The wallet balance goes
        // through PriceUtils instead.
        voucherItem.setValue(data.getVoucherCount() > 99 ? "99+" : String.valueOf(data.getVoucherCount()));
        giftItem.setValue(data.getGiftCount() > 99 ? "99+" : String.valueOf(data.getGiftCount()));
        reservationItem.setValue(data.getReservationCount() > 99 ? "99+" : String.valueOf(data.getReservationCount()));
        walletItem.setValue(PriceUtils.formatPrice(data.getBalance()));
        // A level of 0 or below hides the VIP badge, and level 3 shows VIP3.
        if (data.getVipLevel() > 0) {
          vipIconText.setVisibility(View.VISIBLE);
          vipIconText.setText("VIP" + data.getVipLevel());
        } else {
          vipIconText.setVisibility(View.GONE);
        }
        // The credit entrance appears only on this platform id and when the credit state equals 1;
        // any other combination hides it.
        if (AppInfo.platform == PlatformProto.PlatformId.PI_LiuLiu_APP && data.getCreditState() == 1) {
          creditEntrance.setVisibility(View.VISIBLE);
          // The decimal point and the digits after it are both sized at 10dp.
          creditAmount.setDecimalPointSize(DensityUtils.dip2px(r_3, 10));
          creditAmount.setDecimalNumberSize(DensityUtils.dip2px(r_3, 10));
          creditAmount.setText(PriceUtils.formatPrice(data.getCreditAmount(), 2));
        } else {
          creditEntrance.setVisibility(View.GONE);
        }
      } else {
        resetUserInfo();
      }
    } else {
      // 未登录
      headImage.setImage("", R.drawable.icon_default_user_header);
      nicknameText.setText(R.string.main_mine_login_now_tips);
      nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Logged out there is no shadow in the sum, so the head image's own width and both of
          // its margins are taken off instead.
          final int maxWidth =
              SCREEN_WIDTH - a_5.getContext().getResources()
                  .getDimensionPixelSize(R.dimen.common_padding) * 2
          - headImage.getWidth()
          - ((ViewGroup.MarginLayoutParams) headImage.getLayoutParams()).leftMargin
          - ((ViewGroup.MarginLayoutParams) headImage.getLayoutParams()).rightMargin;
          nicknameText.setMaxWidth(maxWidth);
          nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      });

      resetUserInfo();
    }

    // The message dot follows the unread count in RedDotManager. The comment dot follows red dot
    // key 1, the same key that onClickMessageEvent clears.
    refreshMsgRedDot();

    if (RedDotManager.getInstance().getRedDotCount(1) > 0) {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      commentEntrance.setRedDotVisibility(View.GONE);
    }

    // One listener per holder: a later bind keeps the one already added.
    if (mOnScrollChangedListener == null) {
      createScrollListener();
      // A ViewTreeObserver scroll listener fires when anything in the window's view tree scrolls,
      // not only this item.
      headImage.getViewTreeObserver()
          .addOnScrollChangedListener(mOnScrollChangedListener);
    }
  }

  /**
   * Shared by logged-out users and by a logged-in user whose data lacks user info. It shows the
   * not-logged-in VIP icon, sets the counters to 0 and the wallet to 0.00, and hides the badge and
   * the credit entrance.
   */
  private void resetUserInfo() {
    vipNotLoginIcon.setVisibility(View.VISIBLE);
    vipLevelIcon.setVisibility(View.GONE);
    growthText.setVisibility(View.GONE);
    voucherItem.setValue("0");
    giftItem.setValue("0");
    reservationItem.setValue("0");
    walletItem.setValue("0.00");
    vipIconText.setVisibility(View.GONE);
    creditEntrance.setVisibility(View.GONE);
  }

  private void createScrollListener() {
    // Posts on every scroll change even when the result has not changed, so subscribers get
    // repeated events with the same value.
    mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int[] location = new int[2];
        headImage.getLocationOnScreen(location);

        // Uses screen coordinates, so a head whose top is at y 0 or above the screen's top edge
        // counts as scrolled away. For example, y = 120 hides the top bar icon and y = -40 shows
        // it.
        boolean headOnScreen = (location[1] > 0);
        if (headOnScreen) {
          EventBus.getDefault().post(
              new CommonEvents.ShowTopBarUserViewEvent().setShow(false)); // 不显示顶部标题栏user图标
        } else {
          EventBus.getDefault().post(
              new CommonEvents.ShowTopBarUserViewEvent().setShow(true)); // 显示顶部标题栏user图标
        }
      }
    };
  }

  @Override
  public void onClick(View v) {
    // Head and nickname share one case. Every case opens a page, and all but the
    // question-and-answer and help entrances also report a statistics event.
    switch (v.getId()) {
      case R.id.fragment_mine_user_head:
      case R.id.fragment_mine_user_nickname:
        Navigator.jumpToUserCenter();
        StatisticsManager.getInstance().newEvent().report(2100);
        break;

      case R.id.mine_voucher:
        // 优惠券
        Navigator.jumpToMyVoucher();
        StatisticsManager.getInstance().newEvent().report(2103);
        break;

      case R.id.mine_gift:
        // 我的礼包
        Navigator.jumpToMyGift(AppContext.getContext());
        StatisticsManager.getInstance().newEvent().report(2104);
        break;

      case R.id.mine_reservation:
        // 我的预约
        Navigator.jumpToMyReservation();
        StatisticsManager.getInstance().newEvent().put("name", "我的tab").report(2105);
        break;

      case R.id.mine_wallet:
        // 我的钱包
        Navigator.jumpToMyWallet(AppContext.getContext(), null);
        StatisticsManager.getInstance().newEvent().report(2106);
        break;

      // The posted event reaches this holder's own onClickMessageEvent while it is registered,
      // which clears the unread count in RedDotManager and hides the message dot.
      case R.id.mine_tab_entrance_msg:
        // 我的消息
        EventBus.getDefault().post(
            new CommonEvents.ClickMessageEvent().setClickMessage(true));
        Navigator.jumpToMyMessage();
        StatisticsManager.getInstance().newEvent().put("name", "我的tab").report(2101);
        break;

      // The dot is also hidden directly here, and the posted event clears red dot key 1 in
      // onClickMessageEvent.
      case R.id.mine_tab_entrance_comment:
        // 我的点评
        EventBus.getDefault().post(
            new CommonEvents.ClickMessageEvent().setClickComment(true));
        Navigator.jumpToMyComment();
        commentEntrance.setRedDotVisibility(View.GONE);
        StatisticsManager.getInstance().newEvent().report(2150);
        break;

      case R.id.mine_tab_entrance_game_right:
        // 游戏权益
        Navigator.jumpToGameRights(r_3);
        StatisticsManager.getInstance().newEvent().report(2149);
        break;

      case R.id.mine_tab_question_and_answer:
        // 我的问答
        Navigator.jumpToMyQuestion();
        break;

      // Reports one event carrying the user's VIP level when logged in and a different event
      // without it otherwise; the badge case below reports a third.
      case R.id.mine_tab_vip_item:
        // VIP 个人中心
        Navigator.jumpToVipCenter();
        if (UserInfoManager.getUserInfo().isLogined()) {
          StatisticsManager.getInstance().newEvent().put("VIPLevel",
              String.valueOf(UserInfoManager.getUserInfo().getVipLevel())).report(2155);
        } else {
          StatisticsManager.getInstance().newEvent().report(2154);
        }
        break;

      case R.id.mine_vip_icon:
        // VIP 个人中心
        Navigator.jumpToVipCenter();
        StatisticsManager.getInstance().newEvent()
            .report(2153);
        break;

      case R.id.credit_entrance:
        // 流流额度
        Navigator.jumpToWebPage(a_5.getContext(), "拿去玩", PageIds.creditPage);
        StatisticsManager.getInstance().newEvent().report(2161);
        break;


      case R.id.mine_tab_entrance_wechat:
        // 微信提醒
        Navigator.jumpToWechatRemind();
        StatisticsManager.getInstance().newEvent().put("page", "我的tab").report(2170);
        break;

      case R.id.mine_tab_entrance_favorite:
        // 我的收藏
        Navigator.jumpToMyFavorite();
        StatisticsManager.getInstance().newEvent().report(2173);
        break;

      case R.id.mine_tab_entrance_help:
        // 帮助中心
        Navigator.jumpToServerAndHelp(r_3, "个人中心");
        break;

      default:
        break;

    }
  }

  @Override
  public void onLoginStateChanged(int newState) {
    // Any state other than logout is handled as a login. Only the balance, nickname and head are
    // refreshed here, while VIP data and counters keep their values until a is called again.
    if (newState == LoginNavigator.STATE_LOGOUT) {
      // 已登出
      headImage.setImage("", R.drawable.icon_default_user_header);
      nicknameText.setText(R.string.main_mine_login_now_tips);
      // Uses the same one-shot width rule as the logged-out branch of a.
      nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              final int maxWidth =
                  SCREEN_WIDTH - a_5.getContext().getResources()
                      .getDimensionPixelSize(R.dimen.common_padding) * 2
                      - headImage.getWidth()
                      - ((ViewGroup.MarginLayoutParams) headImage.getLayoutParams()).leftMargin
                      - ((ViewGroup.MarginLayoutParams) headImage.getLayoutParams()).rightMargin;
              nicknameText.setMaxWidth(maxWidth);
              nicknameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          });
      resetUserInfo();
    } else {
      walletItem.setValue(PriceUtils.formatPrice(UserInfoManager.getUserInfo().getBalance()));
      nicknameText.setText(getDisplayNickName());
      headImage.setImage(UserInfoManager.getUserInfo().getHeadImgUrl(), R.drawable.icon_default_user_header);
    }
  }

  // 成长值达到一万时以“x.xx万”显示
  private String formatGrowth(int growth) {
    // Growth of 10000 or more shows as whole ten-thousands plus two truncated digits. 123456 gives
    // 12, and 3456 / 100 = 34, so it shows 12.34; 10050 gives 1.00. Smaller or negative values
    // print as they are.
    int integerNumber = growth / 10000;
    if (integerNumber >= 1) {
      int decimalNumber = (growth % 10000) / 100;
      String tmp = "";
      // Pads a single digit to two, so 10500 gives 05 and shows as 1.05.
      if (decimalNumber >= 10) {
        tmp = decimalNumber + "";
      } else {
        tmp = "0" + decimalNumber;
      }
      return integerNumber + "." + tmp + "万";
    } else {
      return String.valueOf(growth);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnReadMessageEvent(CommonEvents.UnReadMessageEvent event) {
    // The message dot is re-read from RedDotManager, but the comment dot follows the event's own
    // unread count rather than red dot key 1.
    refreshMsgRedDot();

    if (event.getUnreadCount() > 0) {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      commentEntrance.setRedDotVisibility(View.GONE);
    }
  }

  private void refreshMsgRedDot() {
    if (RedDotManager.getInstance().getUnreadMessageCount() > 0) {
      msgEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      msgEntrance.setRedDotVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickMessageEvent(CommonEvents.ClickMessageEvent event) {
    if (event == null) {
      return;
    }

    // Both flags are checked on their own, so one event can clear both dots.
    if (event.isClickMessage()) {
      RedDotManager.getInstance().clearUnreadMessage();
      msgEntrance.setRedDotVisibility(View.GONE);
    }
    if (event.isClickComment()) {
      commentEntrance.setRedDotVisibility(View.GONE);
      RedDotManager.getInstance().clearRedDot(1);
    }
  }

  private String getDisplayNickName() {
    String nickName = UserInfoManager.getUserInfo().getNickName();
    // Null or empty nicknames fall back to a fixed placeholder, so an unset name is not shown as
    // empty text.
    if (TextUtils.isEmpty(nickName)) {
      nickName = "还没设置昵称呢";
    }
    return nickName;
  }
}
