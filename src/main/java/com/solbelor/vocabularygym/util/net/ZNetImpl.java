/*
 * Wraps the app's server endpoints in static methods. Each method builds a small parameter map
 * from its arguments and passes it, along with the caller's callback, to ZNet.doGet, ZNet.doPost,
 * ZNet.doPost_storeCookie or ZNet.upFile. Boolean arguments mostly pick one of two endpoints or
 * become a "1"/"2" style flag, and numbers are turned into strings before they go in the map. A
 * few methods do more: getWordsByChp reads from the local ZDbMnger database when offline,
 * getCurCourse chains a second request through getPart, getKeCheng fills paging defaults and picks
 * its endpoint from course_type, and searchWords_3rd calls the dictionary host through
 * AndroidNetworking directly. Apart from getFullImg, every method is void and reports results only
 * through the callback objects passed in.
 */
package com.solbelor.vocabularygym.util.net;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.KeChengPartInfoBean;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields beyond three constants. Each call builds
 * its own map, so calls share no request state and can be made in any order.
 */
public class ZNetImpl {


    /**
     * 返回全URL
     */

    public static String getFullImg(String img) {
        // Null and empty input both give an empty string. Any other value is returned unchanged,
        // with no host prefix added.
        return TextUtils.isEmpty(img) ? "" : img;
    }

    /**
     * 分享词语至用户消息。
     *
     * @param selection_id 帖子id
     * @param strids       用户id, 多个用逗号隔开
     */
    public static void shareWen(String selection_id, String strids, AbsOnRes onRes) {
        // A HashMap<String,String> is used because every value here is already a string. strids
        // goes out as one user_id value, for example "3,7,9", not as repeated keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        map.put("user_id", strids);
        ZNet.doGet("/api/share/choice_user", map, onRes);
    }

    /**
     * 分享课程到用户
     *
     * @param courseId 课程id
     * @param uids     用户id, 多个用逗号隔开
     */
    public static void shareCourse_toUsers(String courseId, String uids, AbsOnRes onRes) {
        // uids is sent as a single comma-separated user_id value, the same way shareWen sends its
        // ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("user_id", uids);
        ZNet.doGet("/api/share/course_user", map, onRes);
    }

    public static void getJingXuan(boolean isTop, AbsOnResCm onRes, boolean silent) {
        HashMap<String, String> map = new HashMap<>();
        // isTop true sends is_popup "1", false sends "0". silent is forwarded unchanged as the
        // fourth argument of ZNet.doGet.
        map.put("is_popup", isTop ? "1" : "0");
        ZNet.doGet("/api/good/index", map, onRes, silent);
    }

    public static void isShowJingXuan_InDCGC(AbsOnRes onRes) {
        // Sends a raw empty HashMap, with false passed explicitly as the fourth ZNet.doGet
        // argument.
        ZNet.doGet("/api/good/showTag", new HashMap(), onRes, false);
    }

    public static void getCourseType(AbsOnResArr onRes) {
        // Takes an array callback, so the response data is delivered as a JSONArray.
        ZNet.doGet("/api/course_type/index", new HashMap(), onRes);
    }

    public static void setCurWord(String course_id, String part_id, String words_id, AbsOnRes onRes) {
        // All three ids are sent as the caller gives them. false is forwarded as the fourth
        // ZNet.doGet argument.
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("part_id", part_id);
        map.put("words_id", words_id);
        ZNet.doGet("/api/course/studyWords", map, onRes, false);
    }

    public static void bindUToken(String access_token, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // The caller's token is sent under access_token. false is passed as the fourth ZNet.doGet
        // argument.
        map.put("access_token", access_token);
        ZNet.doGet("/api/user/umengToken", map, onRes, false);
    }

    public static void logout(String access_token, AbsOnRes onRes) {
        // Sends an empty parameter map to the logout endpoint.
        ZNet.doGet("/api/login/logout", new HashMap(), onRes);
    }

    public static void checkVer(boolean isAuto, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // The app's version, from ZUtil.getVer(), is sent as ver. isAuto goes to ZNet.doGet as its
        // fourth argument.
        map.put("ver", ZUtil.getVer());
        ZNet.doGet("/api/update/android", map, onRes, isAuto);
    }

    public static void addMark_jiyi(boolean isAdd, String course_id, String words_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("words_id", words_id);
        map.put("course_id", course_id);
        // isAdd picks the endpoint: true calls /api/tag/add and false calls /api/tag/del. Both
        // send the same words_id and course_id.
        ZNet.doGet(isAdd ? "/api/tag/add" : "/api/tag/del", map, onRes);
    }

    public static void getMarked_jiyi(String course_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Lists the tagged words of one course through an array callback.
        ZNet.doGet("/api/tag/index", map, onRes);
    }

    public static void getQuizs(String course_id, String part_id, int test_num, int test_type, AbsOnResArr onRes) {
        // Uses a raw HashMap. The ints are turned into strings by concatenation, so test_num 20
        // becomes "20" and test_type 1 becomes "1". Unlike most methods here, this request goes
        // through ZNet.doPost.
        HashMap map = new HashMap();
        map.put("num", "" + test_num);
        map.put("part_id", part_id);
        map.put("course_id", course_id);
        map.put("test_type", "" + test_type);
        ZNet.doPost("/api/test/index", map, onRes);
    }

    public static void getQuizs_chp(String course_id, int part_num, int test_type, AbsOnResArr onRes) {
        HashMap map = new HashMap();
        // The int part_num is sent under the key part_id, so part_num 3 becomes part_id "3".
        // getQuizs sends a caller-given string under the same key.
        map.put("part_id", "" + part_num);
        map.put("course_id", course_id);
        map.put("test_type", "" + test_type);
        ZNet.doGet("/api/test/part", map, onRes);
    }

    public static void addToCuoTi(int test_type, String words_id, String right_word_id, AbsOnRes onRes) {
        HashMap map = new HashMap();
        map.put("test_type", "" + test_type);
        map.put("words_id", words_id);
        // right_word_id is sent under the key words_error. test_type is stringified the same way
        // as in getQuizs, and the request is a ZNet.doPost.
        map.put("words_error", right_word_id);
        ZNet.doPost("/api/words/test", map, onRes);
    }

    /**
     * These three values are what getCode expects as req_code_type, and getCode sends them as
     * user_type.
     */
    public static final int ReqCodeType_Reg = 1;// 登入类型. 手机注册
    public static final int ReqCodeType_Login = 2;// 登入类型. 手机登入
    public static final int ReqCodeType_FindPwd = 3;// 登入类型. 找回密码

    //-------------------------------------------------------
    //-- PK

    // 获取答题难度
    public static void getNanDus(AbsOnRes_FullData onRes, boolean isAutoToast) {
        // Takes a full-data callback. isAutoToast is forwarded as the fourth ZNet.doGet argument.
        ZNet.doGet("/api/pk/getLevel", new HashMap(), onRes, isAutoToast);
    }

    /**
     * 接收pk。true: 同意挑战、false: 拒绝挑战
     */
    public static void answerPk(boolean isAccept, String pk_record_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", pk_record_id);
        // Only two values can be sent: "1" when accepting and "2" when declining.
        map.put("type", isAccept ? "1" : "2");
        ZNet.doGet("/api/pk/answer", map, onRes);
    }

