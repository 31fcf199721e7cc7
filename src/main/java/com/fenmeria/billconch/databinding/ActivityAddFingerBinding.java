/*
 * Holds typed references to the root LinearLayout of the activity_add_finger layout and to eleven
 * child views found in it by ID. Callers normally use one of the inflate methods, which inflate
 * the layout and pass the root to bind. bind can also be called alone on a view tree that is
 * already inflated. bind resolves every required child before it builds the object, so a returned
 * instance never has a null field. A missing child ends in an exception that names its ID.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityAddFingerBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. bind casts the view it
   * receives to LinearLayout, so a root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fingerAddLine01;

  @NonNull
  public final ImageView fingerAddLine02;

  @NonNull
  public final LinearLayout fingerAddLlSet;

  @NonNull
  public final EditText fingerAddName;

  @NonNull
  public final CheckBox fingerAddRoll;

  @NonNull
  public final TextView fingerAddStep1;

  @NonNull
  public final TextView fingerAddStep2;

  @NonNull
  public final TextView fingerAddStep3;

  @NonNull
  public final Button fingerBtCheckNew;

  @NonNull
  public final ImageView fingerIvAdd;

  @NonNull
  public final TextView fingerTvHint;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private ActivityAddFingerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fingerAddLine01, @NonNull ImageView fingerAddLine02,
      @NonNull LinearLayout fingerAddLlSet, @NonNull EditText fingerAddName,
      @NonNull CheckBox fingerAddRoll, @NonNull TextView fingerAddStep1,
      @NonNull TextView fingerAddStep2, @NonNull TextView fingerAddStep3,
      @NonNull Button fingerBtCheckNew, @NonNull ImageView fingerIvAdd,
      @NonNull TextView fingerTvHint) {
    this.rootView = rootView;
    this.fingerAddLine01 = fingerAddLine01;
    this.fingerAddLine02 = fingerAddLine02;
    this.fingerAddLlSet = fingerAddLlSet;
    this.fingerAddName = fingerAddName;
    this.fingerAddRoll = fingerAddRoll;
    this.fingerAddStep1 = fingerAddStep1;
    this.fingerAddStep2 = fingerAddStep2;
    this.fingerAddStep3 = fingerAddStep3;
    this.fingerBtCheckNew = fingerBtCheckNew;
    this.fingerIvAdd = fingerIvAdd;
    this.fingerTvHint = fingerTvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root itself rather
    // than the parent. The attaching is done by hand below. Passing parent still lets the root's
    // layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.activity_add_finger, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFingerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the ID that was
    // not found.
    int id;
    // The first null lookup breaks out of this labelled block, which skips the return and falls
    // through to the error path. The lookups run in a fixed order, so if finger_add_name and
    // finger_tv_hint were both absent, only finger_add_name would be reported.
    missingId: {
      id = R.id.finger_add_line_01;
      // The result is typed by the assignment target. A view with this ID but of another class
      // fails with a ClassCastException, not with the missing-ID error.
      ImageView fingerAddLine01 = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddLine01 == null) {
        break missingId;
      }

      id = R.id.finger_add_line_02;
      ImageView fingerAddLine02 = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddLine02 == null) {
        break missingId;
      }

      id = R.id.finger_add_ll_set;
      LinearLayout fingerAddLlSet = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddLlSet == null) {
        break missingId;
      }

      id = R.id.finger_add_name;
      EditText fingerAddName = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddName == null) {
        break missingId;
      }

      id = R.id.finger_add_roll;
      CheckBox fingerAddRoll = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddRoll == null) {
        break missingId;
      }

      id = R.id.finger_add_step_1;
      TextView fingerAddStep1 = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddStep1 == null) {
        break missingId;
      }

      id = R.id.finger_add_step_2;
      TextView fingerAddStep2 = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddStep2 == null) {
        break missingId;
      }

      id = R.id.finger_add_step_3;
      TextView fingerAddStep3 = ViewBindings.findChildViewById(rootView, id);
      if (fingerAddStep3 == null) {
        break missingId;
      }

      id = R.id.finger_bt_check_new;
      Button fingerBtCheckNew = ViewBindings.findChildViewById(rootView, id);
      if (fingerBtCheckNew == null) {
        break missingId;
      }

      id = R.id.finger_iv_add;
      ImageView fingerIvAdd = ViewBindings.findChildViewById(rootView, id);
      if (fingerIvAdd == null) {
        break missingId;
      }

      id = R.id.finger_tv_hint;
      TextView fingerTvHint = ViewBindings.findChildViewById(rootView, id);
      if (fingerTvHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast is the one check left, and
      // it throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAddFingerBinding((LinearLayout) rootView, fingerAddLine01, fingerAddLine02,
          fingerAddLlSet, fingerAddName, fingerAddRoll, fingerAddStep1, fingerAddStep2,
          fingerAddStep3, fingerBtCheckNew, fingerIvAdd, fingerTvHint);
    }
    // Turns the numeric ID left in id into its resource name in package:type/entry form, so the
    // message ends in something like id/finger_add_step_2 rather than a bare integer. The local
    // variable reuses the label's name, which Java allows because labels and variables are
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
