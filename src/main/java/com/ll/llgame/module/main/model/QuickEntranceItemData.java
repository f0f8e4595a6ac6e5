/*
 * Wraps one Entrance as its own row with TYPE 106, distinct from the 103 of the row that holds the
 * whole entrance list.
 */
package com.ll.llgame.module.main.model;

import com.game.proto.EntranceProto;

/**
 * One quick entrance of the mine tab's entrance row.
 */
public class QuickEntranceItemData extends MainItemData {

    public static final int TYPE = 106;

    /**
     * Null until setEntrance runs.
     */
    private EntranceProto.Entrance entrance;

    public EntranceProto.Entrance getEntrance() {
        return entrance;
    }

    public QuickEntranceItemData setEntrance(EntranceProto.Entrance entrance) {
        this.entrance = entrance;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
