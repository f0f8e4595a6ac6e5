/*
 * Binds the three MainMineFragment view fields to their layout views by id when constructed,
 * failing if a view is missing or has the wrong type, and clears them on unbind.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.MineTopBar;

public class MainMineFragment_ViewBinding implements Unbinder {

    private MainMineFragment target;

    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;

        target.mMineTopBar = Utils.findRequiredViewAsType(source, R.id.mine_top_bar, "field 'mMineTopBar'", MineTopBar.class);
        target.mMineRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_recycler_view, "field 'mMineRecyclerView'", RecyclerView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mine_iv_bg, "field 'mIvBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMineTopBar = null;
        target.mMineRecyclerView = null;
        target.mIvBg = null;
    }
}
