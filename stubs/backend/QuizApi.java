// Stands in for the app's backend: the paths of Generation A's tests and quizzes.
package backend;

import backend.BackendStandIn.Handler;

import java.util.Map;

final class QuizApi {
    private final Api api;
    private final Store store;

    QuizApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
    }
}
