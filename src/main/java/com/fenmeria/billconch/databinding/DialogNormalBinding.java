/*
 * Holds typed references to the root LinearLayout and to the two buttons and the text view of the
 * dialog_normal layout, so callers can reach them without their own id lookups. Either inflate
 * overload builds the view tree and passes it to bind, which finds each child and constructs the
 * instance. Calling bind alone wraps a tree that was inflated elsewhere.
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

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView message;

  private DialogNormalBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogOk, @NonNull TextView message) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from
    // parent, while the next step decides whether to attach.
    View root = inflater.inflate(R.layout.dialog_normal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // Children are checked in the order cancel, ok, message, and the first one absent decides the
    // reported id, so if both buttons are missing the error names dialogCancel.
    missingId: {
      id = R.id.dialogCancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialogOk;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogNormalBinding((LinearLayout) rootView, dialogCancel, dialogOk, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
