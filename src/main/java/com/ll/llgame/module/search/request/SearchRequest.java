package com.ll.llgame.module.search.request;

import com.core.proto.ProtoMessages;
import com.core.proto.SearchProto;
import com.core.proto.net.NetworkManager;
import com.core.proto.net.PageIds;
import com.core.proto.net.ResponseCallback;
import com.ll.llgame.request.BaseRequest;

/**
 * All three senders share one shape: a sub-message goes into a SearchRequestProto starting at
 * index 0. That is wrapped under request code 1521 and sent on the SEARCH page. The returned
 * boolean is whatever NetworkManager.sendRequest reports.
 */
public class SearchRequest extends BaseRequest {
    public static boolean sendSearchByIds(int gameId, int classId, String className,
                                          ResponseCallback responseCallback) {
        // Protobuf Java builder setters throw on null, so className must be non-null here.
        SearchProto.SearchByIds searchByIds = SearchProto.SearchByIds.newBuilder()
                .setGameId(gameId)
                .setClassId(classId)
                .setClassName(className)
                .build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchByIds(searchByIds)
                        .setSearchType(1)
                        .build();
        ProtoMessages.RequestMessage message = buildRequest(
                1521, searchRequestProto.toByteArray());
        return NetworkManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }

    public static boolean sendSearchByKeyword(String keyword, ResponseCallback responseCallback) {
        // keyword must be non-null, because the protobuf setter throws on null.
        SearchProto.SearchByKeyword searchByKeyword = SearchProto.SearchByKeyword.newBuilder().setKeyword(keyword).build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchByKeyword(searchByKeyword)
                        .setSearchType(3)
                        .build();
        ProtoMessages.RequestMessage message = buildRequest(
                1521, searchRequestProto.toByteArray());
        return NetworkManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }

    public static boolean sendSearchAll(ResponseCallback responseCallback) {
        // SearchAll has no fields, but setting it still marks which sub-message the request
        // carries.
        SearchProto.SearchAll searchAll = SearchProto.SearchAll.newBuilder().build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchAll(searchAll)
                        .setSearchType(5)
                        .build();
        ProtoMessages.RequestMessage message = buildRequest(
                1521, searchRequestProto.toByteArray());
        return NetworkManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }
}
