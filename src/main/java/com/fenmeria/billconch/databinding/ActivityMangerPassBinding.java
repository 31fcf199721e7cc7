/*
 * Binds the five views of the activity_manger_pass layout, a Button, two EditTexts and two
 * ImageViews, to typed final fields under a LinearLayout root. inflate builds the tree and hands
 * it to bind, which resolves each id in turn. It either returns the binding or throws a
 * NullPointerException naming the first id it cannot find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityMangerPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button passChangeSave;

  @NonNull
  public final EditText passConfigInput;

  @NonNull
  public final ImageView passIvSeeConfig;

  @NonNull
  public final ImageView passIvSeeNew;

  @NonNull
  public final EditText passNewInput;

  /**
   * Both EditTexts and both ImageViews share a type, so the compiler cannot catch an argument
   * passed in the wrong slot; bind keeps the declared field order.
   */
  private ActivityMangerPassBinding(@NonNull LinearLayout rootView,
      @NonNull Button passChangeSave, @NonNull EditText passConfigInput,
      @NonNull ImageView passIvSeeConfig, @NonNull ImageView passIvSeeNew,
      @NonNull EditText passNewInput) {
    this.rootView = rootView;
    this.passChangeSave = passChangeSave;
    this.passConfigInput = passConfigInput;
    this.passIvSeeConfig = passIvSeeConfig;
    this.passIvSeeNew = passIvSeeNew;
    this.passNewInput = passNewInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMangerPassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMangerPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; attaching through the addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_manger_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMangerPassBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // A break leaves id on the failed lookup. With pass_change_save and pass_config_input present
    // but pass_iv_see_config absent, the message names pass_iv_see_config and the last two ids are
    // never searched.
    missingId: {
      id = R.id.pass_change_save;
      Button passChangeSave = ViewBindings.findChildViewById(rootView, id);
      if (passChangeSave == null) {
        break missingId;
      }

      id = R.id.pass_config_input;
      EditText passConfigInput = ViewBindings.findChildViewById(rootView, id);
      if (passConfigInput == null) {
        break missingId;
      }

      id = R.id.pass_iv_see_config;
      ImageView passIvSeeConfig = ViewBindings.findChildViewById(rootView, id);
      if (passIvSeeConfig == null) {
        break missingId;
      }

      id = R.id.pass_iv_see_new;
      ImageView passIvSeeNew = ViewBindings.findChildViewById(rootView, id);
      if (passIvSeeNew == null) {
        break missingId;
      }

      id = R.id.pass_new_input;
      EditText passNewInput = ViewBindings.findChildViewById(rootView, id);
      if (passNewInput == null) {
        break missingId;
      }

      // Only reached with all five views found; rootView must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActivityMangerPassBinding((LinearLayout) rootView, passChangeSave, passConfigInput,
          passIvSeeConfig, passIvSeeNew, passNewInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
