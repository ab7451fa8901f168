/*
 * Course-list calls against the API. Each method reads the stored token, fills one request object
 * and returns the future from requestApiAsync, typed through a Gson TypeToken so that generic
 * lists deserialize into real element objects. Most listing methods funnel into the eight-argument
 * get, which fixes page_size at 200 and defaults the page to 1; the wrappers differ only in the
 * filter strings they pass. add is the one call that chains further work, posting a
 * UserUpdatedEvent on the EventBus after its future completes.
 */
package com.solbelor.vocabularygym.services;

import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.api.requests.CourseCollectAddRequest;
import com.solbelor.vocabularygym.api.requests.CourseCollectIndexRequest;
import com.solbelor.vocabularygym.api.requests.CourseGetPartRequest;
import com.solbelor.vocabularygym.api.requests.CourseIndexRequest;
import com.solbelor.vocabularygym.api.requests.CourseInfoRequest;
import com.solbelor.vocabularygym.api.requests.CourseRecommendRequest;
import com.solbelor.vocabularygym.api.requests.GetCurrentCourseRequest;
import com.solbelor.vocabularygym.api.requests.LabelIndexRequest;
import com.solbelor.vocabularygym.api.requests.StudyRecommendRequest;
import com.solbelor.vocabularygym.api.requests.TestIndexRequest;
import com.solbelor.vocabularygym.api.requests.TestResultRequest;
import com.solbelor.vocabularygym.api.requests.WordTestRequest;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.CourseGetPartResponseData;
import com.solbelor.vocabularygym.api.responses.DefaultHttpResponse;
import com.solbelor.vocabularygym.api.responses.GetCurrentCourseResponseData;
import com.solbelor.vocabularygym.api.responses.LabelIndexResponseData;
import com.solbelor.vocabularygym.api.responses.TestIndexResponseData;
import com.solbelor.vocabularygym.api.responses.TestResultResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.api.responses.WordTestResponseData;
import com.solbelor.vocabularygym.events.UserUpdatedEvent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

public class CourseService extends BaseService {
    /**
     * 获取推荐词汇
     */
    public CompletableFuture<List<WordResponseData>> getRecommend() {
        String token = tryGetToken();
        CourseRecommendRequest vocabularyRecommendRequest = new CourseRecommendRequest(token);
        // The with_words flag is sent as the string "1" rather than a number.
        vocabularyRecommendRequest.setWith_words("1");

        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // WordResponseData objects instead of generic maps.
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(vocabularyRecommendRequest, type);
    }


    public CompletableFuture<List<Course>> getPostCourseByUserId(String user_id, String course_status, String page) {
        // Passes sort "2" and null for course_type, keyword, with_words and my. For the same
        // arguments this sends exactly the request that getCollectCourseByUserId sends.
        return get("2", null, null, user_id, null, null, course_status, page);
    }

    public CompletableFuture<List<Course>> getCollectListByUserId(String user_id, int page) {
        String token = tryGetToken();
        CourseCollectIndexRequest habitCollectIndexRequest = new CourseCollectIndexRequest(token);
        habitCollectIndexRequest.user_id = user_id;
        habitCollectIndexRequest.page = page;
        // The fixed page size of 200 is set as an int here, unlike the string page_size used by
        // the other list calls.
        habitCollectIndexRequest.page_size = 200;
        Type type = new TypeToken<List<Course>>() {
        }.getType();
        return requestApiAsync(habitCollectIndexRequest, type);
    }

    /**
     * The UserUpdatedEvent is posted once the request completes normally, so subscribers are
     * notified only after the request succeeds.
     */
    public CompletableFuture<DefaultHttpResponse> add(String course_id) {
        String token = tryGetToken();
        CourseCollectAddRequest courseCollectAddRequest = new CourseCollectAddRequest(token);
        courseCollectAddRequest.course_id = course_id;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        CompletableFuture<DefaultHttpResponse> future = requestApiAsync(courseCollectAddRequest, type);
        // thenApply runs whenever the future completes normally, and that includes the null result
        // requestApiAsync yields for non-IO errors; only an IOException skips the event. The
        // response, possibly null, is passed on unchanged. The event is posted on the service's
        // executor thread, or on the chaining thread if the request had already finished.
        return future.thenApply(response -> {
            UserUpdatedEvent event = new UserUpdatedEvent();
            EventBus.getDefault().post(event);
            return response;
        });
    }

    public CompletableFuture<List<Course>> getCollectCourseByUserId(String user_id, String course_status, String page) {
        return get("2", null, null, user_id, null, null, course_status, page);
    }

    public CompletableFuture<List<TestIndexResponseData>> testIndex(int num, String part_id, String test_type, String course_id) {
        String token = tryGetToken();
        TestIndexRequest testIndexRequest = new TestIndexRequest(token);
        // Each argument is copied straight onto the request; nothing here checks for null or empty
        // values.
        testIndexRequest.course_id = course_id;
        testIndexRequest.num = num;
        testIndexRequest.test_type = test_type;
        testIndexRequest.part_id = part_id;
        Type type = new TypeToken<List<TestIndexResponseData>>() {
        }.getType();
        return requestApiAsync(testIndexRequest, type);
    }

