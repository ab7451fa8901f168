/*
 * Wraps the user-related API calls: registration, login, profile lookup and editing, following and
 * fans, passwords, phone binding, interests and the captcha-checked SMS code. Each method builds a
 * request object, copies its arguments into fields, often adds the stored token, and passes it to
 * requestApiAsync with the expected result Class or a TypeToken for generic lists. Session state
 * lives in SharedPreferences under "token" and "my" (the logged-in UserInfo as JSON).
 * loginAndEnter writes both keys, while cleanLoginInfo and getCurrentUser remove them. Most
 * methods return the future for callers to chain; login and changePassword consume it themselves
 * and drive the UI.
 */
package com.solbelor.vocabularygym.services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.api.requests.BindPhoneRequest;
import com.solbelor.vocabularygym.api.requests.ChangePasswordRequest;
import com.solbelor.vocabularygym.api.requests.FansEditRequest;
import com.solbelor.vocabularygym.api.requests.FansIndexRequest;
import com.solbelor.vocabularygym.api.requests.FansUserRequest;
import com.solbelor.vocabularygym.api.requests.GetPromptRequest;
import com.solbelor.vocabularygym.api.requests.LoginAuthRequest;
import com.solbelor.vocabularygym.api.requests.LoginRequest;
import com.solbelor.vocabularygym.api.requests.PersonalPushRequest;
import com.solbelor.vocabularygym.api.requests.RegisterRequest;
import com.solbelor.vocabularygym.api.requests.SendWithCaptchaRequest;
import com.solbelor.vocabularygym.api.requests.UserAddRequest;
import com.solbelor.vocabularygym.api.requests.UserEditRequest;
import com.solbelor.vocabularygym.api.requests.UserFriendRequest;
import com.solbelor.vocabularygym.api.requests.UserGetInfoByUserIdRequest;
import com.solbelor.vocabularygym.api.requests.UserGetIntrestRequest;
import com.solbelor.vocabularygym.api.requests.UserInfoRequest;
import com.solbelor.vocabularygym.api.requests.UserLevelRequest;
import com.solbelor.vocabularygym.api.requests.UserSearchRequest;
import com.solbelor.vocabularygym.api.requests.UserSetIntrestRequest;
import com.solbelor.vocabularygym.api.responses.DefaultHttpResponse;
import com.solbelor.vocabularygym.api.responses.GetPromptResponseData;
import com.solbelor.vocabularygym.api.responses.LabelIndexResponseData;
import com.solbelor.vocabularygym.api.responses.RegisterResponseData;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.UserLevelResponseData;
import com.solbelor.vocabularygym.events.UserFollowUpdatedEvent;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

public class UserService extends BaseService {
    // region 数据存储
    public String getToken() {
        return SharedPreferencesUtils.getStringData("token");
    }

    /**
     * Removes both session keys together, so the cached user and the token never outlive each
     * other.
     */
    public void cleanLoginInfo() {
        SharedPreferencesUtils.removeData("token");
        SharedPreferencesUtils.removeData("my");
    }

    /**
     * Makes every request below that calls tryGetToken send the token persisted by loginAndEnter.
     */
    @Override
    public String tryGetToken() {
        return getToken();
    }

    /**
     * One static instance serves both the instance methods and the static getCurrentUser.
     */
    private static final Gson GSON = new Gson();
    // endregion

    // region 注册
    public CompletableFuture<UserInfo> register(String user_phone, String user_code, String user_pwd) {
        RegisterRequest request = new RegisterRequest();
        request.user_code = user_code;
        request.user_phone = user_phone;
        request.user_pwd = user_pwd;
        return requestApiAsync(request, UserInfo.class);
    }

    /**
     * Sends the same RegisterRequest fields as register; only the expected result type,
     * RegisterResponseData, differs, and the future is returned untyped.
     */
    public CompletableFuture repwd(String user_phone, String user_code, String user_pwd) {
        RegisterRequest request = new RegisterRequest();
        request.user_code = user_code;
        request.user_phone = user_phone;
        request.user_pwd = user_pwd;
        return requestApiAsync(request, RegisterResponseData.class);
    }
    // endregion

    // region 登录
    public CompletableFuture<List<UserInfo>> friends() {
        // A TypeToken is needed because List<UserInfo> cannot be expressed as a Class.
        return requestApiAsync(new UserFriendRequest(tryGetToken()), new TypeToken<List<UserInfo>>(){}.getType());
    }

