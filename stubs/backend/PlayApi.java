// Stands in for the app's backend: the paths of Generation B's tests, messages and chat, people and settings.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class PlayApi {
    private final Api api;
    private final Store store;

    PlayApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