    /**
     * 向用户发起pk
     *
     * @param uid
     * @param levelId  关卡id. 游戏难易度。返回questions集合array
     * @param courseId 课程id
     */
    public static void invitePk(String uid, int levelId, String courseId, AbsOnRes onRes) {
        // Raw HashMap. levelId is stringified, so 2 becomes "2". uid and courseId are sent as
        // given.
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("level_id", "" + levelId);
        map.put("course_id", courseId);
        ZNet.doGet("/api/pk/inviteFriend", map, onRes);
    }

    /**
     * 去匹配对手
     *
     * @param isRandomPk
     */
    public static void matchPk(boolean isRandomPk, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // pk_type is "1" for random matching and "2" otherwise.
        map.put("pk_type", isRandomPk ? "1" : "2");
        // Only when ZConfig.isDebug is set is a peer value from ZConfig.getPeerID() added.
        // Otherwise pk_type is the only parameter.
        if (ZConfig.isDebug) {
            map.put("peer", ZConfig.getPeerID());
        }
        ZNet.doGet("/api/pk/chooseFriend", map, onRes);
    }

    // 下一题
    public static void nextTi(String record_id, String pw_id, int choose_num, AbsOnRes onRes) {
        HashMap map = new HashMap();
        map.put("record_id", record_id);
        map.put("pw_id", pw_id);
        // choose_num is turned into a string, so 0 becomes "0". record_id and pw_id are sent
        // unchanged.
        map.put("choose_num", "" + choose_num);
        ZNet.doGet("/api/pk/getNextWords", map, onRes);
    }

    /**
     * 准备就绪pk
     */
    public static void preparePk(String record_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", record_id);
        // In debug configuration an extra init_score of "4" goes with the ready request. Otherwise
        // record_id is the only parameter.
        if (ZConfig.isDebug) {
            map.put("init_score", "4");
        }
        ZNet.doGet("/api/pk/ready", map, onRes);
    }

    public static void pkJiQi(int levelId, AbsOnRes onRes) {
        HashMap map = new HashMap();
        // The debug-only init_score "4" is added before level_id. The order of puts does not
        // matter in a HashMap.
        if (ZConfig.isDebug) {
            map.put("init_score", "4");
        }
        // levelId is stringified, so level 3 is sent as "3".
        map.put("level_id", "" + levelId);
        ZNet.doGet("/api/pk/pve", map, onRes);
    }

    /**
     * 退出对战
     *
     * @param pk_record_id
     * @param onRes
     */
    public static void exitPk(String pk_record_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the record id under record_id to /api/pk/theEnd.
        map.put("record_id", pk_record_id);
        ZNet.doGet("/api/pk/theEnd", map, onRes);
    }

    /**
     * 取消对战
     *
     * @param pk_record_id
     * @param onRes
     */
    public static void cancelPk(String pk_record_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Same parameters as exitPk, but sent to /api/pk/cancel instead of /api/pk/theEnd.
        map.put("record_id", pk_record_id);
        ZNet.doGet("/api/pk/cancel", map, onRes);
    }

    /**
     * 退出正在对战
     *
     * @param pk_record_id
     * @param onRes
     */
    public static void cancelPKing(String pk_record_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the same request as exitPk: record_id to /api/pk/theEnd.
        map.put("record_id", pk_record_id);
        ZNet.doGet("/api/pk/theEnd", map, onRes);
    }

    /**
     * 分享PK
     *
     * @param group_id       分享群id
     * @param pk_record_id   挑战记录ID
     * @param share_content  分享内容
     * @param onRes
     */
    public static void sharePk(String group_id, String pk_record_id, String share_content, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // All three arguments are sent as strings under record_id, share_content and group_id.
        map.put("record_id", pk_record_id);
        map.put("share_content", share_content);
        map.put("group_id", group_id);
        ZNet.doGet("/api/share/pk", map, onRes);
    }

    /**
     * pk答题结果
     *
     * @param pk_record_id
     * @param onRes
     */
    public static void getPkRst(String pk_record_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", pk_record_id);
        // The record id is sent as record_id, and the result arrives as a JSONArray through the
        // array callback.
        ZNet.doGet("/api/pk/getStoreWords", map, onRes);
    }

    public static void getDanMus(AbsOnResArr onRes) {
        // Sends no parameters and returns the list through an array callback.
        ZNet.doGet("/api/acfun/index", new HashMap(), onRes);
    }

    /**
     * 发送弹幕
     *
     * @param record_id   对战记录id
     * @param acfun_id    弹幕内容
     * @param onRes
     */
    public static void sendDanMu(String record_id, String acfun_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", record_id);
        // The second argument is sent under acfun_content, so the server gets whatever the caller
        // passes here, text or id.
        map.put("acfun_content", acfun_id);
        ZNet.doGet("/api/pk/acFun", map, onRes);
    }


    //-------------------
    //-- 分享

    /**
     * 删除分享记录
     */
    public static void delShare(String share_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("share_id", share_id);
        // Sends only share_id to the delete endpoint.
        ZNet.doGet("/api/share/del", map, onRes);
    }

    /**
     * 给帖子点赞
     *
     * @param share_id 分享id
     */
    public static void doZan(String share_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("share_id", share_id);
        // Sends only share_id. This is the share endpoint, separate from the selection praise
        // endpoints used by sq_zan.
        ZNet.doGet("/api/share/zan", map, onRes);
    }
    //--------------------
    //-- 消息 ---

    public static void getUserMsgs(boolean isCh, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // isCh picks /api/notice/user when true and /api/notice/index when false. Both get last_id
        // for paging.
        ZNet.doGet(isCh ? "/api/notice/user" : "/api/notice/index", map, onRes);
    }

    public static void getChatList(AbsOnRes onRes) {
        // Sends an empty map and uses a plain object callback, not an array callback.
        ZNet.doGet("/api/chat/friend", new HashMap(), onRes);
    }

    public static void getChatMsgList(String to_user_id, String time_stamp, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", to_user_id);
        // time_stamp is sent as last_id, and page_size is fixed at "100" for every request.
        map.put("last_id", time_stamp);
        map.put("page_size", "100");
        ZNet.doGet("/api/chat/msg", map, onRes);
    }

    public static void senMsg(String to_user_id, String msg_content, String msg_type, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_user_id", to_user_id);
        map.put("content", msg_content);
        map.put("type", msg_type);
        // The recipient goes under to_user_id, the text under content and the caller's msg_type
        // under type.
        ZNet.doGet("/api/chat/send", map, onRes);
    }

    public static void getZanMsgs(boolean isType3, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // isType3 picks /api/notice/share when true and /api/notice/praise when false. Both take
        // last_id for paging.
        ZNet.doGet(isType3 ? "/api/notice/share" : "/api/notice/praise", map, onRes);
    }

    public static void getCmtMsgs(String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // Fetches reply notices one page at a time, keyed by last_id.
        ZNet.doGet("/api/notice/reply", map, onRes);
    }

    /**
     * 阅读消息
     *
     * @param msg_id
     */
    public static void readMsg(String msg_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // msg_id is sent under the key notice_id.
        map.put("notice_id", msg_id);
        ZNet.doGet("/api/notice/readNotice", map, onRes);
    }

