/*
 * Binds the activity_base layout: a FrameLayout root plus eight child views, looked up by ID and
 * kept as public final fields. The inflate overloads create the view tree and delegate to bind,
 * which checks each required child before constructing the object. If any lookup fails, no
 * instance is created and an exception names the absent ID.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityBaseBinding implements ViewBinding {
  /**
   * The layout root, a FrameLayout here rather than the LinearLayout used by the other bindings,
   * returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView baseIvRight;

  @NonNull
  public final LinearLayout baseLlContent;

  @NonNull
  public final RelativeLayout baseLlRight;

  @NonNull
  public final ImageView baseTitleBack;

  @NonNull
  public final TextView baseTitleCenter;

  @NonNull
  public final RelativeLayout baseTitleLayout;

  @NonNull
  public final LinearLayout baseTitleLlBack;

  @NonNull
  public final TextView baseTitleRight;

  private ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull ImageView baseIvRight,
      @NonNull LinearLayout baseLlContent, @NonNull RelativeLayout baseLlRight,
      @NonNull ImageView baseTitleBack, @NonNull TextView baseTitleCenter,
      @NonNull RelativeLayout baseTitleLayout, @NonNull LinearLayout baseTitleLlBack,
      @NonNull TextView baseTitleRight) {
    this.rootView = rootView;
    this.baseIvRight = baseIvRight;
    this.baseLlContent = baseLlContent;
    this.baseLlRight = baseLlRight;
    this.baseTitleBack = baseTitleBack;
    this.baseTitleCenter = baseTitleCenter;
    this.baseTitleLayout = baseTitleLayout;
    this.baseTitleLlBack = baseTitleLlBack;
    this.baseTitleRight = baseTitleRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view itself, so root is the
    // layout's own top view. The parent is used only to size its layout parameters.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id naming the missing view. The order below
    // decides which ID is reported when several are missing, with base_iv_right checked first.
    missingId: {
      id = R.id.base_iv_right;
      // If the ID exists but belongs to a view of another class, the implicit cast to the declared
      // type throws instead of reaching the missing-ID path.
      ImageView baseIvRight = ViewBindings.findChildViewById(rootView, id);
      if (baseIvRight == null) {
        break missingId;
      }

      id = R.id.base_ll_content;
      LinearLayout baseLlContent = ViewBindings.findChildViewById(rootView, id);
      if (baseLlContent == null) {
        break missingId;
      }

      id = R.id.base_ll_right;
      RelativeLayout baseLlRight = ViewBindings.findChildViewById(rootView, id);
      if (baseLlRight == null) {
        break missingId;
      }

      id = R.id.base_title_back;
      ImageView baseTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleBack == null) {
        break missingId;
      }

      id = R.id.base_title_center;
      TextView baseTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleCenter == null) {
        break missingId;
      }

      id = R.id.base_title_layout;
      RelativeLayout baseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleLayout == null) {
        break missingId;
      }

      id = R.id.base_title_ll_back;
      LinearLayout baseTitleLlBack = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleLlBack == null) {
        break missingId;
      }

      id = R.id.base_title_right;
      TextView baseTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleRight == null) {
        break missingId;
      }

      // Only the root cast can still fail at this point: it requires the inflated root to be a
      // FrameLayout.
      return new ActivityBaseBinding((FrameLayout) rootView, baseIvRight, baseLlContent,
          baseLlRight, baseTitleBack, baseTitleCenter, baseTitleLayout, baseTitleLlBack,
          baseTitleRight);
    }
    // The exception carries the readable resource name of the first missing view, looked up
    // through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