    /**
     * Clears the inherited gotoLogin flag before sending. user_type "1", also used when null or
     * empty, sends the second argument as user_pwd; any other value sends it as user_code, e.g.
     * login(phone, "1234", "2") sets user_code "1234". Only success is handled here, via
     * loginAndEnter.
     */
    public void login(String user_phone, String user_pwd, String user_type) throws Exception {
        gotoLogin = false;
        LoginRequest request = new LoginRequest();
        request.user_phone = user_phone;
        if(user_type == null || user_type.isEmpty())user_type = "1";
        if(user_type.equals("1")) {
            request.user_pwd = user_pwd;
        }
        else {
            request.user_code = user_pwd;
        }
        request.user_type = user_type;
        this.<UserInfo>requestApiAsync(request, UserInfo.class)
                .thenAccept(userInfo->{
                    loginAndEnter(userInfo);
                });
    }
    /**
     * Persists the token and the full UserInfo JSON first, so tryGetToken and getCurrentUser see
     * the new session before the socket connects and MainActivity starts.
     */
    public void loginAndEnter(UserInfo userInfo) {
        SharedPreferencesUtils.setData("token", userInfo.token);
        SharedPreferencesUtils.setData("my", GSON.toJson(userInfo));
        UIUtils.hideLoading();
        SocketManager.getThis().connect();
        UIUtils.hideLoading();
        ActivityUtils.startActivity(CONTEXT, MainActivity.class, null);
    }

    public CompletableFuture<UserInfo> loginBy3rd(String json){
        LoginAuthRequest loginAuthRequest = new LoginAuthRequest();
        loginAuthRequest.json = json;
        // The third-party payload is forwarded unchanged with type fixed to "1"; the caller must
        // pass the result on to loginAndEnter itself.
        loginAuthRequest.type="1";
        return requestApiAsync(loginAuthRequest, UserInfo.class);
    }
    /**
     * An empty "my" value is treated as logged out, and the token is removed as well to keep both
     * keys consistent. Otherwise it returns the cached JSON from the last login, not fresh server
     * data.
     */
    public static UserInfo getCurrentUser() {
        String my_info = SharedPreferencesUtils.getStringData("my");
        if(my_info.isEmpty()) {
            SharedPreferencesUtils.removeData("token");
            SharedPreferencesUtils.removeData("my");
            return null;
        }
        return GSON.fromJson(my_info, UserInfo.class);
    }
    // endregion

    //region 消息推送
    public CompletableFuture<DefaultHttpResponse> setPersonalPush(String is_personal_push) {
        PersonalPushRequest personalPushRequest = new PersonalPushRequest(tryGetToken());
        personalPushRequest.is_personal_push = is_personal_push;
        return requestApiAsync(personalPushRequest, DefaultHttpResponse.class);
    }
    // endregion

    //region 获取自己信息
    public CompletableFuture<UserInfo> myInfo() {
        return requestApiAsync(new UserInfoRequest(tryGetToken()), UserInfo.class);
    }
    /**
     * A non-empty uid is sent as given. Otherwise the cached user's id is used, and the future
     * completes immediately with null, with no network call, when there is no cached user or its
     * user_id is null or "0".
     */
    public CompletableFuture<UserInfo> getInfoByUserId(String uid) {
        UserGetInfoByUserIdRequest request = new UserGetInfoByUserIdRequest(tryGetToken());
        String my_info = SharedPreferencesUtils.getStringData("my");
        // The cached user is parsed before the branch, even when uid is supplied and it goes
        // unused.
        UserInfo userInfo = GSON.fromJson(my_info, UserInfo.class);
        if(!Utils.isEmpty(uid)) {
            request.uid = uid;
        }
        else {
            if(userInfo == null) {
                return CompletableFuture.completedFuture(null);
            }
            if(userInfo.user_id == null || "0".equals(userInfo.user_id)) {
                return CompletableFuture.completedFuture(null);
            }
            request.uid = userInfo.user_id.toString();
        }
        return requestApiAsync(request, UserInfo.class);
    }
    //region 用户搜索
    public CompletableFuture<List<UserInfo>> search(String keyword) {
        UserSearchRequest request = new UserSearchRequest(tryGetToken());
        // The keyword is sent as given, with no trimming or emptiness check.
        request.keyword = keyword;
        return requestApiAsync(request, new TypeToken<List<UserInfo>>(){}.getType());
    }

    public CompletableFuture<List<UserInfo>> fansIndex() {
        return requestApiAsync(new FansIndexRequest(tryGetToken()), new TypeToken<List<UserInfo>>(){}.getType());
    }
    //endregion
    public CompletableFuture<List<UserInfo>> fansUser() {
        return requestApiAsync(new FansUserRequest(tryGetToken()), new TypeToken<List<UserInfo>>(){}.getType());
    }

    public CompletableFuture<GetPromptResponseData> getPromptRequest() {
        return requestApiAsync(new GetPromptRequest(tryGetToken()), new TypeToken<GetPromptResponseData>(){}.getType());
    }

    public CompletableFuture<List<UserLevelResponseData>> getLevel() {
        return requestApiAsync(new UserLevelRequest(tryGetToken()), new TypeToken<List<UserLevelResponseData>>(){}.getType());
    }
    //endregion

    //region 添加关注
    public CompletableFuture<DefaultHttpResponse> addFriend(String uid) {
        String token = tryGetToken();
        UserAddRequest userAddRequest = new UserAddRequest(token);
        userAddRequest.uid = uid;
        return requestApiAsync(userAddRequest, DefaultHttpResponse.class);
    }
    //endregion

