/*
 * Binds the dailog_select_list layout: an ImageView and two LinearLayouts inside a LinearLayout
 * root. The inflate overloads produce the view tree and pass it to bind, which finds the three
 * children by ID and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class DailogSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectBtClose;

  @NonNull
  public final LinearLayout selectLlFinger;

  @NonNull
  public final LinearLayout selectLlPass;

  private DailogSelectListBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectBtClose,
      @NonNull LinearLayout selectLlFinger, @NonNull LinearLayout selectLlPass) {
    this.rootView = rootView;
    this.selectBtClose = selectBtClose;
    this.selectLlFinger = selectLlFinger;
    this.selectLlPass = selectLlPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; when attachToParent is true it is added
    // to the parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.dailog_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogSelectListBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order, and id tracks the current one, so after a break it names the
    // failing view. For example, if select_ll_finger is absent, id ends as R.id.select_ll_finger
    // and select_ll_pass is never searched.
    missingId: {
      id = R.id.select_bt_close;
      ImageView selectBtClose = ViewBindings.findChildViewById(rootView, id);
      if (selectBtClose == null) {
        break missingId;
      }

      id = R.id.select_ll_finger;
      LinearLayout selectLlFinger = ViewBindings.findChildViewById(rootView, id);
      if (selectLlFinger == null) {
        break missingId;
      }

      id = R.id.select_ll_pass;
      LinearLayout selectLlPass = ViewBindings.findChildViewById(rootView, id);
      if (selectLlPass == null) {
        break missingId;
      }

      // Built only after all three lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new DailogSelectListBinding((LinearLayout) rootView, selectBtClose, selectLlFinger,
          selectLlPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
