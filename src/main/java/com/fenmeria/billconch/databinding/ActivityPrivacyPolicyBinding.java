/*
 * Binds the five views of the activity_privacy_policy layout, four named search_title_* plus a
 * WebView, to typed final fields under a LinearLayout root. inflate builds the tree and passes it
 * to bind, which resolves the ids in order. It returns the binding or throws a
 * NullPointerException naming the first id missing.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchTitleBack;

  @NonNull
  public final TextView searchTitleCenter;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final LinearLayout searchTitleLlBack;

  @NonNull
  public final WebView webView;

  /**
   * Each parameter has its own type except rootView and searchTitleLlBack, which are both
   * LinearLayouts, so only those two could be swapped without a compile error.
   */
  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchTitleBack, @NonNull TextView searchTitleCenter,
      @NonNull RelativeLayout searchTitleLayout, @NonNull LinearLayout searchTitleLlBack,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.searchTitleBack = searchTitleBack;
    this.searchTitleCenter = searchTitleCenter;
    this.searchTitleLayout = searchTitleLayout;
    this.searchTitleLlBack = searchTitleLlBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the layout root; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in field order and each stores its id first. A tree missing only
    // search_title_layout reports that id and leaves search_title_ll_back and webView unsearched.
    missingId: {
      id = R.id.search_title_back;
      ImageView searchTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleBack == null) {
        break missingId;
      }

      id = R.id.search_title_center;
      TextView searchTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleCenter == null) {
        break missingId;
      }

      id = R.id.search_title_layout;
      RelativeLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      id = R.id.search_title_ll_back;
      LinearLayout searchTitleLlBack = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLlBack == null) {
        break missingId;
      }

      id = R.id.webView;
      // The declared WebView type drives the cast inside the generic lookup, so an id bound to
      // another view class throws ClassCastException rather than reporting a missing view.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, searchTitleBack,
          searchTitleCenter, searchTitleLayout, searchTitleLlBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
