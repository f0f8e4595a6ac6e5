/*
 * ButterKnife binding for GameDetailSubBaseFragment: the constructor finds the RecyclerView and
 * the no-data title by id in the inflated view and assigns them to the fragment, and unbind clears
 * them again.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.widget.GameDetailSubNoDataTitle;

public class GameDetailSubBaseFragment_ViewBinding implements Unbinder {

    private GameDetailSubBaseFragment target;

    public GameDetailSubBaseFragment_ViewBinding(GameDetailSubBaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // a different type.
        target.mRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.game_detail_sub_base_recycler_view, "field 'mRecyclerView'",
                        RecyclerView.class);
        target.mNoDataTitle = Utils.findRequiredViewAsType(source, R.id.game_detail_sub_base_no_data_title,
                "field 'mNoDataTitle'", GameDetailSubNoDataTitle.class);
    }

    @Override
    public void unbind() {
        GameDetailSubBaseFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNoDataTitle = null;
    }
}
