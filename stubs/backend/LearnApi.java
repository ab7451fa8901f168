// Stands in for the app's backend: the paths of Generation A's learning, chapters, memory mode and word entries.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class LearnApi {
    private final Api api;
    private final Store store;

    LearnApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
