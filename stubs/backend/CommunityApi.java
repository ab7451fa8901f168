// Stands in for the app's backend: the paths of Generation A's community, posts and notes.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class CommunityApi {
    private final Api api;
    private final Store store;

    CommunityApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