    //region 关注(取消关注)
    public CompletableFuture< DefaultHttpResponse> fans(String uid, String to_follow) {
        String token = tryGetToken();
        FansEditRequest fansEditRequest = new FansEditRequest(token);
        fansEditRequest.uid = uid;
        fansEditRequest.to_follow = to_follow;
        // The event and the "UserFollowUpdated" timestamp (Date.toString of the current time) are
        // published before the request is even sent, so listeners react whatever the server later
        // answers.
        EventBus.getDefault().post(new UserFollowUpdatedEvent(uid,to_follow));
        SharedPreferencesUtils.setData("UserFollowUpdated", new Date().toString());
        return requestApiAsync(fansEditRequest, DefaultHttpResponse.class);
    }
    //endregion

    // region 修改密码

    public void changePassword(String old_pwd,String user_pwd) {
        // Uses user_type "2": the token plus the old password. Loading is shown here and hidden in
        // the completion handler. Code 0 shows a success toast; any other code shows the server's
        // msg.
        UIUtils.showLoading(CONTEXT);
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.token = tryGetToken();
        changePasswordRequest.old_pwd = old_pwd;
        changePasswordRequest.user_pwd =user_pwd;
        changePasswordRequest.user_type = "2";
        this.<DefaultHttpResponse>requestApiAsync(changePasswordRequest, DefaultHttpResponse.class)
                .thenAccept(response->{
                    UIUtils.hideLoading();
                    if(response.code == 0) {
                        UIUtils.showToast("密码修改成功");
                    }
                    else
                    {
                        UIUtils.showToast(response.msg);
                    }
                });
    }


    public CompletableFuture<DefaultHttpResponse> rePassword(String user_phone, String user_pwd,String user_code) {
        // Uses user_type "1": the account is identified by phone and SMS code instead of a token.
        // Loading is shown here, but hiding it is left to whoever chains the returned future.
        UIUtils.showLoading(CONTEXT);
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.user_pwd = user_pwd;
        changePasswordRequest.user_code =user_code;
        changePasswordRequest.user_phone = user_phone;
        changePasswordRequest.user_type = "1";
        return requestApiAsync(changePasswordRequest, DefaultHttpResponse.class);
    }
//endregion

//region 绑定手机
    public CompletableFuture<DefaultHttpResponse> bindPhone(String phone, String code) {
        // As with rePassword, loading is shown here and the caller must hide it. No token is set
        // explicitly on this request.
        UIUtils.showLoading(CONTEXT);
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.code = code;
        bindPhoneRequest.phone = phone;
        return requestApiAsync(bindPhoneRequest, DefaultHttpResponse.class);
    }
//endregion

//region 兴趣
    public CompletableFuture setInterest(String course_type) {
        // Unlike getInterest, the result future is raw and typed DefaultHttpResponse.
        UserSetIntrestRequest userSetIntrestRequest = new UserSetIntrestRequest(tryGetToken());
        userSetIntrestRequest.course_type = course_type;
        return requestApiAsync(userSetIntrestRequest, DefaultHttpResponse.class);
    }
    public CompletableFuture<List<LabelIndexResponseData>> getInterest() {
        UserGetIntrestRequest userGetIntrestRequest = new UserGetIntrestRequest(tryGetToken());
        return requestApiAsync(userGetIntrestRequest, new TypeToken<List<LabelIndexResponseData>>(){}.getType());
    }
//endregion

    /***
     * 获取接口短信验证码
     * @param user_phone 手机号
     */
    public CompletableFuture<DefaultHttpResponse> getCode(String user_phone, String ticket, String randstr, int user_type) {
        // ticket and randstr are the captcha verification values, passed through unchanged, and
        // user_type is sent as an int. The token is attached even for callers not yet logged in.
        SendWithCaptchaRequest request = new SendWithCaptchaRequest(tryGetToken());
        request.user_phone = user_phone;
        request.ticket = ticket;
        request.randstr = randstr;
        request.user_type = user_type;
        return requestApiAsync(request, new TypeToken<DefaultHttpResponse>(){}.getType());
    }
    //region 修改用户信息
    public CompletableFuture edit(String user_name, String user_birthdate,String user_city,String user_intro,String user_sex) {
        // Each edit overload builds a fresh UserEditRequest and sets only its own fields; every
        // other field keeps the request's default value.
        UserEditRequest request = new UserEditRequest(tryGetToken());
        request.user_name = user_name;
        request.user_birthdate = user_birthdate;
        request.user_city = user_city;
        request.user_intro = user_intro;
        request.user_sex = user_sex;
        return requestApiAsync(request, DefaultHttpResponse.class);
    }

    public CompletableFuture edit(String user_icon) {
        // Sends only the avatar value; the other profile fields are left unset.
        UserEditRequest request = new UserEditRequest(tryGetToken());
        request.user_icon = user_icon;
        return requestApiAsync(request, DefaultHttpResponse.class);
    }

    public CompletableFuture editCity(String user_province, String user_city) {
        // Updates province and city together, without the other profile fields.
        UserEditRequest request = new UserEditRequest(tryGetToken());
        request.user_province = user_province;
        request.user_city = user_city;
        return requestApiAsync(request, DefaultHttpResponse.class);
    }
//endregion
}
