/*
 * A compound view that inflates its own layout into itself and exposes a value text and a title
 * text. getValue returns whatever text the value view currently shows.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * A figure of the mine header: the value over its title.
 */
public class MineInfoItem extends LinearLayout {

    private final TextView valueView;
    private final TextView titleView;

    public MineInfoItem(Context context) {
        this(context, null);
    }

    public MineInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attach set to true, so the layout's views become children of this item and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.widget_mine_info_item, this, true);
        valueView = findViewById(R.id.mine_info_item_value);
        titleView = findViewById(R.id.mine_info_item_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public CharSequence getValue() {
        return valueView.getText();
    }
}
