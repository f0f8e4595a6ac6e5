/*
 * Keeps one IncomeRecord proto in a final field and returns it unchanged from getRecord, adding no
 * logic of its own.
 */
package com.ll.llgame.module.exchange.model;

import com.game.proto.RecommendProtos;

/**
 * One entry of the exchange income history.
 */
public class ExchangeIncomeHistoryModel {

    private final RecommendProtos.IncomeRecord record;

    public ExchangeIncomeHistoryModel(RecommendProtos.IncomeRecord record) {
        this.record = record;
    }

    public RecommendProtos.IncomeRecord getRecord() {
        return record;
    }
}
