/*
 * Binds seven views of the activity_manger_finger layout, including both a RecyclerView and a
 * ListView, to typed final fields under a FrameLayout root. inflate builds the tree and passes it
 * to bind, which checks each id in turn. It returns a binding with every field set, or throws a
 * NullPointerException that names the first id it cannot find.
 */
package com.fenmeria.billconch.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityMangerFingerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button fingerBtClean;

  @NonNull
  public final RelativeLayout fingerLlNull;

  @NonNull
  public final RecyclerView fingerRcyList;

  @NonNull
  public final LinearLayout lyResetFp;

  @NonNull
  public final ListView tmpListView;

  @NonNull
  public final TextView tvBuildTmpPwd;

  @NonNull
  public final TextView tvNoFingerPwd;

  /**
   * The two TextViews come last and are easy to swap, since the compiler accepts either order;
   * bind passes them as tvBuildTmpPwd then tvNoFingerPwd.
   */
  private ActivityMangerFingerBinding(@NonNull FrameLayout rootView,
      @NonNull Button fingerBtClean, @NonNull RelativeLayout fingerLlNull,
      @NonNull RecyclerView fingerRcyList, @NonNull LinearLayout lyResetFp,
      @NonNull ListView tmpListView, @NonNull TextView tvBuildTmpPwd,
      @NonNull TextView tvNoFingerPwd) {
    this.rootView = rootView;
    this.fingerBtClean = fingerBtClean;
    this.fingerLlNull = fingerLlNull;
    this.fingerRcyList = fingerRcyList;
    this.lyResetFp = lyResetFp;
    this.tmpListView = tmpListView;
    this.tvBuildTmpPwd = tvBuildTmpPwd;
    this.tvNoFingerPwd = tvNoFingerPwd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMangerFingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMangerFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when asked, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_manger_finger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMangerFingerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in field order and each sets id first. If finger_bt_clean and finger_ll_null
    // exist but finger_rcy_list does not, id is left on R.id.finger_rcy_list and the remaining
    // four are skipped.
    missingId: {
      id = R.id.finger_bt_clean;
      Button fingerBtClean = ViewBindings.findChildViewById(rootView, id);
      if (fingerBtClean == null) {
        break missingId;
      }

      id = R.id.finger_ll_null;
      RelativeLayout fingerLlNull = ViewBindings.findChildViewById(rootView, id);
      if (fingerLlNull == null) {
        break missingId;
      }

      id = R.id.finger_rcy_list;
      // The declared type decides the cast inside the generic lookup, so a view with this id of
      // another class throws ClassCastException here instead of reporting a missing id.
      RecyclerView fingerRcyList = ViewBindings.findChildViewById(rootView, id);
      if (fingerRcyList == null) {
        break missingId;
      }

      id = R.id.ly_reset_fp;
      LinearLayout lyResetFp = ViewBindings.findChildViewById(rootView, id);
      if (lyResetFp == null) {
        break missingId;
      }

      id = R.id.tmpListView;
      ListView tmpListView = ViewBindings.findChildViewById(rootView, id);
      if (tmpListView == null) {
        break missingId;
      }

      id = R.id.tv_build_tmp_pwd;
      TextView tvBuildTmpPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildTmpPwd == null) {
        break missingId;
      }

      id = R.id.tv_no_finger_pwd;
      TextView tvNoFingerPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFingerPwd == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new ActivityMangerFingerBinding((FrameLayout) rootView, fingerBtClean, fingerLlNull,
          fingerRcyList, lyResetFp, tmpListView, tvBuildTmpPwd, tvNoFingerPwd);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
