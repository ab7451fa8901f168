/*
 * Builds and sends the word endpoint requests. Each method fetches the token, fills a request
 * object, builds a Gson Type for the expected response shape, and passes both to requestApiAsync,
 * returning its future without waiting on it. Several methods share one request class and differ
 * only in which fields they set: getList and getMyDraft share WordIndexRequest, and the two
 * course-info methods share ListWithSectionsRequest. The two praise toggles read op in opposite
 * senses.
 */
package com.solbelor.vocabularygym.services;

import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.api.requests.FollowedUserUpdateRequest;
import com.solbelor.vocabularygym.api.requests.ImmersionPullRequest;
import com.solbelor.vocabularygym.api.requests.ListWithSectionsRequest;
import com.solbelor.vocabularygym.api.requests.StudyWordsRequest;
import com.solbelor.vocabularygym.api.requests.VoiceAutoRequest;
import com.solbelor.vocabularygym.api.requests.WordAddOrEditRequest;
import com.solbelor.vocabularygym.api.requests.WordCollectIndexRequest;
import com.solbelor.vocabularygym.api.requests.WordIndexRequest;
import com.solbelor.vocabularygym.api.requests.WordPraiseRequest;
import com.solbelor.vocabularygym.api.requests.WordReplyEditRequest;
import com.solbelor.vocabularygym.api.requests.WordReplyListRequest;
import com.solbelor.vocabularygym.api.requests.WordReplyPraiseCancelRequest;
import com.solbelor.vocabularygym.api.requests.WordReplyPraiseRequest;
import com.solbelor.vocabularygym.api.requests.WordShareRequest;
import com.solbelor.vocabularygym.api.requests.WordSubmitAuditRequest;
import com.solbelor.vocabularygym.api.requests.WorddCollectAddRequest;
import com.solbelor.vocabularygym.api.requests.WorddCollectCancelRequest;
import com.solbelor.vocabularygym.api.requests.WorddPraiseCancelRequest;
import com.solbelor.vocabularygym.api.requests.WordsDictRequest;
import com.solbelor.vocabularygym.api.responses.BaseHttpResponse;
import com.solbelor.vocabularygym.api.responses.DefaultHttpResponse;
import com.solbelor.vocabularygym.api.responses.ListWithSectionsResponseData;
import com.solbelor.vocabularygym.api.responses.VoiceAutoResponseData;
import com.solbelor.vocabularygym.api.responses.WordReplyListResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Client for the word (词条) endpoints. Every call reads the current token, and the returned future
 * holds null after any failure other than an IOException.
 */
public class WordService extends BaseService {

    /**
     * 搜索词条
     */
    public CompletableFuture<List<WordResponseData>> getList(String keyword, int page) {
        // Delegates with user_id and course_id left null, so only keyword and page filter the
        // list.
        return getList(null, null, keyword, page);
    }

    /**
     * 词条列表. Null filters are not sent; sort, my, audit and page_size keep the request defaults.
     */
    public CompletableFuture<List<WordResponseData>> getList(String user_id, String course_id, String keyword, int page) {
        // The token is read on every call; this class keeps no token field, so each request
        // carries whatever tryGetToken returns at that moment.
        String token = tryGetToken();
        WordIndexRequest wordIndexRequest = new WordIndexRequest(token);
        wordIndexRequest.user_id = user_id;
        wordIndexRequest.course_id = course_id;
        wordIndexRequest.keyword = keyword;
        wordIndexRequest.page = page;
        // The anonymous TypeToken subclass keeps List<WordResponseData> at runtime. A plain class
        // literal loses this to erasure, and Gson could not then know the element type.
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(wordIndexRequest, type);
    }

    /**
     * 用户发布的词条
     */
    public CompletableFuture<List<WordResponseData>> getPostListByUserId(String user_id, int page) {
        // Same list endpoint as search, filtered only by user_id; keyword and course_id stay null.
        return getList(user_id, null, null, page);
    }

    /**
     * 我的草稿: my = "1" and audit "0" (not submitted).
     */
    public CompletableFuture<List<WordResponseData>> getMyDraft() {
        // No page is set, so the request carries its default page, and keyword, user_id and
        // course_id stay unset.
        String token = tryGetToken();
        WordIndexRequest wordIndexRequest = new WordIndexRequest(token);
        wordIndexRequest.my = "1";
        wordIndexRequest.audit = "0";
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(wordIndexRequest, type);
    }

