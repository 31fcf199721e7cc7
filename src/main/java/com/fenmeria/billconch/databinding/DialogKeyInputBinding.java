/*
 * Binds the dialog_key_input layout, whose root is a RelativeLayout holding a PasswordInput view
 * from the com.ethanco.lib library and a LinearLayout with the ID title. bind resolves both
 * children by ID before constructing the binding, and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ethanco.lib.PasswordInput;
import com.fenmeria.billconch.R;

public final class DialogKeyInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PasswordInput pwdInputDialog;

  @NonNull
  public final LinearLayout title;

  private DialogKeyInputBinding(@NonNull RelativeLayout rootView,
      @NonNull PasswordInput pwdInputDialog, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.pwdInputDialog = pwdInputDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attaching is deferred to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_key_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyInputBinding bind(@NonNull View rootView) {
    int id;
    // If pwdInput_dialog is missing, id stays at R.id.pwdInput_dialog and title is never looked
    // up; the thrown message names that ID.
    missingId: {
      id = R.id.pwdInput_dialog;
      PasswordInput pwdInputDialog = ViewBindings.findChildViewById(rootView, id);
      if (pwdInputDialog == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike most root casts, this one expects a RelativeLayout; any other root element throws
      // ClassCastException.
      return new DialogKeyInputBinding((RelativeLayout) rootView, pwdInputDialog, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
