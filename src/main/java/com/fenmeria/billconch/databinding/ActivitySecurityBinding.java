/*
 * Binds the activity_security layout: the inflate overloads create the view tree and pass its root
 * to bind, which resolves four CheckBox views and two LinearLayout views by ID. The root and those
 * six views become final public fields, apart from the private root, which getRoot exposes. If any
 * ID is not found, no binding is built and a NullPointerException names the missing view.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbByApp;

  @NonNull
  public final CheckBox cbByDevice;

  @NonNull
  public final CheckBox cbCheckDouble;

  @NonNull
  public final CheckBox cbCheckSingle;

  @NonNull
  public final LinearLayout llAutoLayout;

  @NonNull
  public final LinearLayout llSingleLayout;

  private ActivitySecurityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbByApp,
      @NonNull CheckBox cbByDevice, @NonNull CheckBox cbCheckDouble,
      @NonNull CheckBox cbCheckSingle, @NonNull LinearLayout llAutoLayout,
      @NonNull LinearLayout llSingleLayout) {
    this.rootView = rootView;
    this.cbByApp = cbByApp;
    this.cbByDevice = cbByDevice;
    this.cbCheckDouble = cbCheckDouble;
    this.cbCheckSingle = cbCheckSingle;
    this.llAutoLayout = llAutoLayout;
    this.llSingleLayout = llSingleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never passed to the inflater as the attach target, so the returned view is
    // this layout's root; attaching, if asked, happens in the next step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first failure stops them. For example, with
    // cb_check_double missing, id is left at R.id.cb_check_double, and cb_check_single and both
    // layouts are never searched.
    missingId: {
      id = R.id.cb_by_app;
      CheckBox cbByApp = ViewBindings.findChildViewById(rootView, id);
      if (cbByApp == null) {
        break missingId;
      }

      id = R.id.cb_by_device;
      CheckBox cbByDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbByDevice == null) {
        break missingId;
      }

      id = R.id.cb_check_double;
      CheckBox cbCheckDouble = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckDouble == null) {
        break missingId;
      }

      id = R.id.cb_check_single;
      CheckBox cbCheckSingle = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckSingle == null) {
        break missingId;
      }

      id = R.id.ll_autoLayout;
      LinearLayout llAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAutoLayout == null) {
        break missingId;
      }

      id = R.id.ll_singleLayout;
      LinearLayout llSingleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSingleLayout == null) {
        break missingId;
      }

      // rootView must really be a LinearLayout; a different root element makes this cast throw
      // ClassCastException.
      return new ActivitySecurityBinding((LinearLayout) rootView, cbByApp, cbByDevice,
          cbCheckDouble, cbCheckSingle, llAutoLayout, llSingleLayout);
    }
    // id still holds the ID whose lookup failed, because the block was left before the next
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