    public static void delMsg(String msg_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Same notice_id parameter as readMsg, sent to the delete endpoint.
        map.put("notice_id", msg_id);
        ZNet.doGet("/api/notice/del", map, onRes);
    }

    public static void delZanMsg(String sw_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as sw_id to a share endpoint, not a notice endpoint.
        map.put("sw_id", sw_id);
        ZNet.doGet("/api/share/delZan", map, onRes);
    }

    public static void getNewMsgCnt(boolean isAutoToast, AbsOnRes onRes) {
        // Sends no parameters. isAutoToast is forwarded as the fourth ZNet.doGet argument.
        ZNet.doGet("/api/user/getPrompt", new HashMap(), onRes, isAutoToast);
    }


    //---------------------------------------
    //-- 词汇广场相关

    /**
     * 搜索广场中的课程
     *
     * @param keyword
     * @param onRes
     */
    public static void searchCourses(String keyword, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        // The keyword is sent unchanged under keyword.
        ZNet.doGet("/api/square/search", map, onRes);
    }

    /**
     * 获取已加入广场课程
     */
    public static void getAddedCourses(AbsOnResArr onRes) {
        // Sends no parameters and returns the list through an array callback.
        ZNet.doGet("/api/user/square", new HashMap(), onRes);
    }

    /*
    获取课程详情
     */
    public static void getCourseInfo(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends course_id to /api/course/info.
        ZNet.doGet("/api/course/info", map, onRes);
    }

    /**
     * 获取我的学习笔记详情
     *
     * @param course_id 课程id
     */
    public static void getMyNoteDetail(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends course_id to /api/notepad/detail.
        ZNet.doGet("/api/notepad/detail", map, onRes);
    }

    // 获取课程/学习笔记详情
    public static void getCourseOrNoteDetail(boolean isCourse, String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // isCourse true sends the same request as getCourseInfo, and false the same as
        // getMyNoteDetail.
        ZNet.doGet(isCourse ? "/api/course/info" : "/api/notepad/detail", map, onRes);
    }

    // 刷新分享列表
    public static void getFeeds(String uid, String last_id, String share_id, AbsOnResArr onRes) {
        // share_id takes priority over uid. With share_id "5" and uid "9", only getFeed runs and
        // last_id is ignored. TextUtils.isEmpty treats null and "" the same.
        if (!TextUtils.isEmpty(share_id)) {
            getFeed(share_id, onRes);
        } else if (!TextUtils.isEmpty(uid)) {
            // Reached when share_id is empty but uid is not. The user's own shares are fetched
            // with last_id paging.
            getUserFeeds(uid, last_id, onRes);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Both ids are empty here, so the general share feed is paged by last_id alone.
            map.put("last_id", last_id);
            ZNet.doGet("/api/share/index", map, onRes);
        }
    }

    // 获取单一分享信息
    public static void getFeed(String share_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("share_id", share_id);
        // A single share is fetched from /api/notice/info through an array callback, so onSuccess
        // receives a JSONArray.
        ZNet.doGet("/api/notice/info", map, onRes);
    }


    // 获取用户的分享
    private static void getUserFeeds(String uid, String last_id, AbsOnResArr onRes) {
        // Private, and within this class it is called only from getFeeds.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("last_id", last_id);
        ZNet.doGet("/api/share/user", map, onRes);
    }

    public static void getLevels(String uid, AbsOnResArr onRes) {
        // Sends an empty parameter map to /api/user/getLevel.
        ZNet.doGet("/api/user/getLevel", new HashMap(), onRes);
    }

