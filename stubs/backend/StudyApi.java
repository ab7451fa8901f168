// Stands in for the app's backend: the paths of Generation B's study feed, courses, search, word page, sharing and word entries.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class StudyApi {
    private final Api api;
    private final Store store;

    StudyApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
