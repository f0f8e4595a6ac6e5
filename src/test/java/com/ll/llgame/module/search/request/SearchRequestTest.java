/*
 * Robolectric test that sends two searches to the stub server through
 * SearchRequest.sendSearchByIds. The shared callback stores the successful RequestResult in
 * success, and names reads the game names from the SearchResponseProto.
 */
package com.ll.llgame.module.search.request;

import com.core.proto.SearchProto;
import com.ll.llgame.TestServer;
import com.proto.model.GameProtos;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchRequestTest {

    /**
     * Null until onSuccess runs. It is reset between the two requests so each wait sees only its
     * own reply.
     */
    private RequestResult success;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestResult result) {
            success = result;
        }

        @Override
        public void onFailure(RequestResult result) {
        }

        @Override
        public void onProgress(int offset, int amount) {
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void searchByIdsFindsTheGameOrElseTheGamesOfTheClass() throws Exception {
        // The first call gets exactly one game back.
        assertTrue(SearchRequest.sendSearchByIds(112, 0, "", callback));
        TestServer.waitFor(() -> success != null);
        assertEquals(List.of("和平精英"), names(success));

        success = null;
        // A zero first argument with 3 and "角色扮演" returns five games, and the total reports the
        // same five.
        assertTrue(SearchRequest.sendSearchByIds(0, 3, "角色扮演", callback));
        TestServer.waitFor(() -> success != null);
        assertEquals(List.of("星际指挥官", "城堡守卫", "原神", "梦幻西游", "梦幻诛仙"), names(success));
        assertEquals(5, ((SearchProto.SearchResponseProto) success.data).getTotal());
    }

    /**
     * Collects app names in response order, so the assertions also check ordering.
     */
    private static List<String> names(RequestResult result) {
        List<String> names = new ArrayList<>();
        for (GameProtos.GoodsInfo goods : ((SearchProto.SearchResponseProto) result.data).getGamesList()) {
            names.add(goods.getBase().getAppName());
        }
        return names;
    }
}
