/*
 * Builds and sends search requests to the server. Each public method fills one sub-message of
 * SearchRequestProto and tags it with its own search type value, serializes it, wraps it with
 * createPacket inherited from BaseRequest, and hands the bytes to the shared PbRequestManager
 * instance. No state is kept between calls, so the methods can be called in any order. The reply
 * goes only to the RequestCallback passed in.
 */
package com.ll.llgame.module.search.request;

import com.core.proto.SearchProto;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.BaseProto;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;

import config.PageIds;

/**
 * All the senders share one shape: a sub-message goes into a SearchRequestProto starting at
 * index 0. That is wrapped under request code 1521 and sent on the SEARCH page. The returned
 * boolean is whatever PbRequestManager.sendRequest reports.
 */
public class SearchRequest extends BaseRequest {
    public static boolean sendSearchByIds(int gameId, int classId, String className,
                                          RequestCallback responseCallback) {
        SearchProto.SearchByIds searchByIds = SearchProto.SearchByIds.newBuilder()
                .setGameId(gameId)
                .setClassId(classId)
                .setClassName(className)
                .build();
        // Start index 0 asks from the first result. Unlike the paging overload, no count is set
        // here, so the count field is left unset.
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchByIds(searchByIds)
                        .setSearchType(1)
                        .build();
        BaseProto.Packet message = createPacket(
                1521, searchRequestProto.toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }

    /**
     * Sends search type 3 with only the keyword. It matches the paging overload below called with
     * startIndex 0, except that no count is set.
     */
    public static boolean sendSearchByKeyword(String keyword, RequestCallback responseCallback) {
        SearchProto.SearchByKeyword searchByKeyword = SearchProto.SearchByKeyword.newBuilder().setKeyword(keyword).build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchByKeyword(searchByKeyword)
                        .setSearchType(3)
                        .build();
        BaseProto.Packet message = createPacket(
                1521, searchRequestProto.toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }

    /**
     * The SearchAll sub-message is built with no fields, so the request carries only start index 0
     * and search type 5.
     */
    public static boolean sendSearchAll(RequestCallback responseCallback) {
        SearchProto.SearchAll searchAll = SearchProto.SearchAll.newBuilder().build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(0)
                        .setSearchAll(searchAll)
                        .setSearchType(5)
                        .build();
        BaseProto.Packet message = createPacket(
                1521, searchRequestProto.toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }

    /**
     * Like {@link #sendSearchByKeyword(String, RequestCallback)}, for the count results from
     * startIndex on, so results can be paged.
     */
    public static boolean sendSearchByKeyword(String keyword, int startIndex, int count,
                                              RequestCallback responseCallback) {
        // The keyword and search type are the same as in the first-page overload, so only
        // startIndex and count differ between pages. Per the method's contract, startIndex 20 with
        // count 10 requests the ten results from position 20 on.
        SearchProto.SearchByKeyword searchByKeyword = SearchProto.SearchByKeyword.newBuilder().setKeyword(keyword).build();
        SearchProto.SearchRequestProto searchRequestProto =
                SearchProto.SearchRequestProto.newBuilder()
                        .setStartIndex(startIndex)
                        .setCount(count)
                        .setSearchByKeyword(searchByKeyword)
                        .setSearchType(3)
                        .build();
        BaseProto.Packet message = createPacket(1521, searchRequestProto.toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.SEARCH, message.toByteArray(), responseCallback);
    }
}
