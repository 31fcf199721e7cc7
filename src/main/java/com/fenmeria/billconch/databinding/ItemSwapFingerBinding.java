/*
 * Binds the item_swap_finger layout, whose root is a SwipeScrollView containing id and name text
 * views, two LinearLayout containers, and delete and edit buttons. bind finds six children by id,
 * but the scroll view field is not looked up: it is the root cast to SwipeScrollView, so
 * swapScrollView and getRoot return the same object. Both inflate overloads produce the tree and
 * pass it to bind, which either returns a full instance or throws on the first absent child.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.view.SwipeScrollView;

public final class ItemSwapFingerBinding implements ViewBinding {
  @NonNull
  private final SwipeScrollView rootView;

  @NonNull
  public final TextView swapFingerTvId;

  @NonNull
  public final TextView swapFingerTvName;

  @NonNull
  public final LinearLayout swapItemContainer;

  @NonNull
  public final LinearLayout swapItemOperate;

  @NonNull
  public final Button swapOperateDelete;

  @NonNull
  public final Button swapOperateEdit;

  /**
   * Refers to the same object as rootView, exposed under this name as well as through getRoot.
   */
  @NonNull
  public final SwipeScrollView swapScrollView;

  private ItemSwapFingerBinding(@NonNull SwipeScrollView rootView,
      @NonNull TextView swapFingerTvId, @NonNull TextView swapFingerTvName,
      @NonNull LinearLayout swapItemContainer, @NonNull LinearLayout swapItemOperate,
      @NonNull Button swapOperateDelete, @NonNull Button swapOperateEdit,
      @NonNull SwipeScrollView swapScrollView) {
    this.rootView = rootView;
    this.swapFingerTvId = swapFingerTvId;
    this.swapFingerTvName = swapFingerTvName;
    this.swapItemContainer = swapItemContainer;
    this.swapItemOperate = swapItemOperate;
    this.swapOperateDelete = swapOperateDelete;
    this.swapOperateEdit = swapOperateEdit;
    this.swapScrollView = swapScrollView;
  }

  @Override
  @NonNull
  public SwipeScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwapFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwapFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout's own root rather than the
    // parent, and bind then requires that root to be a SwipeScrollView.
    View root = inflater.inflate(R.layout.item_swap_finger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwapFingerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // Lookups run in the order tv_id, tv_name, container, operate, delete, edit. If only the edit
    // button is missing, five lookups succeed and id ends at R.id.swap_operate_edit.
    missingId: {
      id = R.id.swap_finger_tv_id;
      TextView swapFingerTvId = ViewBindings.findChildViewById(rootView, id);
      if (swapFingerTvId == null) {
        break missingId;
      }

      id = R.id.swap_finger_tv_name;
      TextView swapFingerTvName = ViewBindings.findChildViewById(rootView, id);
      if (swapFingerTvName == null) {
        break missingId;
      }

      id = R.id.swap_item_container;
      LinearLayout swapItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (swapItemContainer == null) {
        break missingId;
      }

      id = R.id.swap_item_operate;
      LinearLayout swapItemOperate = ViewBindings.findChildViewById(rootView, id);
      if (swapItemOperate == null) {
        break missingId;
      }

      id = R.id.swap_operate_delete;
      Button swapOperateDelete = ViewBindings.findChildViewById(rootView, id);
      if (swapOperateDelete == null) {
        break missingId;
      }

      id = R.id.swap_operate_edit;
      Button swapOperateEdit = ViewBindings.findChildViewById(rootView, id);
      if (swapOperateEdit == null) {
        break missingId;
      }

      // No lookup or null check is needed, since rootView is non-null; a root of another type
      // throws ClassCastException instead of reaching the missing-view path.
      SwipeScrollView swapScrollView = (SwipeScrollView) rootView;

      return new ItemSwapFingerBinding((SwipeScrollView) rootView, swapFingerTvId,
          swapFingerTvName, swapItemContainer, swapItemOperate, swapOperateDelete, swapOperateEdit,
          swapScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
