/*
 * Binds the item_load_more layout, a RelativeLayout root holding a progress bar and a text view.
 * Instances are built only through the static factories: inflate creates the views and hands the
 * root to bind, which looks up both children and throws if either is absent.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar itemLoadPb;

  @NonNull
  public final TextView itemLoadTv;

  private ItemLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar itemLoadPb,
      @NonNull TextView itemLoadTv) {
    this.rootView = rootView;
    this.itemLoadPb = itemLoadPb;
    this.itemLoadTv = itemLoadTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment, so the root is returned
    // unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // With two required children, the failure names item_load_pb whenever the progress bar is
    // missing, whether or not the text view exists. It names item_load_tv only when the progress
    // bar was found.
    missingId: {
      id = R.id.item_load_pb;
      ProgressBar itemLoadPb = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadPb == null) {
        break missingId;
      }

      id = R.id.item_load_tv;
      TextView itemLoadTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadTv == null) {
        break missingId;
      }

      return new ItemLoadMoreBinding((RelativeLayout) rootView, itemLoadPb, itemLoadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
