/*
 * Holds references to the seven views of the item_log layout: the LinearLayout root, an image, a
 * nested RelativeLayout named itemLogRlNoCatch, and four text views for device name, index, info
 * and time. bind is the single place that resolves these, and both inflate overloads end in it. A
 * missing child stops construction with a NullPointerException naming that child, while a root
 * that is not a LinearLayout fails on the cast. All fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemLogCImage;

  @NonNull
  public final RelativeLayout itemLogRlNoCatch;

  @NonNull
  public final TextView itemLogTvDeviceName;

  @NonNull
  public final TextView itemLogTvIndex;

  @NonNull
  public final TextView itemLogTvInfo;

  @NonNull
  public final TextView itemLogTvTime;

  private ItemLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemLogCImage,
      @NonNull RelativeLayout itemLogRlNoCatch, @NonNull TextView itemLogTvDeviceName,
      @NonNull TextView itemLogTvIndex, @NonNull TextView itemLogTvInfo,
      @NonNull TextView itemLogTvTime) {
    this.rootView = rootView;
    this.itemLogCImage = itemLogCImage;
    this.itemLogRlNoCatch = itemLogRlNoCatch;
    this.itemLogTvDeviceName = itemLogTvDeviceName;
    this.itemLogTvIndex = itemLogTvIndex;
    this.itemLogTvInfo = itemLogTvInfo;
    this.itemLogTvTime = itemLogTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the layout's own top
    // view rather than the parent. This is the view bind needs, and attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // Six lookups run in declaration order and the block is left at the first null. For a tree
    // missing both the index and time views, the error names item_log_tv_index, the earlier of the
    // two.
    missingId: {
      id = R.id.item_log_cImage;
      ImageView itemLogCImage = ViewBindings.findChildViewById(rootView, id);
      if (itemLogCImage == null) {
        break missingId;
      }

      id = R.id.item_log_rl_noCatch;
      RelativeLayout itemLogRlNoCatch = ViewBindings.findChildViewById(rootView, id);
      if (itemLogRlNoCatch == null) {
        break missingId;
      }

      id = R.id.item_log_tv_deviceName;
      TextView itemLogTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemLogTvDeviceName == null) {
        break missingId;
      }

      id = R.id.item_log_tv_index;
      TextView itemLogTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (itemLogTvIndex == null) {
        break missingId;
      }

      id = R.id.item_log_tv_info;
      TextView itemLogTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLogTvInfo == null) {
        break missingId;
      }

      id = R.id.item_log_tv_time;
      TextView itemLogTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLogTvTime == null) {
        break missingId;
      }

      return new ItemLogBinding((LinearLayout) rootView, itemLogCImage, itemLogRlNoCatch,
          itemLogTvDeviceName, itemLogTvIndex, itemLogTvInfo, itemLogTvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
