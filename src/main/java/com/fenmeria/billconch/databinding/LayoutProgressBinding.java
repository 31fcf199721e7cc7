/*
 * Wraps the layout_progress layout: a LinearLayout root with a progress bar and a text view.
 * inflate creates the view tree and forwards it to bind, which fetches both children by id and
 * builds the binding. If a child is absent, bind throws a NullPointerException that names the
 * first one missing.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvLoadDialog;

  private LayoutProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoad,
      @NonNull TextView tvLoadDialog) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
    this.tvLoadDialog = tvLoadDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root layout parameters from that
    // parent but leaves it detached until the optional addView.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // The progress bar is checked first, so a tree lacking both children reports pb_load;
    // tv_load_dialog is named only when pb_load exists.
    missingId: {
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_load_dialog;
      TextView tvLoadDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadDialog == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new LayoutProgressBinding((LinearLayout) rootView, pbLoad, tvLoadDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
