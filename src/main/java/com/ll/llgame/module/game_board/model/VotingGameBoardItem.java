/*
 * Copies a ranked game's rank, app name, icon URL and vote count out of the protocol message when
 * it is built, so the bottom bar reads plain fields afterwards.
 */
package com.ll.llgame.module.game_board.model;

import com.app.common.GameBoardData;

/**
 * A leading game of the voting board, for the bottom bar.
 */
public class VotingGameBoardItem {

    private final int rank;
    private final String name;
    private final String iconUrl;
    private final int votes;

    /**
     * Each field is read once here, and the getters return only these stored values without going
     * back to the message.
     */
    public VotingGameBoardItem(GameBoardData.RankedGame game) {
        this.rank = game.getRank();
        this.name = game.getGoods().getBase().getAppName();
        this.iconUrl = game.getGoods().getBase().getIcon().getUrl();
        this.votes = game.getVotes();
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getVotes() {
        return votes;
    }
}