    /**
     * 用户收藏的词条. The page size is fixed at 200, as for collected courses.
     */
    public CompletableFuture<List<WordResponseData>> getCollectListByUserId(String user_id, int page) {
        // Uses WordCollectIndexRequest rather than WordIndexRequest, so keyword and audit filters
        // cannot be sent here.
        String token = tryGetToken();
        WordCollectIndexRequest wordCollectIndexRequest = new WordCollectIndexRequest(token);
        wordCollectIndexRequest.user_id = user_id;
        wordCollectIndexRequest.page = page;
        wordCollectIndexRequest.page_size = 200;
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(wordCollectIndexRequest, type);
    }

    /**
     * 词典查询
     */
    public CompletableFuture<List<WordResponseData>> dict(String words_name) {
        String token = tryGetToken();
        WordsDictRequest wordsDictRequest = new WordsDictRequest(token);
        wordsDictRequest.words_name = words_name;
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(wordsDictRequest, type);
    }

    /**
     * 自动生成语音
     *
     * @param content 单词或句子
     */
    public CompletableFuture<VoiceAutoResponseData> voiceAuto(String content) {
        String token = tryGetToken();
        VoiceAutoRequest voiceAutoRequest = new VoiceAutoRequest(token);
        voiceAutoRequest.content = content;
        Type type = new TypeToken<VoiceAutoResponseData>() {
        }.getType();
        return requestApiAsync(voiceAutoRequest, type);
    }

    /**
     * 新增或编辑词条. The token and the save path are set here; callers build the request with "".
     * An empty words_id adds a new word.
     */
    public CompletableFuture<WordResponseData> add(WordAddOrEditRequest word) {
        // Writes into the caller's request object in place and replaces any token or url it
        // already had.
        word.token = tryGetToken();
        word.setUrl("api/words/edit");
        Type type = new TypeToken<WordResponseData>() {
        }.getType();
        // Parsed as a single WordResponseData, not a list like the lookup methods.
        return requestApiAsync(word, type);
    }

    /**
     * 提交审核
     */
    public CompletableFuture<DefaultHttpResponse> submitAudit(String words_id) {
        String token = tryGetToken();
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // words_id goes in through the constructor, and no other field is set.
        return requestApiAsync(new WordSubmitAuditRequest(token, words_id), type);
    }

    /**
     * 学习单词
     *
     * @param course_id 课程id
     * @param words_id  单词id，为空时只切换当前课程
     */
    public CompletableFuture<DefaultHttpResponse> studyWords(String course_id, String words_id) {
        String token = tryGetToken();
        StudyWordsRequest studyWordsRequest = new StudyWordsRequest(token);
        studyWordsRequest.course_id = course_id;
        studyWordsRequest.words_id = words_id;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        return requestApiAsync(studyWordsRequest, type);
    }

    /**
     * 点赞(取消点赞)
     *
     * @param op 1 取消点赞，其他 点赞
     */
    public CompletableFuture<DefaultHttpResponse> praiseAddOrCancel(String words_id, int op) {
        String token = tryGetToken();
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // Only the exact value 1 picks the cancel request. For example, op 1 sends
        // WorddPraiseCancelRequest, while 0, 2 or -1 all send WordPraiseRequest.
        if (op == 1) {
            return requestApiAsync(new WorddPraiseCancelRequest(token, words_id), type);
        }
        return requestApiAsync(new WordPraiseRequest(token, words_id), type);
    }

    /**
     * 收藏(取消收藏)
     *
     * @param is_collect 1 取消收藏，其他 收藏
     */
    public CompletableFuture<DefaultHttpResponse> collectAddOrCancel(String words_id, int is_collect) {
        String token = tryGetToken();
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // A caller passing the item's current flag gets a toggle: 1 sends
        // WorddCollectCancelRequest, and 0 or any other value sends WorddCollectAddRequest.
        if (is_collect == 1) {
            return requestApiAsync(new WorddCollectCancelRequest(token, words_id), type);
        }
        return requestApiAsync(new WorddCollectAddRequest(token, words_id), type);
    }

    /**
     * 评论列表
     */
    public CompletableFuture<List<WordReplyListResponseData>> getReplyList(String words_id) {
        String token = tryGetToken();
        Type type = new TypeToken<List<WordReplyListResponseData>>() {
        }.getType();
        // words_id is the only input; the reply list is not paged here.
        return requestApiAsync(new WordReplyListRequest(token, words_id), type);
    }

