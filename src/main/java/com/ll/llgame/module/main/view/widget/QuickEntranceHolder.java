/*
 * Shows the entrances from QuickEntranceData as a horizontal list. Each call to a wraps every
 * proto entrance in a QuickEntranceItemData and installs a fresh QuickEntranceAdapter, while the
 * spacing decoration is added only once, in the constructor.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.d_2;
import com.game.proto.EntranceProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.QuickEntranceData;
import com.ll.llgame.module.main.model.QuickEntranceItemData;
import com.ll.llgame.module.main.view.adapter.QuickEntranceAdapter;
import com.xxlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口
 */

public class QuickEntranceHolder extends d_2<QuickEntranceData> {

  private RecyclerView quickEntranceList;

  public QuickEntranceHolder(View itemView) {
    super(itemView);

    quickEntranceList = itemView.findViewById(R.id.quick_entrance_layout);
    quickEntranceList.setLayoutManager(
        new LinearLayoutManager(r_3, LinearLayoutManager.HORIZONTAL, false));
    quickEntranceList.addItemDecoration(new QuickEntranceSpacingDecoration());
  }

  @Override
  public void a(QuickEntranceData data) {
    super.a(data);

    List<QuickEntranceItemData> quickEntranceItemDataList = new ArrayList<>();
    for (EntranceProto.Entrance item : data.getEntranceList()) {
      quickEntranceItemDataList.add(new QuickEntranceItemData().setEntrance(item));
    }

    QuickEntranceAdapter adapter = new QuickEntranceAdapter(quickEntranceItemDataList);
    quickEntranceList.setAdapter(adapter);
  }

  // 首项左侧留 15dp，末项右侧留 15dp，其余项间隔 8dp
  private class QuickEntranceSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                RecyclerView.State state) {
      // Items without an adapter position, such as those being removed, return here without any
      // offsets being set.
      int position = parent.getChildAdapterPosition(view);
      if (position < 0) {
        return;
      }

      // Position 0 is tested first, so a single entrance gets 15dp left and 8dp right rather than
      // 15dp right. With three entrances the left/right offsets are 15/8, 0/8 and 0/15 dp.
      if (position == 0) {
        outRect.set(DensityUtils.dip2px(r_3, 15), 0,
            DensityUtils.dip2px(r_3, 8), 0);

      } else if (position == s_4.getEntranceList().size() - 1) {
        // The last index comes from the entrance list of s_4, not from the adapter's item count.
        outRect.set(0, 0, DensityUtils.dip2px(r_3, 15), 0);
      } else {
        outRect.set(0, 0, DensityUtils.dip2px(r_3, 8), 0);
      }

    }

  }

}
