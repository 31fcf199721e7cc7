/*
 * Binds the dialog_log_delete layout: two Buttons, a CheckBox and a TextView under a LinearLayout
 * root. Both inflate overloads route through bind, which finds each view by ID and stops at the
 * first one missing, throwing a NullPointerException that names it. Because the constructor is
 * private and reached only from bind, a DialogLogDeleteBinding always holds four non-null views
 * from one tree.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class DialogLogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteBtCancel;

  @NonNull
  public final Button deleteBtSubmit;

  @NonNull
  public final CheckBox deleteCbClean;

  @NonNull
  public final TextView deleteTvTitle;

  private DialogLogDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button deleteBtCancel,
      @NonNull Button deleteBtSubmit, @NonNull CheckBox deleteCbClean,
      @NonNull TextView deleteTvTitle) {
    this.rootView = rootView;
    this.deleteBtCancel = deleteBtCancel;
    this.deleteBtSubmit = deleteBtSubmit;
    this.deleteCbClean = deleteCbClean;
    this.deleteTvTitle = deleteTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_log_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search and kept when a search fails, so after a break it holds the
    // missing ID. For example, a missing delete_cb_clean leaves id at R.id.delete_cb_clean after
    // the two button lookups succeed, and delete_tv_title is never searched.
    missingId: {
      id = R.id.delete_bt_cancel;
      Button deleteBtCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtCancel == null) {
        break missingId;
      }

      id = R.id.delete_bt_submit;
      Button deleteBtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtSubmit == null) {
        break missingId;
      }

      id = R.id.delete_cb_clean;
      CheckBox deleteCbClean = ViewBindings.findChildViewById(rootView, id);
      if (deleteCbClean == null) {
        break missingId;
      }

      id = R.id.delete_tv_title;
      TextView deleteTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTvTitle == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLogDeleteBinding((LinearLayout) rootView, deleteBtCancel, deleteBtSubmit,
          deleteCbClean, deleteTvTitle);
    }
    // Runs only after a break; the numeric ID is turned into its resource name so the error states
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
