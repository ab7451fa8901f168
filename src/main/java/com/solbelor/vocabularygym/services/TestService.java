/*
 * PK battle calls: level lookup, friend invitation, matchmaking choice, readiness, answers, next
 * words, result, comments, sharing and saved words. Every method follows the same pattern of
 * token, one request object and requestApiAsync. Calls made on one TestService instance are
 * therefore sent strictly in call order, so the ready, answer and end calls for one record_id
 * arrive in that order. Several methods return a raw CompletableFuture even though the body is
 * parsed as DefaultHttpResponse.
 */
package com.solbelor.vocabularygym.services;

import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.activities.battles.PkRstBean;
import com.solbelor.vocabularygym.api.requests.AcfunIndexRequest;
import com.solbelor.vocabularygym.api.requests.PkAcFunRequest;
import com.solbelor.vocabularygym.api.requests.PkAnswerRequest;
import com.solbelor.vocabularygym.api.requests.PkCancelRequest;
import com.solbelor.vocabularygym.api.requests.PkChooseFriendRequest;
import com.solbelor.vocabularygym.api.requests.PkGetLevelRequest;
import com.solbelor.vocabularygym.api.requests.PkGetNextWordsRequest;
import com.solbelor.vocabularygym.api.requests.PkGetStoreWordsRequest;
import com.solbelor.vocabularygym.api.requests.PkInviteFriendRequest;
import com.solbelor.vocabularygym.api.requests.PkPvelRequest;
import com.solbelor.vocabularygym.api.requests.PkReadyRequest;
import com.solbelor.vocabularygym.api.requests.PkShareRequest;
import com.solbelor.vocabularygym.api.requests.PkTheEndRequest;
import com.solbelor.vocabularygym.api.responses.DefaultHttpResponse;
import com.solbelor.vocabularygym.api.responses.PkGetLevelResponse;
import com.solbelor.vocabularygym.api.responses.PkInviteFriendResponseData;
import com.solbelor.vocabularygym.api.responses.PkPveResponse;
import com.solbelor.vocabularygym.api.responses.StoreWordsResponseData;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class TestService extends BaseService {

    /**
     * 获取等级列表
     */
    public CompletableFuture<List<PkGetLevelResponse>> getLevel() {
        String token = tryGetToken();
        PkGetLevelRequest pkGetLevelRequest=new PkGetLevelRequest(token);
        Type type = new TypeToken<List<PkGetLevelResponse>>() {
        }.getType();
        // Needs only the token; the result parses as a list of levels.
        return requestApiAsync(pkGetLevelRequest, type);
    }

    /**
     * 邀请好友
     *
     * @param uid       好友id
     * @param level_id  等级id
     * @param course_id 课程id
     */
    public CompletableFuture<PkInviteFriendResponseData> inviteFriend(String uid, int level_id, String course_id) {
        String token = tryGetToken();
        PkInviteFriendRequest pkInviteFriendRequest=new PkInviteFriendRequest(token);
        pkInviteFriendRequest.uid=uid;
        // level_id is stored as text, so 3 becomes "3". uid and course_id pass through unchanged.
        pkInviteFriendRequest.level_id= String.valueOf(level_id);
        pkInviteFriendRequest.course_id=course_id;
        Type type = new TypeToken<PkInviteFriendResponseData>() {
        }.getType();
        return requestApiAsync(pkInviteFriendRequest, type);
    }

    /**
     * 取消PK
     *
     * @param record_id 唯一id
     */
    public CompletableFuture cancel(String record_id) {
        String token = tryGetToken();
        PkCancelRequest pkCancelRequest=new PkCancelRequest(token);
        pkCancelRequest.record_id=record_id;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // The raw CompletableFuture return type hides the DefaultHttpResponse type, so callers
        // receive Object and must cast.
        return requestApiAsync(pkCancelRequest, type);
    }

    /**
     * 准备好PK
     *
     * @param record_id 唯一id
     */
    public CompletableFuture preparePk(String record_id) {
        String token = tryGetToken();
        PkReadyRequest pkReadyRequest=new PkReadyRequest(token);
        pkReadyRequest.record_id=record_id;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        return requestApiAsync(pkReadyRequest, type);
    }

    /**
     * 用户答题
     *
     * @param record_id 唯一id
     * @param right     是否对 对传1 错传2
     */
    public CompletableFuture answerPk(String record_id, boolean right) {
        String token = tryGetToken();
        PkAnswerRequest pkAnswerRequest=new PkAnswerRequest(token);
        pkAnswerRequest.record_id=record_id;
        // true sends "1" and false sends "2", matching the parameter doc for right.
        pkAnswerRequest.type=right?"1":"2";

        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        return requestApiAsync(pkAnswerRequest, type);
    }

    /**
     * PK结束回传
     *
     * @param record_id 唯一id
     */
    public CompletableFuture<PkRstBean> theEnd(String record_id) {
        String token = tryGetToken();
        PkTheEndRequest pkTheEndRequest=new PkTheEndRequest(token);
        pkTheEndRequest.record_id=record_id;
        Type type = new TypeToken<PkRstBean>() {
        }.getType();
        // The response parses into PkRstBean, a class from the battles activity package.
        return requestApiAsync(pkTheEndRequest, type);
    }

    /**
     * 吐槽数据
     */
    public CompletableFuture<List<String>> acfun() {
        String token = tryGetToken();
        AcfunIndexRequest acfunIndexRequest=new AcfunIndexRequest(token);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The body is parsed as a JSON array of plain strings.
        return requestApiAsync(acfunIndexRequest, type);
    }

    /**
     * PK 获取下一个单词
     *
     * @param record_id   唯一id
     * @param pw_id       单词id
     * @param chooseNum   选择数量
     */
    public CompletableFuture<PkPveResponse> getNextWords(String record_id, String pw_id, int chooseNum) {
        String token = tryGetToken();
        PkGetNextWordsRequest pkGetNextWordsRequest=new PkGetNextWordsRequest(token);
        pkGetNextWordsRequest.record_id=record_id;
        pkGetNextWordsRequest.pw_id=pw_id;
        // Concatenation with an empty string turns the int into text, so 4 becomes "4".
        pkGetNextWordsRequest.choose_num=""+chooseNum;
        Type type = new TypeToken<PkPveResponse>() {
        }.getType();
        return requestApiAsync(pkGetNextWordsRequest, type);
    }

    /**
     * 人机对战
     *
     * @param level_id 等级ID
     */
    public CompletableFuture<PkPveResponse> pve(int level_id) {
        String token = tryGetToken();
        PkPvelRequest pkPvelRequest=new PkPvelRequest(token);
        // Unlike inviteFriend, level_id is assigned here as an int, with no conversion to text.
        pkPvelRequest.level_id=level_id;
        Type type = new TypeToken<PkPveResponse>() {
        }.getType();
        return requestApiAsync(pkPvelRequest, type);
    }


    /**
     * 吐槽接口
     *
     * @param record_id    唯一id
     * @param acfun_content 吐槽内容
     */
    public CompletableFuture acFun(String record_id, String acfun_content) {
        String token = tryGetToken();
        PkAcFunRequest pkAcFunRequest=new PkAcFunRequest(token);
        pkAcFunRequest.record_id=record_id;
        pkAcFunRequest.acfun_content=acfun_content;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // Sends the free-text comment with the record_id. The reply is parsed as
        // DefaultHttpResponse, but the method's return type is raw.
        return requestApiAsync(pkAcFunRequest, type);
    }

    /**
     * 分享
     *
     * @param group_id      群ID
     * @param record_id     唯一id
     * @param share_content 分享内容
     */
    public CompletableFuture<DefaultHttpResponse> share(String group_id, String record_id, String share_content) {
        String token = tryGetToken();
        PkShareRequest pkShareRequest=new PkShareRequest(token);
        pkShareRequest.group_id=group_id;
        pkShareRequest.record_id=record_id;
        pkShareRequest.share_content=share_content;
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        // group_id, record_id and share_content all pass through unchanged, and the result stays
        // typed as DefaultHttpResponse.
        return requestApiAsync(pkShareRequest, type);
    }

    /**
     * 获取用户收藏单词列表
     *
     * @param record_id 唯一id
     */
    public CompletableFuture<List<StoreWordsResponseData>> getStoreWords(String record_id) {
        String token = tryGetToken();
        PkGetStoreWordsRequest pkGetStoreWordsRequest=new PkGetStoreWordsRequest(token);
        pkGetStoreWordsRequest.record_id=record_id;
        Type type = new TypeToken<List<StoreWordsResponseData>>() {
        }.getType();
        // The result parses as a list of StoreWordsResponseData for the given record_id.
        return requestApiAsync(pkGetStoreWordsRequest, type);
    }

    /**
     * 选择匹配方式
     *
     * @param flag 为 true 时 pk_type 传 1，否则传 2
     */
    public CompletableFuture chooseFriend(Boolean flag,String extra) {
        String token = tryGetToken();
        PkChooseFriendRequest pkChooseFriendRequest=new PkChooseFriendRequest(token);
        // flag is a boxed Boolean, so passing null throws NullPointerException on unboxing. true
        // sends pk_type "1" and false sends "2".
        pkChooseFriendRequest.pk_type=flag?"1":"2";
        Type type = new TypeToken<DefaultHttpResponse>() {
        }.getType();
        return requestApiAsync(pkChooseFriendRequest, type);
    }

}
