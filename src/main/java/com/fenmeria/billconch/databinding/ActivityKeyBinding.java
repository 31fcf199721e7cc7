/*
 * Binds the activity_key layout: a LinearLayout root and ten child views, namely two Buttons, two
 * EditTexts, three ImageViews, a LinearLayout and two TextViews. The inflate overloads produce the
 * view tree and pass its root to bind. bind looks up each child in a fixed order before calling
 * the private constructor. Any missing child stops the lookup and raises an exception naming it,
 * so no partly bound instance exists.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityKeyBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the supplied view to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelPwd;

  @NonNull
  public final EditText keyChangeInput;

  @NonNull
  public final Button keyChangeSave;

  @NonNull
  public final EditText keyConfigInput;

  @NonNull
  public final ImageView keyIvSeeConfig;

  @NonNull
  public final ImageView keyIvSeeLocal;

  @NonNull
  public final ImageView keyIvSeeNew;

  @NonNull
  public final LinearLayout llLinkPwd;

  @NonNull
  public final TextView tvLinkPwd;

  @NonNull
  public final TextView tvTextPwdInfo;

  /**
   * Only bind creates instances, and only after finding every view, so the constructor stores its
   * arguments without checks.
   */
  private ActivityKeyBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelPwd,
      @NonNull EditText keyChangeInput, @NonNull Button keyChangeSave,
      @NonNull EditText keyConfigInput, @NonNull ImageView keyIvSeeConfig,
      @NonNull ImageView keyIvSeeLocal, @NonNull ImageView keyIvSeeNew,
      @NonNull LinearLayout llLinkPwd, @NonNull TextView tvLinkPwd,
      @NonNull TextView tvTextPwdInfo) {
    this.rootView = rootView;
    this.btnDelPwd = btnDelPwd;
    this.keyChangeInput = keyChangeInput;
    this.keyChangeSave = keyChangeSave;
    this.keyConfigInput = keyConfigInput;
    this.keyIvSeeConfig = keyIvSeeConfig;
    this.keyIvSeeLocal = keyIvSeeLocal;
    this.keyIvSeeNew = keyIvSeeNew;
    this.llLinkPwd = llLinkPwd;
    this.tvLinkPwd = tvLinkPwd;
    this.tvTextPwdInfo = tvTextPwdInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. Passing parent still
    // generates layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_key, parent, false);
    if (attachToParent) {
      // Manual attach when requested; this dereferences parent, so attachToParent true with a null
      // parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so an early break leaves the failing view's ID here for the
    // error message.
    int id;
    // A labelled block serves as a single exit for every failed lookup. btn_del_pwd is checked
    // first and tv_text_pwd_info last, which fixes which ID is reported when more than one is
    // missing.
    missingId: {
      id = R.id.btn_del_pwd;
      // The found view is cast to the declared type on assignment, so a Button ID pointing at
      // another widget class throws ClassCastException.
      Button btnDelPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnDelPwd == null) {
        break missingId;
      }

      id = R.id.key_change_input;
      EditText keyChangeInput = ViewBindings.findChildViewById(rootView, id);
      if (keyChangeInput == null) {
        break missingId;
      }

      id = R.id.key_change_save;
      Button keyChangeSave = ViewBindings.findChildViewById(rootView, id);
      if (keyChangeSave == null) {
        break missingId;
      }

      id = R.id.key_config_input;
      EditText keyConfigInput = ViewBindings.findChildViewById(rootView, id);
      if (keyConfigInput == null) {
        break missingId;
      }

      id = R.id.key_iv_see_config;
      ImageView keyIvSeeConfig = ViewBindings.findChildViewById(rootView, id);
      if (keyIvSeeConfig == null) {
        break missingId;
      }

      id = R.id.key_iv_see_local;
      ImageView keyIvSeeLocal = ViewBindings.findChildViewById(rootView, id);
      if (keyIvSeeLocal == null) {
        break missingId;
      }

      id = R.id.key_iv_see_new;
      ImageView keyIvSeeNew = ViewBindings.findChildViewById(rootView, id);
      if (keyIvSeeNew == null) {
        break missingId;
      }

      id = R.id.ll_link_pwd;
      LinearLayout llLinkPwd = ViewBindings.findChildViewById(rootView, id);
      if (llLinkPwd == null) {
        break missingId;
      }

      id = R.id.tv_link_pwd;
      TextView tvLinkPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkPwd == null) {
        break missingId;
      }

      id = R.id.tv_text_pwd_info;
      TextView tvTextPwdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPwdInfo == null) {
        break missingId;
      }

      // Every lookup has passed by now. The Buttons, EditTexts and ImageViews each share a type,
      // so the argument order must match the constructor's parameters, or views would land in the
      // wrong fields without a compile error.
      return new ActivityKeyBinding((LinearLayout) rootView, btnDelPwd, keyChangeInput,
          keyChangeSave, keyConfigInput, keyIvSeeConfig, keyIvSeeLocal, keyIvSeeNew, llLinkPwd,
          tvLinkPwd, tvTextPwdInfo);
    }
    // The message uses the resource name, for example ending in id/key_change_save, which is
    // easier to match to the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
