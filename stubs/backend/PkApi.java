// Stands in for the app's backend: the paths of the PK battles of both generations (/api/pk/*).
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class PkApi {
    private final Api api;
    private final Store store;

    PkApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
