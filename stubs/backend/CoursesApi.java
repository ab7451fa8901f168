// Stands in for the app's backend: the paths of Generation A's word square and course centre.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class CoursesApi {
    private final Api api;
    private final Store store;

    CoursesApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
