package com.ll.llgame.b.user;

import com.core.proto.SearchProto;

/**
 * Server-chosen content the screens show. The search hint comes with the search screen's keys
 * (SearchPresenterImpl) and is offered the next time the search box is empty.
 */
public class AdManager {

    /** The word the empty search box offers, or null before the server named one. */
    public static SearchProto.SearchHint searchHint;
}
