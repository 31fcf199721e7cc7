/*
 * Binds the two views of the activity_lock_name layout, an EditText and a Button, to typed final
 * fields under a LinearLayout root. Either inflate method builds the view tree and hands it to
 * bind, which looks up each id in turn and returns a binding, or throws a NullPointerException
 * naming the first id it cannot find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityLockNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameChangeInput;

  @NonNull
  public final Button nameChangeSave;

  private ActivityLockNameBinding(@NonNull LinearLayout rootView, @NonNull EditText nameChangeInput,
      @NonNull Button nameChangeSave) {
    this.rootView = rootView;
    this.nameChangeInput = nameChangeInput;
    this.nameChangeSave = nameChangeSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockNameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.name_change_input;
      EditText nameChangeInput = ViewBindings.findChildViewById(rootView, id);
      if (nameChangeInput == null) {
        break missingId;
      }

      id = R.id.name_change_save;
      Button nameChangeSave = ViewBindings.findChildViewById(rootView, id);
      if (nameChangeSave == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; bind called on any other view type throws
      // ClassCastException here.
      return new ActivityLockNameBinding((LinearLayout) rootView, nameChangeInput, nameChangeSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
