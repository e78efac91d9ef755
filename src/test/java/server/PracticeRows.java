package server;

import java.util.List;

import org.json.JSONObject;

/** Lets the practice tests read what the server replacement stored (its tables are package-private). */
public final class PracticeRows {
    private PracticeRows() {
    }

    public static List<JSONObject> rows(MathServer server, String table, String userId) {
        return server.store.rows(table, r -> r.optString("userId").equals(userId));
    }
}
