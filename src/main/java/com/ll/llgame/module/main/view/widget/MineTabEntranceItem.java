/*
 * A compound view that inflates an icon, a title and a red-dot view into itself. The id, icon and
 * title setters return this, so a caller can chain them while building an entrance. The entrance
 * id is only held as a number for callers to read back. The red dot's visibility is passed
 * straight to the dot view and read back from it.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * An entrance of the mine header's entrance row: icon, title and a red dot. Its id is what the
 * configuration (AppInfo.mineTabEntranceIds) lists.
 */
public class MineTabEntranceItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final View redDot;
    /**
     * Stays 0 until setEntranceId is called; nothing here checks it against any configuration.
     */
    private int entranceId;

    public MineTabEntranceItem(Context context) {
        this(context, null);
    }

    public MineTabEntranceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_mine_tab_entrance_item, this, true);
        iconView = findViewById(R.id.mine_tab_entrance_icon);
        titleView = findViewById(R.id.mine_tab_entrance_title);
        redDot = findViewById(R.id.mine_tab_entrance_red_dot);
    }

    public MineTabEntranceItem setEntranceId(int entranceId) {
        this.entranceId = entranceId;
        return this;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public MineTabEntranceItem setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        return this;
    }

    public MineTabEntranceItem setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, and getRedDotVisibility
     * returns the same kind of value.
     */
    public void setRedDotVisibility(int visibility) {
        redDot.setVisibility(visibility);
    }

    public int getRedDotVisibility() {
        return redDot.getVisibility();
    }
}
