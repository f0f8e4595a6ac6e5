/*
 * Holds a mine reply's entrances for a single row; MinePresenterImpl adds it only when there is at
 * least one entrance.
 */
package com.ll.llgame.module.main.model;

import com.game.proto.EntranceProto;
import java.util.List;

/**
 * The mine tab's row of quick entrances.
 */
public class QuickEntranceData extends MainItemData {

    public static final int TYPE = 103;

    /**
     * Null until setEntranceList runs; the list is stored as given.
     */
    private List<EntranceProto.Entrance> entranceList;

    public List<EntranceProto.Entrance> getEntranceList() {
        return entranceList;
    }

    public QuickEntranceData setEntranceList(List<EntranceProto.Entrance> entranceList) {
        this.entranceList = entranceList;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
