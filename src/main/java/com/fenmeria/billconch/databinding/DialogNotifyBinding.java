/*
 * Wraps the dialog_notify layout: a LinearLayout root holding one ok button and a message text
 * view, both looked up once and kept in final fields. Either way of inflating ends in bind, which
 * returns a complete instance or throws, never a partial one.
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

public final class DialogNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView message;

  private DialogNotifyBinding(@NonNull LinearLayout rootView, @NonNull Button dialogOk,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // If dialogOk is found but message is not, id is left at R.id.message, and the thrown message
    // reads "Missing required view with ID: " followed by that resource's name in package:id/entry
    // form.
    missingId: {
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

      return new DialogNotifyBinding((LinearLayout) rootView, dialogOk, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