    /**
     * 发表评论
     *
     * @param reply_user_id 回复用户编号
     * @param reply_wr_id   回复的评论编号，"" 为顶层评论
     */
    public CompletableFuture<BaseHttpResponse> postComment(String words_id, String reply_content, String reply_user_id, String reply_wr_id) {
        String token = tryGetToken();
        // All four fields are copied as given, with no check for null or empty values.
        WordReplyEditRequest wordReplyEditRequest = new WordReplyEditRequest(token);
        wordReplyEditRequest.words_id = words_id;
        wordReplyEditRequest.reply_content = reply_content;
        wordReplyEditRequest.reply_user_id = reply_user_id;
        wordReplyEditRequest.reply_wr_id = reply_wr_id;
        // Parsed as BaseHttpResponse, unlike submitAudit, studyWords, the toggles and share, which
        // expect DefaultHttpResponse.
        Type type = new TypeToken<BaseHttpResponse>() {
        }.getType();
        return requestApiAsync(wordReplyEditRequest, type);
    }

    /**
     * 评论点赞(取消点赞)
     *
     * @param op 1 点赞，其他 取消点赞
     */
    public CompletableFuture<DefaultHttpResponse> replyPraiseAddOrCancel(String wr_id, int op) {
        String token = tryGetToken();
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // Opposite sense to praiseAddOrCancel: here 1 sends the praise request, and 0 or any other
        // value sends the cancel request.
        if (op == 1) {
            return requestApiAsync(new WordReplyPraiseRequest(token, wr_id), type);
        }
        return requestApiAsync(new WordReplyPraiseCancelRequest(token, wr_id), type);
    }

    /**
     * 沉浸式词条
     *
     * @param words_id "" 取推荐列表，否则取该单词
     */
    public CompletableFuture<List<WordResponseData>> immersionPull(String words_id) {
        String token = tryGetToken();
        ImmersionPullRequest immersionPullRequest = new ImmersionPullRequest(token);
        // The value is passed through unchanged, so callers choose the recommended list or a
        // single word by what they put here.
        immersionPullRequest.words_id = words_id;
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(immersionPullRequest, type);
    }

    /**
     * 关注用户的更新. page_size is not sent.
     */
    public CompletableFuture<List<WordResponseData>> followedUserUpdate(String page) {
        String token = tryGetToken();
        FollowedUserUpdateRequest followedUserUpdateRequest = new FollowedUserUpdateRequest(token);
        // page is a String here, unlike the int page of getList.
        followedUserUpdateRequest.page = page;
        Type type = new TypeToken<List<WordResponseData>>() {
        }.getType();
        return requestApiAsync(followedUserUpdateRequest, type);
    }

    /**
     * 当前学习课程的章节和单词
     */
    public CompletableFuture<ListWithSectionsResponseData> getCurrentCourseInfo() {
        String token = tryGetToken();
        ListWithSectionsRequest listWithSectionsRequest = new ListWithSectionsRequest(token);
        // Sets current_study instead of course_id. This method and getCourseInfo share
        // ListWithSectionsRequest and differ only in which of these two fields is filled.
        listWithSectionsRequest.current_study = "1";
        Type type = new TypeToken<ListWithSectionsResponseData>() {
        }.getType();
        return requestApiAsync(listWithSectionsRequest, type);
    }

    /**
     * 课程的章节和单词
     */
    public CompletableFuture<ListWithSectionsResponseData> getCourseInfo(String course_id) {
        String token = tryGetToken();
        ListWithSectionsRequest listWithSectionsRequest = new ListWithSectionsRequest(token);
        // Only course_id is set; current_study keeps the request's default.
        listWithSectionsRequest.course_id = course_id;
        Type type = new TypeToken<ListWithSectionsResponseData>() {
        }.getType();
        return requestApiAsync(listWithSectionsRequest, type);
    }

    /**
     * 分享单词
     */
    public CompletableFuture<DefaultHttpResponse> share(String words_id) {
        String token = tryGetToken();
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // words_id goes through the constructor, and the reply is parsed as DefaultHttpResponse
        // like the other single-action calls.
        return requestApiAsync(new WordShareRequest(token, words_id), type);
    }
}