    public CompletableFuture<WordTestResponseData> test(String test_type, String words_error, String words_id) {
        String token = tryGetToken();
        WordTestRequest wordTestRequest = new WordTestRequest(token);
        // words_id and words_error are passed through as caller-built strings, with no joining or
        // validation done here.
        wordTestRequest.words_id = words_id;
        wordTestRequest.words_error = words_error;
        wordTestRequest.test_type = test_type;
        Type type = new TypeToken<WordTestResponseData>() {
        }.getType();
        return requestApiAsync(wordTestRequest, type);
    }

    public CompletableFuture<List<TestResultResponseData>> testResult(String test_id) {
        String token = tryGetToken();
        TestResultRequest testResultRequest = new TestResultRequest(token);
        testResultRequest.test_id = test_id;
        Type type = new TypeToken<List<TestResultResponseData>>() {
        }.getType();
        return requestApiAsync(testResultRequest, type);
    }

    public CompletableFuture<CourseGetPartResponseData> getPart(String course_id) {
        String token = tryGetToken();
        CourseGetPartRequest courseGetPartRequest = new CourseGetPartRequest(token);
        courseGetPartRequest.course_id = course_id;

        Type type = new TypeToken<CourseGetPartResponseData>() {
        }.getType();
        return requestApiAsync(courseGetPartRequest, type);
    }

    /**
     * 根据推荐获取清单
     *
     * @param page      页码，为空时取1
     * @param page_size 每页数量
     * @param with_words 是否返回单词，为空时取3
     */
    public CompletableFuture<List<Course>> studyRecommend(String with_words, String page, String page_size) {
        // Null and empty are treated alike, so a page of "" becomes "1". page_size gets no default
        // and is sent as given, even when null.
        if (page == null || page.isEmpty()) {
            page = "1";
        }
        // Example: studyRecommend(null, null, "10") sends with_words "3", page "1" and page_size
        // "10".
        if(with_words==null||with_words.isEmpty()){
            with_words="3";
        }
        String token = tryGetToken();
        StudyRecommendRequest studyRecommendRequest = new StudyRecommendRequest(token);
        studyRecommendRequest.page = page;
        studyRecommendRequest.page_size = page_size;
        studyRecommendRequest.with_words =with_words;

        Type type = new TypeToken<List<Course>>() {
        }.getType();
        return requestApiAsync(studyRecommendRequest, type);
    }

    /**
     * 清单详情
     */
    public CompletableFuture<Course> get(String course_id) {
        String token = tryGetToken();
        CourseInfoRequest courseInfo = new CourseInfoRequest(token);
        courseInfo.course_id = course_id;
        Type type = new TypeToken<Course>() {
        }.getType();
        return requestApiAsync(courseInfo, type);
    }

    /**
     * 获取当时学习的清单和数量
     */
    public CompletableFuture<GetCurrentCourseResponseData> getCurrentCourse() {
        String token = tryGetToken();
        // The TypeToken is built inline, and the result is a single object rather than a list.
        return requestApiAsync(new GetCurrentCourseRequest(token), new TypeToken<GetCurrentCourseResponseData>() {
        }.getType());
    }

    /**
     * 搜索清单，关键字为空时返回未完成的 future
     */
    public CompletableFuture<List<Course>> search(String keyword, String page) {
        if (keyword == null || keyword.isEmpty()) {
            // This future is never completed, so a thenAccept callback never runs and join or get
            // would block forever. Callers should check the keyword themselves before waiting on
            // the result.
            return new CompletableFuture<>();
        }
        // Searches with sort "2" and course_status "3", and blanks the other filters with empty
        // strings rather than null.
        return get("2", "", keyword, "", "", "", "3", page);
    }

    public CompletableFuture<List<Course>> getDraft() {
        // The draft listing uses with_words "0", my "1" and course_status "1", and always asks for
        // the first page.
        return get("2", "", "", "", "0", "1", "1", "1");
    }

    /**
     * Shared list query behind the wrappers above. Every filter is copied verbatim, null included,
     * and only page gets a default.
     */
    public CompletableFuture<List<Course>> get(
            String sort,
            String course_type,
            String keyword,
            String user_id,
            String with_words,
            String my,
            String course_status,
            String page
    ) {
        if (page == null || page.isEmpty()) {
            page = "1";
        }
        String token = tryGetToken();
        CourseIndexRequest courseIndexRequest = new CourseIndexRequest(token);
        courseIndexRequest.sort = sort;
        courseIndexRequest.course_type = course_type;
        courseIndexRequest.keyword = keyword;
        courseIndexRequest.user_id = user_id;
        courseIndexRequest.with_words = with_words;
        courseIndexRequest.my = my;
        courseIndexRequest.course_status = course_status;
        courseIndexRequest.page = page;
        // Asks for 200 courses per page whatever the caller wants, so the wrappers have no way to
        // change the page size.
        courseIndexRequest.page_size = "200";
        Type type = new TypeToken<List<Course>>() {
        }.getType();
        return requestApiAsync(courseIndexRequest, type);
    }

    public CompletableFuture<List<LabelIndexResponseData>> getLabel() {
        String token = tryGetToken();
        // The label list needs no parameter beyond the token.
        return requestApiAsync(new LabelIndexRequest(token), new TypeToken<List<LabelIndexResponseData>>() {
        }.getType());
    }
}
