/*
 * Gives typed access to the thirteen required child views of the activity_select layout and to its
 * LinearLayout root. Callers either inflate the layout through one of the two inflate overloads or
 * wrap an existing tree with bind. In both cases bind does all the lookups before the constructor
 * runs. Eleven of the views are LinearLayouts, one is an ImageView pair and one is a TextView, and
 * all are held in final fields, so the binding cannot be pointed at a different tree later. A
 * layout missing any one of them cannot be bound at all.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivitySelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSafePwdCheckState;

  @NonNull
  public final LinearLayout menuLlFinger;

  @NonNull
  public final LinearLayout menuLlKey;

  @NonNull
  public final LinearLayout menuLlLog;

  @NonNull
  public final LinearLayout menuLlName;

  @NonNull
  public final LinearLayout menuLlOpen;

  @NonNull
  public final LinearLayout menuLlPass;

  @NonNull
  public final LinearLayout menuLlReSet;

  @NonNull
  public final LinearLayout menuLlSafeSwitch;

  @NonNull
  public final LinearLayout menuLlSet;

  @NonNull
  public final LinearLayout menuLlTempPwd;

  @NonNull
  public final ImageView selectSeeOpen;

  @NonNull
  public final TextView selectTvOpen;

  /**
   * Reached only from bind, so each argument has already been checked against null.
   */
  private ActivitySelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSafePwdCheckState, @NonNull LinearLayout menuLlFinger,
      @NonNull LinearLayout menuLlKey, @NonNull LinearLayout menuLlLog,
      @NonNull LinearLayout menuLlName, @NonNull LinearLayout menuLlOpen,
      @NonNull LinearLayout menuLlPass, @NonNull LinearLayout menuLlReSet,
      @NonNull LinearLayout menuLlSafeSwitch, @NonNull LinearLayout menuLlSet,
      @NonNull LinearLayout menuLlTempPwd, @NonNull ImageView selectSeeOpen,
      @NonNull TextView selectTvOpen) {
    this.rootView = rootView;
    this.ivSafePwdCheckState = ivSafePwdCheckState;
    this.menuLlFinger = menuLlFinger;
    this.menuLlKey = menuLlKey;
    this.menuLlLog = menuLlLog;
    this.menuLlName = menuLlName;
    this.menuLlOpen = menuLlOpen;
    this.menuLlPass = menuLlPass;
    this.menuLlReSet = menuLlReSet;
    this.menuLlSafeSwitch = menuLlSafeSwitch;
    this.menuLlSet = menuLlSet;
    this.menuLlTempPwd = menuLlTempPwd;
    this.selectSeeOpen = selectSeeOpen;
    this.selectTvOpen = selectTvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root instead of the parent, which bind needs as
    // the starting point of its searches.
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    // Attaching by hand here means a true attachToParent with a null parent ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, and a null result breaks out of this block, so id
    // identifies the first view not found. If, say, menu_ll_safeSwitch is missing, the eight
    // lookups before it succeed, id equals R.id.menu_ll_safeSwitch, and the last four IDs are
    // never checked.
    missingId: {
      id = R.id.iv_safe_pwd_check_state;
      ImageView ivSafePwdCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivSafePwdCheckState == null) {
        break missingId;
      }

      id = R.id.menu_ll_finger;
      LinearLayout menuLlFinger = ViewBindings.findChildViewById(rootView, id);
      if (menuLlFinger == null) {
        break missingId;
      }

      id = R.id.menu_ll_key;
      LinearLayout menuLlKey = ViewBindings.findChildViewById(rootView, id);
      if (menuLlKey == null) {
        break missingId;
      }

      id = R.id.menu_ll_log;
      LinearLayout menuLlLog = ViewBindings.findChildViewById(rootView, id);
      if (menuLlLog == null) {
        break missingId;
      }

      id = R.id.menu_ll_name;
      LinearLayout menuLlName = ViewBindings.findChildViewById(rootView, id);
      if (menuLlName == null) {
        break missingId;
      }

      id = R.id.menu_ll_open;
      LinearLayout menuLlOpen = ViewBindings.findChildViewById(rootView, id);
      if (menuLlOpen == null) {
        break missingId;
      }

      id = R.id.menu_ll_pass;
      LinearLayout menuLlPass = ViewBindings.findChildViewById(rootView, id);
      if (menuLlPass == null) {
        break missingId;
      }

      id = R.id.menu_ll_reSet;
      LinearLayout menuLlReSet = ViewBindings.findChildViewById(rootView, id);
      if (menuLlReSet == null) {
        break missingId;
      }

      id = R.id.menu_ll_safeSwitch;
      LinearLayout menuLlSafeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuLlSafeSwitch == null) {
        break missingId;
      }

      id = R.id.menu_ll_set;
      LinearLayout menuLlSet = ViewBindings.findChildViewById(rootView, id);
      if (menuLlSet == null) {
        break missingId;
      }

      id = R.id.menu_ll_temp_pwd;
      LinearLayout menuLlTempPwd = ViewBindings.findChildViewById(rootView, id);
      if (menuLlTempPwd == null) {
        break missingId;
      }

      id = R.id.select_see_open;
      ImageView selectSeeOpen = ViewBindings.findChildViewById(rootView, id);
      if (selectSeeOpen == null) {
        break missingId;
      }

      id = R.id.select_tv_open;
      TextView selectTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (selectTvOpen == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups found a view; the cast throws ClassCastException if
      // the root element is not a LinearLayout.
      return new ActivitySelectBinding((LinearLayout) rootView, ivSafePwdCheckState, menuLlFinger,
          menuLlKey, menuLlLog, menuLlName, menuLlOpen, menuLlPass, menuLlReSet, menuLlSafeSwitch,
          menuLlSet, menuLlTempPwd, selectSeeOpen, selectTvOpen);
    }
    // Only a break out of the block leads here; the resource name makes the exception message
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
