/*
 * Exposes the item_temp_pwd layout's RelativeLayout root, a delete image, and two text views for
 * an index and a value. Either inflate method creates the views and calls bind. bind resolves each
 * child by id and constructs the binding only when all three exist; otherwise it throws with the
 * missing view's resource name.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ItemTempPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvTmpIndex;

  @NonNull
  public final TextView tvTmpPwd;

  private ItemTempPwdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDel,
      @NonNull TextView tvTmpIndex, @NonNull TextView tvTmpPwd) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.tvTmpIndex = tvTmpIndex;
    this.tvTmpPwd = tvTmpPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTempPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTempPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_temp_pwd, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The root was inflated detached,
      // so this is the only place it gets attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTempPwdBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // Checks run in the order iv_del, tv_tmp_index, tv_tmp_pwd. A tree with no tv_tmp_index leaves
    // the block with id at R.id.tv_tmp_index and never looks up tv_tmp_pwd.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tv_tmp_index;
      TextView tvTmpIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTmpIndex == null) {
        break missingId;
      }

      id = R.id.tv_tmp_pwd;
      TextView tvTmpPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvTmpPwd == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ItemTempPwdBinding((RelativeLayout) rootView, ivDel, tvTmpIndex, tvTmpPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
