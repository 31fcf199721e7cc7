/*
 * Wraps the activity_test layout, whose LinearLayout root must contain three TextViews with the
 * IDs bind looks for. inflate creates the tree and calls bind, and bind either returns a fully
 * filled binding or throws a NullPointerException naming the first ID it could not find.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTestAuth;

  @NonNull
  public final TextView tvTestModifyName;

  @NonNull
  public final TextView tvTestRefreshUsers;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTestAuth,
      @NonNull TextView tvTestModifyName, @NonNull TextView tvTestRefreshUsers) {
    this.rootView = rootView;
    this.tvTestAuth = tvTestAuth;
    this.tvTestModifyName = tvTestModifyName;
    this.tvTestRefreshUsers = tvTestRefreshUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout root comes back; a non-null parent is needed if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id still set to that view's ID; for example, a missing
    // tv_test_modify_name stops the search before tv_test_refresh_users is tried.
    missingId: {
      id = R.id.tv_test_auth;
      TextView tvTestAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvTestAuth == null) {
        break missingId;
      }

      id = R.id.tv_test_modify_name;
      TextView tvTestModifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestModifyName == null) {
        break missingId;
      }

      id = R.id.tv_test_refresh_users;
      TextView tvTestRefreshUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvTestRefreshUsers == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTestBinding((LinearLayout) rootView, tvTestAuth, tvTestModifyName,
          tvTestRefreshUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
