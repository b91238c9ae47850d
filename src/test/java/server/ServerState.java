package server;

import java.util.List;
import java.util.Map;

/** For the app's tests: the backend stand-in's records of one kind, to see what a job stored or set a state the app can't reach. */
public final class ServerState {
    private ServerState() { }

    public static List<Map<String, Object>> records(BackendServer server, String name) {
        return server.store().all(name);
    }

    /** the record of that kind whose key holds value, or null */
    public static Map<String, Object> record(BackendServer server, String name, String key, String value) {
        return server.store().find(name, key, value);
    }
}
