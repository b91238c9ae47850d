package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend stand-in's stored records, for the tests: read to check what a job changed, or set up. */
public final class MallRecords {
    private MallRecords() { }

    /** the stored record of that collection whose key holds value, or null */
    public static Map<String, Object> find(BackendServer server, String collection, String key, String value) {
        synchronized (server.store()) {
            return server.store().find(collection, key, value);
        }
    }

    /** stores a new record in that collection, with the next id under key; the record as stored */
    public static Map<String, Object> add(BackendServer server, String collection, String key, Map<String, Object> record) {
        synchronized (server.store()) {
            return server.store().add(collection, key, new java.util.LinkedHashMap<>(record));
        }
    }

    /** the stored records of that collection */
    public static List<Map<String, Object>> all(BackendServer server, String collection) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().all(collection));
        }
    }
}
