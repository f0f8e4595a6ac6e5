/*
 * Splits each notice in NotificationData into lines that fit beside the icon and adds one TextView
 * per line to a ViewFlipper. The flipper cycles through them only when there is more than one
 * line.
 */
package com.ll.llgame.module.main.view.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.a.a.d_2;
import com.game.proto.NoticeProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.NotificationData;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;

import java.util.ArrayList;

public class NotificationHolder extends d_2<NotificationData> {

  private static final int SCREEN_WIDTH = DensityUtils.getScreenWidth();

  private ViewFlipper notificationFlipper;

  public NotificationHolder(View itemView) {
    super(itemView);
    notificationFlipper = itemView.findViewById(R.id.notification);
  }

  @Override
  public void a(final NotificationData data) {
    super.a(data);

    ArrayList<String> lines = new ArrayList<>();

    int iconWidth = ((ImageView) a_5.findViewById(R.id.notification_icon))
        .getDrawable().getIntrinsicWidth();
    int horizontalPadding =
        r_3.getResources().getDimensionPixelSize(R.dimen.common_padding) * 4;
    // Width left for text is the screen minus four common paddings, the icon's intrinsic width and
    // the flipper's left padding. For example, 1080 - 4*45 - 60 - 10 = 830px.
    int maxLineWidth = SCREEN_WIDTH - horizontalPadding - iconWidth
        - notificationFlipper.getPaddingLeft();

    // The same pixel size is used for splitting and, through COMPLEX_UNIT_PX, for the TextViews,
    // so the measured and drawn widths agree.
    int textSize = DensityUtils.dip2px(r_3, 13.0f);
    // 按可用宽度把每条通知拆成多行
    for (NoticeProto.Notice item : data.getNoticeList()) {
      lines.addAll(StringUtils.splitTextByWidth(item.getContent(), maxLineWidth, textSize));
    }

    // A new bind replaces the lines shown before.
    notificationFlipper.removeAllViews();

    // With no notices, or notices that yield no lines, the flipper stays empty after being
    // cleared.
    if (lines.size() <= 0) {
      return;
    }

    ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    for (String line : lines) {
      TextView text = new TextView(r_3);
      text.setTextColor(
          r_3.getResources().getColor(R.color.font_gray_666));
      text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      text.setText(line);
      notificationFlipper.addView(text, layoutParams);
    }

    // A single line stays still; with two or more lines the flipper starts cycling.
    if (lines.size() > 1) {
      notificationFlipper.setAutoStart(true);
      notificationFlipper.startFlipping();
    }
  }
}
