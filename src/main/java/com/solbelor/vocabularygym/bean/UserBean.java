/*
 * Models a user profile received as public fields, with helpers that turn numeric flags into
 * booleans and build display values. These values include the name, sex icon state, birthday,
 * avatar URL and address. The static helpers work on lists of users to find the last id for
 * paging, collect ids, delete one user and filter by keyword.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserBean implements Serializable {
    public String user_id;
    public String user_name;
    public String user_nickname;
    public String user_icon;
    public int user_sex;
    public long user_birthdate;
    public String user_address;
    public int user_level;
    public int user_score;
    public int user_province;
    public int user_city;

    public String level_name;
    public int fans_user_nums;/*关注数量*/
    public int fans_nums;/*粉丝数量*/
    public int is_fans;/*0未关注，1已关注*/

    public int fans_id;/*粉丝表ID*/
    public int is_friend;/*是否好友*/
    public long admin_id;

    //============================================

    public boolean isValid() {
        // Validity depends only on a non-empty user_name; the other fields are not checked.
        return !TextUtils.isEmpty(user_name);
    }

    public boolean hasNickname() {
        return !TextUtils.isEmpty(user_nickname);
    }

    public String getNickOrUName() {
        // The nickname is preferred, falling back to user_name.
        return TextUtils.isEmpty(user_nickname) ? ZUtil.getStrNoNull(user_name) : user_nickname;
    }

    public boolean isAdmin() {
        return admin_id > 0;
    }

    //====================================================

    public static final int Sex_Boy = 1;
    public static final int Sex_Girl = 2;

    public boolean hasSex() {
        return user_sex > 0;
    }

    public boolean isBoy() {
        return user_sex == Sex_Boy;
    }

    public void setSex(boolean boy) {
        user_sex = boy ? Sex_Boy : Sex_Girl;
    }

    public void refImgSex(ImageView imgSex) {
        // Only Sex_Boy leaves the view unselected, so both girl and unset sex (0) show the
        // selected state.
        imgSex.setSelected(!isBoy());
    }

    //====================================================

    public String getBirthStr() {
        // user_birthdate holds seconds and is scaled to milliseconds; 0 means unset and gives "".
        return user_birthdate == 0 ? "" : ZUtil.getTimeStr_Day_CN(user_birthdate * 1000L);
    }

    public boolean hasBirth() {
        return user_birthdate > 0;
    }

    //====================================================

    public boolean hasAvater() {
        return !TextUtils.isEmpty(user_icon);
    }

    public String getAvaterFull() {
        return ZNetImpl.getFullImg(user_icon);
    }

    //====================================================

    public int bind_fb, bind_wx;/*0否，1是*/

    public boolean bind_fb() {
        return bind_fb > 0;
    }

    public boolean bind_wx() {
        return bind_wx > 0;
    }

    public boolean isBind3rd() {
        return bind_fb() || bind_wx();
    }

    //====================================================

    public int is_auth;/*是否认证*/

    public boolean is_auth() {
        return is_auth > 0;
    }

    //====================================================

    public void setAddr(int province, int city) {
        user_province = province;
        user_city = city;
    }

    public boolean hasAddr() {
        // An address counts as present once a province is set, whether or not a city is.
        return user_province > 0;
    }

    public String getAddrStr() {
        return AreaBean.getAddrByIDs(user_province, user_city);
    }

    //====================================================

    public String user_intro;/*简介*/
    public String user_part;/*所属地区*/
    public String user_phone;/*手机号*/

    public boolean hasIntro() {
        return !TextUtils.isEmpty(user_intro);
    }

    public int getFollowCnt() {
        return fans_user_nums;
    }

    public String getFollowCntStr() {
        return getFollowCnt() + "";
    }

    public int getFansCnt() {
        return fans_nums;
    }

    public String getFansStr() {
        return getFansCnt() + "";
    }

    public boolean is_fans() {
        return is_fans > 0;
    }

    public void follow(boolean isFans) {
        is_fans = isFans ? 1 : 0;
    }

    public boolean is_friend() {
        // Any non-zero value counts as a friend, whereas the other flags here require a value
        // above zero.
        return is_friend != 0;
    }

    public int is_online;

    //====================================================

    public static String getLastFanID(List<UserBean> ls) {
        // Returns the fans_id of the last user as text, or "" for a null or empty list.
        return ZUtil.isEmpty(ls) ? "" : ls.get(ls.size() - 1).fans_id + "";
    }

    public static String getLastID(List<UserBean> ls) {
        return ZUtil.isEmpty(ls) ? "" : ls.get(ls.size() - 1).user_id + "";
    }

    public static Set<String> getSet_IDs(List<UserBean> ls) {
        Set<String> set = new HashSet<>();
        // ls must not be null, since it is iterated without a check; duplicate ids collapse into
        // one entry.
        for (UserBean b : ls) {
            set.add(b.user_id);
        }
        return set;
    }

    //========================================

    public static void delByID(List<UserBean> ls, String user_id) {
        if (ZUtil.isEmpty(ls)) return;
        int size = ZUtil.getSize(ls);
        // Only the first matching user is removed; the break is needed because removal shifts the
        // indices past i and leaves size stale.
        for (int i = 0; i < size; i++) {
            UserBean b = ls.get(i);
            if (TextUtils.equals(b.user_id, user_id)) {
                ls.remove(i);
                break;
            }
        }
    }

    public static List<UserBean> findByKw(List<UserBean> ls, String kw) {
        List<UserBean> resLs = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) return resLs;
        for (UserBean b : ls) {
            // The match is a case-sensitive substring test; the else-if keeps a user matching on
            // both names from being added twice.
            if (!TextUtils.isEmpty(b.user_nickname) && b.user_nickname.contains(kw)) {
                resLs.add(b);
            } else if (!TextUtils.isEmpty(b.user_name) && b.user_name.contains(kw)) {
                resLs.add(b);
            }
        }
        return resLs;
    }
}
