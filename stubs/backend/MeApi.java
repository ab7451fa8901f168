// Stands in for the app's backend: the paths of Generation A's me, friends, messages, chat and settings.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class MeApi {
    private final Api api;
    private final Store store;

    MeApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
