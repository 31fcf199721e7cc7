/*
 * Binds the dialog_pass_input layout, exposing cancel and ok buttons, the edt_pass text field and
 * the tv_message label under a LinearLayout root. Callers inflate through one of the two static
 * factories or call bind on an existing tree. Each path checks that all four children are present
 * before any field is set, so every public field is non-null once an instance exists.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class DialogPassInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final EditText edtPass;

  @NonNull
  public final TextView tvMessage;

  private DialogPassInputBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogOk, @NonNull EditText edtPass, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.edtPass = edtPass;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and it is attached only through the explicit addView
    // that follows, if requested.
    View root = inflater.inflate(R.layout.dialog_pass_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassInputBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // Four lookups run in the order cancel, ok, edt_pass, tv_message, and each one overwrites id
    // first. For example, a layout lacking only tv_message passes three checks and exits with id
    // equal to R.id.tv_message.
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

      id = R.id.edt_pass;
      EditText edtPass = ViewBindings.findChildViewById(rootView, id);
      if (edtPass == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogPassInputBinding((LinearLayout) rootView, dialogCancel, dialogOk, edtPass,
          tvMessage);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the exception
    // message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
