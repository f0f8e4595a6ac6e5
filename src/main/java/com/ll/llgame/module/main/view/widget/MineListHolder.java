/*
 * Shows a vertical list from MineListData inside an item whose root view is itself the
 * RecyclerView. The constructor sets up the adapter once, with an empty-state view that carries
 * placeholder text, and each call to a hands the data's list to that adapter and sets it on the
 * list again.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.module.main.model.MineListData;
import com.ll.llgame.module.main.view.adapter.MineAdapter;

public class MineListHolder extends d_2<MineListData> {

  private RecyclerView recyclerView;

  private MineAdapter mineAdapter;

  public MineListHolder(View itemView) {
    super(itemView);
    // The cast throws ClassCastException if the root is any other view type.
    recyclerView = (RecyclerView) itemView;
    recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    mineAdapter = new MineAdapter();
    b_2 emptyView = new b_2();
    emptyView.a(itemView.getContext());
    emptyView.a("精彩内容，敬请期待");
    mineAdapter.a(emptyView);
    mineAdapter.d(false);
    mineAdapter.c(false);
  }

  @Override
  public void a(final MineListData data) {
    super.a(data);

    // 加载列表数据
    mineAdapter.a(
        new f<c_2>() {
          @Override
          public void a(int page, int pageSize,
              e_2<c_2> helper) {
            // Ignores page and pageSize and passes the whole list at once.
            helper.a(data.getDataList());
          }
        });

    recyclerView.setAdapter(mineAdapter);
  }
}
