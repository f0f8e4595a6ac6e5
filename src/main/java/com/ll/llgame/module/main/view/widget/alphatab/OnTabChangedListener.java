package com.ll.llgame.module.main.view.widget.alphatab;

/**
 * Told of a tap on a tab of the main tab strip, before the pager moves to it.
 */
public interface OnTabChangedListener {
    /**
     * position is the tapped child's index in the strip, which is also the page the pager moves
     * to.
     */
    void onTabChanged(int position);
}
