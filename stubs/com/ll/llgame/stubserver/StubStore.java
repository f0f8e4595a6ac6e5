// Stand-in for the game server's data: an in-memory JSON store seeded from stubs/server/seed.json.
package com.ll.llgame.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The stand-in server's data. It starts as a copy of the seed file and is changed by the command
 * handlers; {@link #reset()} goes back to the seed. Handlers run under this object's lock.
 *
 * <p>The seed file is read from the path in the system property {@value #SEED_PROPERTY}, by default
 * {@value #DEFAULT_SEED} relative to the working directory (the project directory under Maven).
 */
public class StubStore {

    public static final String SEED_PROPERTY = "llgame.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final String seed;
    private JSONObject data;

    public static StubStore fromSeedFile() throws IOException {
        String path = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
        return new StubStore(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public StubStore(String seedJson) {
        this.seed = seedJson;
        reset();
    }

    /** Drops every change and starts again from the seed. */
    public synchronized void reset() {
        try {
            data = new JSONObject(seed);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad seed: " + e.getMessage(), e);
        }
    }

    /** The live data; read and change it only while holding this store's lock. */
    public synchronized JSONObject data() {
        return data;
    }

    /** The title of the web page of that name, or null when there is no such page. */
    public synchronized String pageTitle(String name) {
        JSONObject pages = data.optJSONObject("pages");
        return pages == null ? null : pages.optString(name, null);
    }

    /** The game of that id in the one games table ("games") every handler reads, or null. */
    public synchronized JSONObject game(long id) {
        JSONArray games = data.optJSONArray("games");
        for (int i = 0; games != null && i < games.length(); i++) {
            if (games.optJSONObject(i).optLong("id") == id) {
                return games.optJSONObject(i);
            }
        }
        return null;
    }
}
