// Stands in for the app's backend: the paths of Generation B's tests, messages and chat, people and settings. They
// all live where both generations call them (QuizApi, MeApi, Api); this adds their seed data (seed-play.json).
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class PlayApi {
    private final Api api;
    private final Store store;

    PlayApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-play.json");
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
