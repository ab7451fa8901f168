/*
 * Binds the views of the layout_user_space_header layout to typed fields, so callers can reach
 * each child without their own findViewById calls. The inflate overloads build the view tree from
 * that layout resource and hand its root to bind. bind looks up 27 child views by id beneath a
 * RelativeLayout root and passes them, with the root, to the private constructor. A binding is
 * produced only when every lookup succeeds; the first id that cannot be found ends the search with
 * a NullPointerException naming it. All fields are final and set once, so each binding stays tied
 * to the single view tree it was built from.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Instances carry the root plus 27 child views as final references; callers read the public fields
 * directly and use getRoot for the container to place on screen.
 */
public final class LayoutUserSpaceHeaderBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose override narrows the ViewBinding return type
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields from here down match child views by id, in the same order bind looks them
   * up; none can be null, since bind throws before construction if any is absent.
   */
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final Button btnSendMsg;

  @NonNull
  public final TextView fansNums;

  @NonNull
  public final TextView fansNumsTitle;

  @NonNull
  public final TextView friendNums;

  @NonNull
  public final TextView friendNumsTitle;

  @NonNull
  public final TextView gzNums;

  @NonNull
  public final TextView gzNumsTitle;

  @NonNull
  public final ImageView imgAvater;

  @NonNull
  public final ImageView imgRemark;

  @NonNull
  public final ImageView imgSex;

  @NonNull
  public final TextView isFollowMe;

  @NonNull
  public final LinearLayout loBtnAdd;

  @NonNull
  public final ImageView settingImg;

  @NonNull
  public final RelativeLayout topMenu;

  @NonNull
  public final ImageView topMenuService;

  @NonNull
  public final ImageView topMenuShare;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final LinearLayout tvAuthLay;

  @NonNull
  public final TextView tvChengHao;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout userNameId;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded. The argument
   * order must match the call in bind, because many parameters share a type and a swap would still
   * compile but wire the wrong view to a field.
   */
  private LayoutUserSpaceHeaderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFollow,
      @NonNull Button btnSendMsg, @NonNull TextView fansNums, @NonNull TextView fansNumsTitle,
      @NonNull TextView friendNums, @NonNull TextView friendNumsTitle, @NonNull TextView gzNums,
      @NonNull TextView gzNumsTitle, @NonNull ImageView imgAvater, @NonNull ImageView imgRemark,
      @NonNull ImageView imgSex, @NonNull TextView isFollowMe, @NonNull LinearLayout loBtnAdd,
      @NonNull ImageView settingImg, @NonNull RelativeLayout topMenu,
      @NonNull ImageView topMenuService, @NonNull ImageView topMenuShare, @NonNull TextView tvAge,
      @NonNull TextView tvAuth, @NonNull LinearLayout tvAuthLay, @NonNull TextView tvChengHao,
      @NonNull TextView tvID, @NonNull TextView tvIntro, @NonNull TextView tvLevel,
      @NonNull TextView tvLocal, @NonNull TextView tvName, @NonNull LinearLayout userNameId) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnSendMsg = btnSendMsg;
    this.fansNums = fansNums;
    this.fansNumsTitle = fansNumsTitle;
    this.friendNums = friendNums;
    this.friendNumsTitle = friendNumsTitle;
    this.gzNums = gzNums;
    this.gzNumsTitle = gzNumsTitle;
    this.imgAvater = imgAvater;
    this.imgRemark = imgRemark;
    this.imgSex = imgSex;
    this.isFollowMe = isFollowMe;
    this.loBtnAdd = loBtnAdd;
    this.settingImg = settingImg;
    this.topMenu = topMenu;
    this.topMenuService = topMenuService;
    this.topMenuShare = topMenuShare;
    this.tvAge = tvAge;
    this.tvAuth = tvAuth;
    this.tvAuthLay = tvAuthLay;
    this.tvChengHao = tvChengHao;
    this.tvID = tvID;
    this.tvIntro = tvIntro;
    this.tvLevel = tvLevel;
    this.tvLocal = tvLocal;
    this.tvName = tvName;
    this.userNameId = userNameId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters derived from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static LayoutUserSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced by
   * addView.
   */
  @NonNull
  public static LayoutUserSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the root,
    // while attaching is left to addView below; either way bind receives the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.layout_user_space_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an already inflated root into a binding; the view passed must be a RelativeLayout whose
   * descendants carry all 27 ids looked up below.
   */
  @NonNull
  public static LayoutUserSpaceHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, so the
    // lines after it can name that id; reaching the return inside means all 27 views were found.
    missingId: {
      id = R.id.btnFollow;
      // findChildViewById searches only the root's descendants and returns null when no view
      // carries the id, which is the case each check below catches.
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnSendMsg;
      Button btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.fans_nums;
      TextView fansNums = ViewBindings.findChildViewById(rootView, id);
      if (fansNums == null) {
        break missingId;
      }

      id = R.id.fans_nums_title;
      TextView fansNumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fansNumsTitle == null) {
        break missingId;
      }

      id = R.id.friend_nums;
      TextView friendNums = ViewBindings.findChildViewById(rootView, id);
      if (friendNums == null) {
        break missingId;
      }

      id = R.id.friend_nums_title;
      TextView friendNumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendNumsTitle == null) {
        break missingId;
      }

      id = R.id.gz_nums;
      TextView gzNums = ViewBindings.findChildViewById(rootView, id);
      if (gzNums == null) {
        break missingId;
      }

      id = R.id.gz_nums_title;
      TextView gzNumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (gzNumsTitle == null) {
        break missingId;
      }

      id = R.id.imgAvater;
      ImageView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.imgRemark;
      ImageView imgRemark = ViewBindings.findChildViewById(rootView, id);
      if (imgRemark == null) {
        break missingId;
      }

      id = R.id.imgSex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      id = R.id.is_follow_me;
      TextView isFollowMe = ViewBindings.findChildViewById(rootView, id);
      if (isFollowMe == null) {
        break missingId;
      }

      id = R.id.loBtnAdd;
      LinearLayout loBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (loBtnAdd == null) {
        break missingId;
      }

      id = R.id.settingImg;
      ImageView settingImg = ViewBindings.findChildViewById(rootView, id);
      if (settingImg == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RelativeLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.top_menu_service;
      ImageView topMenuService = ViewBindings.findChildViewById(rootView, id);
      if (topMenuService == null) {
        break missingId;
      }

      id = R.id.top_menu_share;
      ImageView topMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (topMenuShare == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      // For example, if the layout lacks tvAuth, the 18 lookups above succeed and this one returns
      // null. The break then leaves id at R.id.tvAuth, and the ids after it are never tried.
      id = R.id.tvAuth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tvAuthLay;
      LinearLayout tvAuthLay = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthLay == null) {
        break missingId;
      }

      id = R.id.tvChengHao;
      TextView tvChengHao = ViewBindings.findChildViewById(rootView, id);
      if (tvChengHao == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_name_id;
      LinearLayout userNameId = ViewBindings.findChildViewById(rootView, id);
      if (userNameId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails here with a ClassCastException
      // even after every child was found.
      return new LayoutUserSpaceHeaderBinding((RelativeLayout) rootView, btnFollow, btnSendMsg,
          fansNums, fansNumsTitle, friendNums, friendNumsTitle, gzNums, gzNumsTitle, imgAvater,
          imgRemark, imgSex, isFollowMe, loBtnAdd, settingImg, topMenu, topMenuService, topMenuShare,
          tvAge, tvAuth, tvAuthLay, tvChengHao, tvID, tvIntro, tvLevel, tvLocal, tvName,
          userNameId);
    }
    // getResourceName converts the numeric id into its full package:type/entry name, so the
    // message reads as the id written in the layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
