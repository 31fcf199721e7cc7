/*
 * Binds the five views of the activity_log layout, an ImageView, a RecyclerView, a ProgressBar, a
 * RelativeLayout and a SwipeRefreshLayout, to typed final fields under a RelativeLayout root.
 * inflate builds the tree and passes it to bind. A tree built elsewhere can also be handed to bind
 * directly, and since the constructor is private, bind is the only way to get an instance.
 */
package com.fenmeria.billconch.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView operateIvNoData;

  @NonNull
  public final RecyclerView operateLvData;

  @NonNull
  public final ProgressBar operatePbLoading;

  @NonNull
  public final RelativeLayout operateRlNoData;

  @NonNull
  public final SwipeRefreshLayout operateSrlSwipe;

  private ActivityLogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView operateIvNoData,
      @NonNull RecyclerView operateLvData, @NonNull ProgressBar operatePbLoading,
      @NonNull RelativeLayout operateRlNoData, @NonNull SwipeRefreshLayout operateSrlSwipe) {
    this.rootView = rootView;
    this.operateIvNoData = operateIvNoData;
    this.operateLvData = operateLvData;
    this.operatePbLoading = operatePbLoading;
    this.operateRlNoData = operateRlNoData;
    this.operateSrlSwipe = operateSrlSwipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root itself; a non-null parent
    // here only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Because id is set before each search, a break leaves it on the view that failed. For
    // example, if operate_iv_noData and operate_lv_data are found but operate_pb_loading is not,
    // id ends as R.id.operate_pb_loading and the two later lookups never run.
    missingId: {
      id = R.id.operate_iv_noData;
      ImageView operateIvNoData = ViewBindings.findChildViewById(rootView, id);
      if (operateIvNoData == null) {
        break missingId;
      }

      id = R.id.operate_lv_data;
      RecyclerView operateLvData = ViewBindings.findChildViewById(rootView, id);
      if (operateLvData == null) {
        break missingId;
      }

      id = R.id.operate_pb_loading;
      ProgressBar operatePbLoading = ViewBindings.findChildViewById(rootView, id);
      if (operatePbLoading == null) {
        break missingId;
      }

      id = R.id.operate_Rl_noData;
      RelativeLayout operateRlNoData = ViewBindings.findChildViewById(rootView, id);
      if (operateRlNoData == null) {
        break missingId;
      }

      id = R.id.operate_srl_Swipe;
      SwipeRefreshLayout operateSrlSwipe = ViewBindings.findChildViewById(rootView, id);
      if (operateSrlSwipe == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityLogBinding((RelativeLayout) rootView, operateIvNoData, operateLvData,
          operatePbLoading, operateRlNoData, operateSrlSwipe);
    }
    // getResourceName yields the full name in package:type/entry form, so the message shows
    // exactly which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
