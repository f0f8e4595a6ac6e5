package com.ll.llgame.module.main.model;

import java.util.List;

/**
 * A sub-list of the mine tab, shown as one row holding its own list.
 */
public class MineListData extends MainItemData {

    public static final int TYPE = 104;

    /**
     * Null until set. The entries are shown inside this one row, not as rows of the outer list.
     */
    private List<MineEntryData> dataList;

    public List<MineEntryData> getDataList() {
        return dataList;
    }

    public MineListData setDataList(List<MineEntryData> dataList) {
        this.dataList = dataList;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