    public static void getUserInfo(String uid, AbsOnRes onRes) {
        // A uid of "0" returns at once, with no request and no callback, so the caller hears
        // nothing back. A null uid throws NullPointerException here, because equals is called on
        // it.
        if (uid.equals("0")) {
            // 空数据，无需请求
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        ZNet.doGet("/api/user/getInfoByUserId", map, onRes);
    }

    public static void getMyInfo(boolean isAutoToast, AbsOnRes onRes) {
        // No parameters are sent. isAutoToast becomes the fourth ZNet.doGet argument.
        ZNet.doGet("/api/user/info", new HashMap(), onRes, isAutoToast);
    }

    /**
     * 搜索好友
     *
     * @param user_index
     * @param onRes
     */
    public static void searchFriend(String user_index, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        // user_index is sent under the key keyword.
        map.put("keyword", user_index);
        ZNet.doGet("/api/user/search", map, onRes);
    }

    /**
     * 我的好友列表
     *
     * @param last_id
     * @param onRes
     */
    public static void getMyFriends(String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // Pages through the friend list with last_id.
        ZNet.doGet("/api/user/friend", map, onRes);
    }

    public static void getGroups(AbsOnResArr onRes) {
        // Sends no parameters and returns an array.
        ZNet.doGet("/api/group/index", new HashMap(), onRes);
    }

    public static void getGroupMembers(String group_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", group_id);
        // Sends group_id and returns the member list as an array.
        ZNet.doGet("/api/group/getUserListByGroupId", map, onRes);
    }

    public static void delGroup(String group_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", group_id);
        // Sends only group_id to the delete endpoint.
        ZNet.doGet("/api/group/del", map, onRes);
    }

    public static void addEditGroup(String group_id, String group_name, String uids, AbsOnRes onRes) {
        // Uses a String-to-Object map with ZNet.doPost. uids goes out as one uid value, and
        // group_id and group_name are sent as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        map.put("group_name", group_name);
        map.put("uid", uids);
        ZNet.doPost("/api/group/edit", map, onRes);
    }

    public static void postVote(String selection_id, String vote_key, AbsOnRes onRes) {
        HashMap<String, Object> map = new HashMap<>();
        // vote_key is sent under key, and the request is a ZNet.doPost.
        map.put("selection_id", selection_id);
        map.put("key", vote_key);
        ZNet.doPost("/api/selection/vote", map, onRes);
    }

    /**
     * 删除好友
     *
     * @param uid
     * @param onRes
     */
    public static void delFriend(String uid, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Sends uid to the friend deletion endpoint.
        ZNet.doGet("/api/user/friendDel", map, onRes);
    }

    /**
     * 添加好友
     * @param uid 用户id
     */
    public static void addFriend(String uid, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Sends uid to /api/user/add.
        ZNet.doGet("/api/user/add", map, onRes);
    }

    /**
     * 同意或者拒绝添加好友
     * @param isAgree 同意 true
     * @param uid 用户id
     * @param noticeId 消息id
     */
    public static void agreeFriend(boolean isAgree, String uid, String noticeId, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // friend_status is "2" when isAgree is true and "3" when false. noticeId is sent under
        // notice_id.
        map.put("friend_status", isAgree ? "2" : "3");
        map.put("notice_id", noticeId);
        ZNet.doGet("/api/user/friendAgree", map, onRes);
    }

    /**
     * 设置好友备注
     * @param uid uid 用户id
     * @param nick_name 备注名
     */
    public static void setNick(String uid, String nick_name, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_nickname", nick_name);
        // nick_name is sent under user_nickname.
        ZNet.doGet("/api/user/editNicknameByUserId", map, onRes);
    }

    //----------------------
    //-- 我

    public static void upFile(File file, AbsOnRes onRes) {
        // Hands the file directly to ZNet.upFile with no parameter map.
        ZNet.upFile("/api/upload/index", file, onRes);
    }

    /**
     * 修改我的信息
     *
     * @param user
     * @param onRes
     */
    public static void setMyInfo(UserBean user, AbsOnRes onRes) {
        HashMap map = new HashMap();
        // Only fields that UserBean reports as present go in the map. A user with just user_name
        // set produces a request with only user_name.
        if (user.hasSex()) {
            map.put("user_sex", "" + user.user_sex);
        }
        if (!TextUtils.isEmpty(user.user_name)) {
            map.put("user_name", user.user_name);
        }
        // Birthdate, sex, province and city are turned into strings with "" + before they are put
        // in the raw map.
        if (user.hasBirth()) {
            map.put("user_birthdate", "" + user.user_birthdate);
        }
        if (user.hasAvater()) {
            map.put("user_icon", user.user_icon);
        }
        // Province and city are sent together, gated by a single hasAddr check.
        if (user.hasAddr()) {
            map.put("user_province", "" + user.user_province);
            map.put("user_city", "" + user.user_city);
        }
        // user_intro is checked against null only, so an empty intro is still sent.
        if (user.user_intro != null) {
            map.put("user_intro", user.user_intro);
        }
        // The edit request goes through ZNet.doGet, even though it can carry several fields.
        ZNet.doGet("/api/user/edit", map, onRes);
    }

    public static void getCode(int req_code_type, String user_phone, String ticket, String randStr, AbsOnResObj onRes) {
        HashMap map = new HashMap();
        map.put("user_phone", user_phone);
        map.put("ticket", ticket);
        map.put("randstr", randStr);
        // req_code_type, one of the ReqCodeType_ constants, is sent as user_type. ticket and
        // randStr go under ticket and randstr.
        map.put("user_type", "" + req_code_type);
        ZNet.doGet("/api/login/sendWithCaptcha", map, onRes);
    }

    /**
     * 获取课程首页数据
     */
    public static void getCourseFirstPage(AbsOnRes onRes) {
        // Sends an empty map and uses an object callback.
        ZNet.doGet("/api/course/firstPage", new HashMap(), onRes);
    }

    public static void loginIn(boolean isPwdLogin, String user_phone, String user_code_or_code, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap();
        map.put("user_phone", user_phone);
        // isPwdLogin picks the credential key. Password login sends user_pwd with user_type "1",
        // and code login sends user_code with user_type "2".
        map.put(isPwdLogin ? "user_pwd" : "user_code", user_code_or_code);
        map.put("user_type", isPwdLogin ? "1" : "2");
        // Uses ZNet.doPost_storeCookie, the same variant as loginBy3rd, bindPhone and register.
        // resetPwd uses the plain doPost instead.
        ZNet.doPost_storeCookie("/api/login/login", map, onRes);
    }

    // 登入
    public static void loginBy3rd(boolean isQQ, String str_json, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap();
        // type is "1" when isQQ is true and "2" otherwise. str_json passes through
        // ZUtil.getStrNoNull before it goes in the map.
        map.put("type", isQQ ? "1" : "2");
        map.put("json", ZUtil.getStrNoNull(str_json));
        ZNet.doPost_storeCookie("/api/login/auth", map, onRes);
    }

    // 设置手机
    public static void bindPhone(String phone, String code, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        // Phone and code are sent under phone and code through ZNet.doPost_storeCookie.
        ZNet.doPost_storeCookie("/api/user/bindPhone", map, onRes);
    }

    // 手机注册
    public static void register(String user_phone, String pwd, String code, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap();
        map.put("user_phone", user_phone);
        map.put("user_code", code);
        map.put("user_pwd", pwd);
        // Sent through ZNet.doPost_storeCookie, the same variant loginIn uses.
        ZNet.doPost_storeCookie("/api/login/register", map, onRes);
    }

    /**
     * 重置密码
     *
     * @param is_valid_code true：通过验证码重置密码。false：通过原秘码重置密码
     * @param user_phone
     * @param pwd
     * @param code_or_old_pwd
     * @param onRes
     */
    public static void resetPwd(boolean is_valid_code, String user_phone, String pwd, String code_or_old_pwd, AbsOnResObj onRes) {
        HashMap<String, String> map = new HashMap();
        // user_phone is added only in the code branch. Resetting with the old password sends
        // old_pwd, user_pwd and user_type "2", with no phone.
        if (is_valid_code)
            map.put("user_phone", user_phone);
        map.put(is_valid_code ? "user_code" : "old_pwd", code_or_old_pwd);
        map.put("user_pwd", pwd);
        // user_type mirrors is_valid_code: "1" with a verification code and "2" with the old
        // password.
        map.put("user_type", is_valid_code ? "1" : "2");
        ZNet.doPost("/api/login/repwd", map, onRes);
    }

    /**
     * 获取关注列表或粉丝列表
     *
     * @param isFans 是否粉丝 true：粉丝
     * @param last_id
     * @param onRes
     */
    public static void getFollows(boolean isFans, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // isFans picks /api/fans/index when true and /api/fans/user when false. Both take last_id.
        ZNet.doGet(isFans ? "/api/fans/index" : "/api/fans/user", map, onRes);
    }

    /**
     * 点击关注粉丝
     *
     * @param to_follow 是否是关注
     * @param uid       用户id
     */
    public static void follow(boolean to_follow, String uid, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // to_follow is sent as "1" to follow and "0" to unfollow, together with uid.
        map.put("to_follow", to_follow ? "1" : "0");
        ZNet.doGet("/api/fans/edit", map, onRes);
    }

    /**
     * 获取关注动态列表
     *
     * @param last_id 上一次最后一条id
     * @param onRes
     */
    public static void getFollowDynamics(String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // Pages the activity list by last_id.
        ZNet.doGet("/api/fans/course", map, onRes);
    }

    /**
     * 获取课程单词
     */
    public static void getWords(String course_id, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("last_id", last_id);
        // Sends course_id and last_id to /api/words/index. searchWords uses the same endpoint but
        // sends keyword instead of last_id.
        ZNet.doGet("/api/words/index", map, onRes);
    }

    public static void getWordsByChp_Net(String course_id, int chp_num, AbsOnResArr onRes) {
        HashMap map = new HashMap();
        map.put("course_id", course_id);
        // chp_num is stringified and sent as part_num, so chapter 2 becomes "2".
        map.put("part_num", "" + chp_num);
        ZNet.doGet("/api/words/part", map, onRes);
    }

    /**
     * Returns a typed List<DanCiBean> for one chapter, read from the local database when offline
     * or from the server when online. Each path ends in onRes.onSuccess, processErrCode or onFail.
     */
    public static void getWordsByChp(boolean isSpecial, String course_id, String chp_num, AbsOnResT<List<DanCiBean>> onRes) {
        // 如果没有网络
        if (!ZUtil.isNetAvail()) {
            // The code treats a value of -1 from getCurCourse_perCnt as "course not downloaded".
            // Any other value is passed on as the per-part count.
            int partCnt = ZDbMnger.getThis().getCurCourse_perCnt();
            // Special parts are never read offline. Forcing partCnt to -1 always sends them to the
            // not-downloaded branch.
            if (isSpecial)
                partCnt = -1;
            if (partCnt == -1) {
                // Shows a toast, then reports error code -100 with a null JSON object, so
                // processErrCode implementations must accept null.
                ZToast.show("未下载该课程!");
                onRes.processErrCode(-100, null);
            } else {
                // chp_num is parsed with ZUtil.parseInt. For example, "3" with partCnt 20 asks
                // ZDbMnger.getWords for part 3 of course_id, passing 20 as the count.
                int pNum = ZUtil.parseInt(chp_num);
                List<DanCiBean> lst = ZDbMnger.getThis().getWords(course_id, pNum, partCnt);
                // An empty result is reported as error code 10 with null data, not as a success
                // with an empty list.
                if (!ZUtil.isEmpty(lst))
                    onRes.onSuccess(lst);
                else
                    onRes.processErrCode(10, null);
            }
        } else { // 有网络
            // Online path, using a raw map. chp_num is already a string, so "" + chp_num changes
            // only a null, which becomes "null".
            HashMap map = new HashMap();
            map.put("course_id", course_id);
            map.put("part_num", "" + chp_num);
            // isSpecial picks /api/words/specialPart over /api/words/part. The anonymous
            // AbsOnResArr adapts the JSONArray callback to the typed callback.
            ZNet.doGet(isSpecial ? "/api/words/specialPart" : "/api/words/part", map, new AbsOnResArr() {
                @Override
                public void onSuccess(JSONArray rstObj) {
                    // The array is turned back into text and parsed with Jackson through a
                    // TypeReference, which keeps the DanCiBean element type in the resulting list.
                    List<DanCiBean> lstWords = ZJson.parse(rstObj.toString(), new TypeReference<List<DanCiBean>>() {
                    });
                    onRes.onSuccess(lstWords);
                }

                @Override
                public boolean processErrCode(int errCode, JSONObject robj) {
                    // Returns the outer callback's answer unchanged to whoever called
                    // processErrCode.
                    return onRes.processErrCode(errCode, robj);
                }

                @Override
                public void onFail() {
                    onRes.onFail();
                }
            });
        }
    }

    /**
     * 获取课程或自由学习笔记
     *
     * @param isCk     true: 课程、false: 学习笔记
     * @param sortBy   根据热门或时间排序 1/2 热门/时间
     * @param last_id  上一页最后一条数据的课程ID或者学习笔记ID
     * @param onRes
     */
    public static void getKeChengOrZYJ(boolean isCk, boolean sortBy, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        // sortBy true sends sort "1" and false sends "2". isCk picks /api/course/index over
        // /api/notepad/index.
        map.put("sort", sortBy ? "1" : "2");// 1.根据热门排序 2.根据时间排序
        map.put("last_id", last_id);
        ZNet.doGet(isCk ? "/api/course/index" : "/api/notepad/index", map, onRes);
    }

    /**
     * 获取课程
     */
    public static void getKeCheng(Map<String, String> map, AbsOnResArr onRes) {
        // 所有参数 (key, value都为string类型)
//        course_type/课程类别，对应课程类别ID 除了热门和关注
//        keyword    /搜索关键字，根据词汇名/类别/课程简介
//        page       /page 第几页数 默认1
//        page_size  /每页大小  默认20条
//        type       /根据热门排列1 / 2根据时间排列 2
//        last_id    /最后一条数据的ID  为0 查询1-20
        if (map == null)
            map = new HashMap<>();
        // Defaults are added only when a key is missing, and they go into the caller's own map. A
        // map with page "3" keeps it, while a missing page_size becomes "20".
        if (!map.containsKey("page_size"))
            map.put("page_size", "20");
        if (!map.containsKey("page"))
            map.put("page", "1");

        // 接口地址
        String url = "/api/course/index";
        // course_type "热门" routes to /api/good/index and "关注" to /api/course/followed. Any other
        // value, null included, keeps /api/course/index. course_type stays in the map and is sent
        // to whichever endpoint is chosen.
        if (map.get("course_type") != null && map.get("course_type").equals("热门"))
            url = "/api/good/index";
        else if (map.get("course_type") != null && map.get("course_type").equals("关注"))
            url = "/api/course/followed";
        ZNet.doGet(url, map, onRes);
    }

    /**
     * 获取广场课程
     */
    public static void reqMineKeCheng(boolean isGc, String last_id, AbsOnResArr onRes) {
        // When isGc is true, the call becomes getMyKeChengs(false, onRes): the /api/user/course
        // request with an empty uw_type and automatic toast on. last_id is not sent in that case.
        if (isGc) {
            getMyKeChengs(false, onRes);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // This line runs only when isGc is false, so the conditional always produces
            // course_status "1".
            map.put("course_status", "" + (isGc ? 2 : 1));
            map.put("last_id", last_id);
            ZNet.doGet("/api/square/index", map, onRes);
        }
    }

    /**
     * 获取他人课程或笔记
     */
    public static void reqUserKeCheng(boolean isType2, String u_id, String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("u_id", u_id);
        map.put("last_id", last_id);
        // isType2 true sends sort "1" and false sends "2". u_id and last_id are sent as given.
        map.put("sort", isType2 ? "1" : "2"); // 1/2 根据热门/时间排列
        ZNet.doGet("/api/square/user", map, onRes);
    }

    /**
     * 添加关注
     */
    public static void addKeChengOrZYJ(boolean isCourse, String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // isCourse picks the course favorite endpoint or the notepad one. Both receive only
        // course_id.
        ZNet.doGet(isCourse ? "/api/course/favorite" : "/api/notepad/favorite", map, onRes);
    }

    // 课程-最近学习课程添加
    public static void addRecentKeCheng(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends only course_id to /api/course/studyCourseAdd.
        ZNet.doGet("/api/course/studyCourseAdd", map, onRes);
    }

    // 课程-最近学习课程点叉
    public static void delRecentKeCheng(String course_id, AbsOnRes onRes) {
        // Removes a single course from the recent list. type is fixed at "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("type", "1");// 1:删除 2点清除全部
        ZNet.doGet("/api/course/studyCourseDel", map, onRes);
    }

    /**
     * 我加入的课程或自由学习笔记
     *
     * @param isCourse true: 课程、false: 学习笔记
     * @param onRes
     */
    public static void getMyKeChengs(boolean isCourse, AbsOnResArr onRes) {
        // Convenience overload that passes true as the third argument.
        getMyKeChengs(isCourse,onRes,true);
    }
    public static void getMyKeChengs(boolean isCourse, AbsOnResArr onRes,boolean autoToast) {
        HashMap<String, String> map = new HashMap<>();
        // uw_type is "2" for courses and an empty string for notes. The key is sent in both cases.
        map.put("uw_type", isCourse ? "2" : "");
        ZNet.doGet("/api/user/course", map, onRes,autoToast);
    }
    public static void getMyKeChengs(boolean isCourse, AbsOnResArr onRes, boolean silent, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uw_type", isCourse ? "2" : "");
        // status is stringified with String.valueOf, so 1 becomes "1". silent is forwarded as the
        // fourth ZNet.doGet argument.
        map.put("status", String.valueOf(status));
        ZNet.doGet("/api/user/course", map, onRes, silent);
    }
    /**
     * 获取服务设置
     *
     * @param onRes
     */
    public static void getService(AbsOnRes onRes, boolean silent) {
        // Sends no parameters. silent becomes the fourth ZNet.doGet argument.
        ZNet.doGet("/api/setting/service", new HashMap(), onRes, silent);
    }

    //----------------
    //-- 我的课程

    /**
     * 添加或修改课程
     */
    @Deprecated
    public static void addMineKeCheng(String course_name, AbsOnRes onRes) {
        // Passes an empty course_id, which makes the four-argument overload call /api/course/add
        // with an empty intro.
        addMineKeCheng("", course_name, "", onRes);
    }

    public static void addMineKeCheng(String course_id, String course_name, String course_intro, AbsOnRes onRes) {
        // An empty or null course_id means create through /api/course/add. Any other value edits
        // through /api/course/edit. course_id is put in the map in both cases.
        boolean isAdd = TextUtils.isEmpty(course_id);
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("course_name", course_name);
        map.put("course_intro", course_intro);
        ZNet.doGet(isAdd ? "/api/course/add" : "/api/course/edit", map, onRes);
    }

    public static void renameKeCheng(String course_id, String course_name, AbsOnRes onRes) {
        // Uses the same edit endpoint as addMineKeCheng but sends no course_intro.
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("course_name", course_name);
        ZNet.doGet("/api/course/edit", map, onRes);
    }

    public static void mergeKeCheng(String course_id, String course_id2, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // The second course id is sent under the key course_name.
        map.put("course_name", course_id2);
        ZNet.doGet("/api/course/merge", map, onRes);
    }

    /**
     * 删除自己添加的课程
     */
    public static void delMineKeCheng(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Sends course_id to /api/course/del.
        map.put("course_id", course_id);
        ZNet.doGet("/api/course/del", map, onRes);
    }

    /**
     * 分享课程到消息群组
     */
    public static void shareCourse(String grp_id, String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // grp_id is sent as group_id, together with course_id.
        map.put("group_id", grp_id);
        map.put("course_id", course_id);
        ZNet.doGet("/api/share/course", map, onRes);
    }

    /**
     * 上传课程到广场
     */
    public static void upCourseToSquare(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends course_id to /api/course/upSquare.
        ZNet.doGet("/api/course/upSquare", map, onRes);
    }

    // 设置当前在学课程
    public static void setCurCourse(String course_id, String words_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // words_id passes through ZUtil.getStrNoNull. course_id is sent unchanged.
        map.put("words_id", ZUtil.getStrNoNull(words_id));
        ZNet.doGet("/api/user/currentCourse", map, onRes);
    }

    // 设置课程排序：学习模式设置
    public static void setCourseOrder_xuexi(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends only course_id to /api/words/sort.
        ZNet.doGet("/api/words/sort", map, onRes);
    }

    public static void getSpecParts(String course_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Returns the special parts of the course as an array, the parts getWordsByChp fetches
        // with isSpecial set.
        ZNet.doGet("/api/course/getSpecialPart", map, onRes);
    }

    public static void getCurCourse(AbsOnResT<KeChengBean> onRes) {
        // Shortcut for the full overload: silent flag true, empty words_id and no ZhangBean to
        // update.
        getCurCourse(true, "", null, onRes);
    }

    /**
     * 获取分块信息
     *
     * @param keCheng
     * @param onRes
     */
    public static void getPart(KeChengBean keCheng, AbsOnResT<KeChengBean> onRes) {
        // keCheng is dereferenced, so it must be non-null. Its course_id passes through
        // ZUtil.getStrNoNull before it is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", ZUtil.getStrNoNull(keCheng.course_id));
        ZNet.doGet("/api/course/getPart", map, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject dataObj) {
                // Parses the data into KeChengPartInfoBean, stores it on the caller's keCheng
                // object and then hands that same object to onRes.
                keCheng.part_info = ZJson.parse(dataObj.toString(), KeChengPartInfoBean.class);
                // Each callback here checks onRes for null, so getPart can be called only to fill
                // in part_info.
                if (onRes != null)
                    onRes.onSuccess(keCheng);
            }

            @Override
            public void onFail() {
                if (onRes != null)
                    onRes.onFail();
            }

            @Override
            public void onFail(int errCode) {
                // super.onFail(errCode) runs AbsOnRes's own handling first, then the code is
                // forwarded.
                super.onFail(errCode);
                if (onRes != null)
                    onRes.onFail(errCode);
            }
        });
    }

    /**
     * A two-step request: fetch the current course, then, if it has an id, fetch its part info
     * through getPart. onRes.onSuccess fires only after both requests succeed.
     */
    public static void getCurCourse(boolean isSilent, String words_id, ZhangBean outZhang, AbsOnResT<KeChengBean> onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("words_id", ZUtil.getStrNoNull(words_id));
        // words_id passes through getStrNoNull. isSilent goes to ZNet.doGet as its fourth
        // argument.
        ZNet.doGet("/api/user/getCurrentCourse", map, new AbsOnRes() {
            @Override
            public void onFail() {
                onRes.onFail();
            }

            @Override
            public void onSuccess(JSONObject dataObj) {
                // The whole data object is parsed into KeChengBean. Its course_id then decides
                // which branch runs.
                KeChengBean keCheng = ZJson.parse(dataObj.toString(), KeChengBean.class);
                String curCourseId = keCheng.course_id;
                // A response without a course_id is reported as onFail(-1), and getPart is not
                // called.
                if (TextUtils.isEmpty(curCourseId)) {
                    onRes.onFail(-1);
                } else {
                    // 课程id对应有分块信息
                    int part = dataObj.optInt("part");
                    // optInt returns 0 when "part" is missing, so zhangNum changes only when the
                    // server returns a positive part. For example, part 4 sets zhangNum to 4.
                    if (outZhang != null && part > 0)
                        outZhang.zhangNum = part;
                    // The outer callback is passed on unchanged. Unlike in getPart, onRes must be
                    // non-null here, because the other branches call it without a check.
                    getPart(keCheng, onRes);
                }
            }

            @Override
            public void onFail(int errCode) {
                super.onFail(errCode);
                // Runs the inherited error handling, then passes the code to onRes.
                onRes.onFail(errCode);
            }
        }, isSilent);
    }

    public static void delCurCourse(AbsOnRes onRes) {
        // Sends an empty map to /api/course/delCourse.
        ZNet.doGet("/api/course/delCourse", new HashMap(), onRes);
    }

    public static void setChapters(String course_id, int chp_cnt, int cur_chp, boolean isDefault, AbsOnRes onRes) {
        HashMap map = new HashMap();
        map.put("course_id", course_id);
        // cur_chp goes under user_part and chp_cnt under part_num. For 5 chapters with chapter 2
        // current and isDefault false, the map is part_num "5", user_part "2", type "1".
        map.put("user_part", "" + cur_chp);
        map.put("part_num", "" + chp_cnt);
        map.put("type", isDefault ? "0" : "1");
        ZNet.doGet("/api/course/part", map, onRes);
    }

    public static void clearChps(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends only course_id to /api/course/delPart.
        ZNet.doGet("/api/course/delPart", map, onRes);
    }

    //--------------------
    //-- 课程单词

    public static void searchWords(String course_id, String keyword, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("keyword", keyword);
        // Same endpoint as getWords, but filtered by keyword instead of paged by last_id.
        ZNet.doGet("/api/words/index", map, onRes);
    }

    /**
     * iciba 词库第三方接口
     *
     * @param word  词语名
     * @param onRes json rst
     */
    public static void searchWords_3rd(String word, AbsOnRes onRes) {
        // Bypasses ZNet and calls AndroidNetworking directly against ZConfig.dictHost, so all
        // error handling for this lookup happens in the listener below.
        HashMap<String, String> map = new HashMap<>();
        // Fixed query values sent with every lookup. Only the word parameter changes.
        map.put("c", "word");
        map.put("m", "getsuggest");
        map.put("nums", "100");
        map.put("client", "6");
        map.put("is_need_mean", "1");
        // The word passes through ZUtil.getStrNoNull before it is added.
        map.put("word", ZUtil.getStrNoNull(word));

        // dictHost is joined to "interface/index.php" without a separator, so it must end with a
        // slash for the path to be right.
        AndroidNetworking
                .get(ZConfig.dictHost + "interface/index.php")
                .addQueryParameter(map)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object received is passed unchanged to onRes.onSuccess.
                        onRes.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any request error shows the shared network-error toast, then calls
                        // onFail() with no error code.
                        ZToast.showNetErr();
                        onRes.onFail();
                    }
                });
    }

    public static void getWord_3rd(String wordName, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("words_name", wordName);
        // Unlike searchWords_3rd, this dictionary lookup goes through the app server with
        // words_name.
        ZNet.doGet("/api/words/dict", map, onRes);
    }

    public static void addEditWord(boolean isAdd, DanCiBean word, String msg, String courseId, AbsOnRes onRes) {
        // Starts from the bean's own field map, or an empty map when word is null. course_id, msg
        // and type are added after it, so they replace any bean entries with the same names.
        Map<String, Object> map = word != null ? word.getMapObj() : new HashMap<>();
        map.put("course_id", courseId);
        map.put("msg", msg);
        // type is "0" when adding and "1" when editing, both through ZNet.doPost.
        map.put("type", isAdd ? "0" : "1");
        ZNet.doPost("/api/words/edit", map, onRes);
    }

    /**
     * 添加单词至课程
     */
    public static void addWordToCourse(String course_id, String words_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends both ids unchanged to /api/words/addWordsToCourse.
        map.put("words_id", words_id);
        ZNet.doGet("/api/words/addWordsToCourse", map, onRes);
    }

    public static void setWordNote(String course_id, String words_id, String note, AbsOnRes onRes) {
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("words_id", words_id);
        // The note text goes under wn_content, and the request is a ZNet.doPost.
        map.put("wn_content", note);
        ZNet.doPost("/api/words/notepad", map, onRes);
    }

    public static void delWordNote(String words_id, AbsOnRes onRes) {
        Map<String, Object> map = new HashMap<>();
        // Only words_id is sent. Unlike setWordNote, no course_id is included.
        map.put("words_id", words_id);
        ZNet.doPost("/api/words/delNote", map, onRes);
    }

    public static void delWord(String course_id, String words_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("words_id", words_id);
        map.put("course_id", course_id);
        // Sends words_id and course_id to /api/words/del.
        ZNet.doGet("/api/words/del", map, onRes);
    }

    public static void getWordErrTypes(AbsOnResArr onRes) {
        // Returns the list of error types whose ids reportWordErr sends.
        ZNet.doGet("/api/feedback/type", new HashMap(), onRes);
    }

    /**
     * 举报问题词
     *
     * @param course_id   课程id
     * @param words_id    词语id
     * @param fb_type_ids 问题类型IDs，多个类型之间用逗号隔开
     * @param fb_content  问题描述
     */
    public static void reportWordErr(String course_id, String words_id, String fb_type_ids, String fb_content, AbsOnRes onRes) {
        Map<String, Object> map = new HashMap<>();
        // The comma-separated type ids go under type_ids, and the request is a ZNet.doPost.
        map.put("type_ids", fb_type_ids);
        map.put("words_id", words_id);
        map.put("course_id", course_id);
        map.put("fb_source", "1");// 反馈来源 1.词汇反馈 2.App反馈
        map.put("fb_content", fb_content);
        ZNet.doPost("/api/feedback/add", map, onRes);
    }

    /**
     * 反馈
     *
     * @param fb_content 问题描述
     */
    public static void feedback(String fb_content, AbsOnRes onRes) {
        Map<String, Object> map = new HashMap<>();
        // Same endpoint as reportWordErr, but without course_id, words_id or type_ids.
        map.put("fb_source", "2");// 反馈来源 1.词汇反馈 2.App反馈
        map.put("fb_content", fb_content);
        ZNet.doPost("/api/feedback/add", map, onRes);
    }
    //--------------------
    //-- 我的笔记

    /**
     * 获取我的学习笔记列表
     *
     * @param last_id 上一页最后一条数据的ID
     */
    public static void getMyNotes(String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        // Pages the note list by last_id.
        ZNet.doGet("/api/user/notepad", map, onRes);
    }

    /**
     * 添加编辑我的学习笔记
     *
     * @param course_id
     * @param course_name
     * @param course_content
     * @param onRes
     */
    public static void addEditMyNote(String course_id, String course_name, String course_content, AbsOnRes onRes) {
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("course_name", course_name);
        map.put("course_content", course_content);
        // One endpoint handles both adding and editing. course_id is sent whatever its value,
        // through ZNet.doPost.
        ZNet.doPost("/api/notepad/add", map, onRes);
    }

    /**
     * 删除我的学习笔记
     *
     * @param course_id
     * @param onRes
     */
    public static void delMyNotes(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Sends course_id to /api/notepad/del.
        ZNet.doGet("/api/notepad/del", map, onRes);
    }

    /**
     * 分享我的学习笔记到广场
     *
     * @param course_id
     * @param onRes
     */
    public static void upMyNotesToSquare(String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        // Same shape as upCourseToSquare, but for notepad entries.
        ZNet.doGet("/api/notepad/upSquare", map, onRes);
    }

    /**
     * 我的学习笔记分享到消息群组
     *
     * @param group_id
     * @param course_id
     * @param onRes
     */
    public static void shareMyNote(String group_id, String course_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Same parameters as shareCourse, sent to the notepad share endpoint.
        map.put("course_id", course_id);
        map.put("group_id", group_id);
        ZNet.doGet("/api/share/notepad", map, onRes);
    }


    // 获取分享的基本数据
    public static void getShareData(AbsOnRes onRes) {
        // Sends no parameters.
        ZNet.doGet("/api/share/url", new HashMap(), onRes);
    }

    // 提交发布
    public static void doPost(PostBean post, AbsOnRes onRes) {
        // Despite the method's name, the request goes through ZNet.doGet, using the map built by
        // PostBean.getMap().
        ZNet.doGet("/api/selection/edit", post.getMap(), onRes);
    }

    // 获取帖子
//    choice_type 0:社区帖子 1: 精选帖子
//    last_id     上一次最后一条ID 如果是第一次请求 为0
    public static void getPosts(String last_id, int choice_type, AbsOnResArr onRes) {
        HashMap map = new HashMap();
        map.put("choice_type", "" + choice_type);
        map.put("last_id", last_id);
        // choice_type 0 selects /api/selection and any other value /api/choice/index. choice_type
        // 1, for example, goes to /api/choice/index, and choice_type is also sent as a parameter.
        ZNet.doGet("/api/" + (choice_type == 0 ? "selection" : "choice/index"), map, onRes);
    }

    /**
     * 获取我的帖子
     *
     * @param last_id
     * @param onRes
     */
    public static void getMyPosts(String last_id, AbsOnResArr onRes) {
        HashMap map = new HashMap();
        map.put("choice_type", "0");
        map.put("last_id", last_id);
        // Fixed to choice_type "0" and the /api/selection/index endpoint. is_user comes from
        // ZUtil.bool2Int(true).
        map.put("is_user", "" + ZUtil.bool2Int(true));
        ZNet.doGet("/api/selection/index", map, onRes);
    }

    // 获取帖子详情
    public static void getPostDetail(String selection_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        // Sends selection_id to /api/selection/info.
        ZNet.doGet("/api/selection/info", map, onRes);
    }

    // 获取我的收藏
    public static void getMyCol(String last_id, String type, AbsOnResArr onRes) {
        HashMap map = new HashMap();
        map.put("last_id", last_id);
        // type is placed into the path, so "selection" gives /api/selection/collect_list.
        ZNet.doGet("/api/" + type + "/collect_list", map, onRes);
    }

    // 获取精选
    public static void getJinXuan(String user_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // Asks for page 1 with a page size of 1000 in a single request.
        map.put("page_size", "1000");
        map.put("page", "1");
        ZNet.doGet("/api/selection", map, onRes);
    }

    /**
     * 点赞。
     *
     * @param isTypeDianZan 是否点赞
     * @param selection_id
     * @param onRes
     */
    public static void sq_zan(boolean isTypeDianZan, String selection_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        // isTypeDianZan picks praise or praise_cancel, with selection_id as the only parameter.
        ZNet.doGet(isTypeDianZan ? "/api/selection/praise" : "/api/selection/praise_cancel", map, onRes);
    }

    // 收藏
    public static void sq_collect(boolean isTypeShouCang, String selection_id, String bef_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        // isTypeShouCang picks collect_add or collect_cancel. selection_id is the only parameter
        // sent.
        ZNet.doGet(isTypeShouCang ? "/api/selection/collect_add" : "/api/selection/collect_cancel", map, onRes);
    }

    /**
     * 回复评论
     *
     * @param selection_id 帖子id
     * @param reply_cr_id  是否是评论人留言，不是为0
     * @param reply_uid    用户id
     * @param content      内容
     */
    public static void sq_cmt(String selection_id, String reply_cr_id, String reply_uid, String content, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        // reply_uid is sent as reply_user_id and content as reply_content. reply_cr_id is sent as
        // given.
        map.put("reply_cr_id", reply_cr_id);
        map.put("reply_user_id", reply_uid);
        map.put("reply_content", content);
        ZNet.doGet("/api/selection/reply_edit", map, onRes);
    }

    // 获取评论
    public static void sq_getCmts(String selection_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("selection_id", selection_id);
        ZNet.doGet("/api/selection/reply_list", map, onRes);
    }

    /**
     * 获取课程评论
     *
     * @param selection_id 课程id
     * @param onRes
     */
    public static void getCmts_kc(String selection_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        // The argument is sent under course_id, for the course comment list.
        map.put("course_id", selection_id);
        ZNet.doGet("/api/course/reply_list", map, onRes);
    }

    /**
     * 回复课程评论
     *
     * @param selection_id 课程id
     * @param reply_cr_id  是否是主贴，不是主贴为0
     * @param reply_uid    用户id
     * @param content      回复内容
     */
    public static void doCmt_kc(String selection_id, String reply_cr_id, String reply_uid, String content, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        // Same four fields as sq_cmt, but the id goes under course_id to the course reply
        // endpoint.
        map.put("course_id", selection_id);
        map.put("reply_cr_id", reply_cr_id);
        map.put("reply_user_id", reply_uid);
        map.put("reply_content", content);
        ZNet.doGet("/api/course/reply_edit", map, onRes);
    }

    public static void zan_kc(boolean isZan, String selection_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", selection_id);
        // isZan picks /api/course/praise or /api/course/praise_cancel.
        ZNet.doGet(isZan ? "/api/course/praise" : "/api/course/praise_cancel", map, onRes);
    }

    // 赞评论
    public static void sq_zanCmt(boolean isWen, boolean isCaoZuoTypeDian, String replyId, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cr_id", replyId);
        // Two booleans pick one of four endpoints: isWen chooses selection or course, and
        // isCaoZuoTypeDian chooses praise or cancel. For example, false and true give
        // /api/course/reply_praise.
        ZNet.doGet(
                isWen ? (isCaoZuoTypeDian ? "/api/selection/reply_praise" : "/api/selection/reply_praise_cancel") :
                        (isCaoZuoTypeDian ? "/api/course/reply_praise" : "/api/course/reply_praise_cancel"),
                map, onRes);
    }

    /**
     * 删除评论
     *
     * @param type     true/false 对应 type 1/2
     * @param reply_id 评论ID
     * @param onRes
     */
    public static void delCmt(boolean type, String reply_id, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reply_id", reply_id);
        // type true is sent as "1" and false as "2".
        map.put("type", type ? "1" : "2");
        ZNet.doGet("/api/user/del_reply", map, onRes);
    }

    /**
     * 禁言用户。
     *
     * @param uid
     * @param type_day
     * @param onRes
     */
    public static void jinyan(String uid, int type_day, AbsOnRes onRes) {
        HashMap map = new HashMap();
        map.put("user_id", uid);
        // type_day is stringified, so 7 becomes days "7".
        map.put("days", "" + type_day);
        ZNet.doGet("/api/user/forbidden", map, onRes);
    }

    public static void sq_delPost(String selection_id, String type, AbsOnRes onRes) {
        HashMap map = new HashMap();
        map.put("selection_id", selection_id);
        // type is placed into the path, so "selection" gives /api/selection/del.
        ZNet.doGet("/api/" + type + "/del", map, onRes);
    }

    /**
     * 获取可以修改的词语列表
     *
     * @param last_id
     * @param onRes
     */
    public static void getModifyReq(String last_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        // last_id is sent under the key wc_id.
        map.put("wc_id", last_id);
        ZNet.doGet("/api/words/check_info", map, onRes);
    }

    public static void getWord(String course_id, String words_id, AbsOnResArr onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("words_id", words_id);
        // Sends both ids and returns the result through an array callback.
        ZNet.doGet("/api/words/words_info", map, onRes);
    }

    public static void doShengWord(String wc_id, boolean isno, String content, AbsOnRes onRes) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wc_id", wc_id);
        // wc_status is "1" when isno is true and "2" otherwise. content is sent as wc_content.
        map.put("wc_status", isno ? "1" : "2");
        map.put("wc_content", content);
        ZNet.doGet("/api/words/check_done", map, onRes);
    }

    // 注销账户
    public static void doDestory(AbsOnRes onRes) {
        // Sends an empty map to /api/user/destroy.
        ZNet.doGet("/api/user/destroy", new HashMap(), onRes);
    }

}
