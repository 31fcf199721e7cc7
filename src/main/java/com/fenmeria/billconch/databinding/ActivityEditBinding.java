/*
 * Binds the activity_edit layout's LinearLayout root and its three required children, one
 * EditText, one CheckBox and one TextView. inflate feeds the new tree to bind, which fails with
 * the missing view's resource name if any of the three is absent.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fingerEditName;

  @NonNull
  public final CheckBox fingerEditRoll;

  @NonNull
  public final TextView fingerEditSave;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityEditBinding(@NonNull LinearLayout rootView, @NonNull EditText fingerEditName,
      @NonNull CheckBox fingerEditRoll, @NonNull TextView fingerEditSave) {
    this.rootView = rootView;
    this.fingerEditName = fingerEditName;
    this.fingerEditRoll = fingerEditRoll;
    this.fingerEditSave = fingerEditSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches it by hand
    // when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declared order, and the first null one breaks out with id still set to
    // that view's ID.
    missingId: {
      id = R.id.finger_edit_name;
      EditText fingerEditName = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditName == null) {
        break missingId;
      }

      id = R.id.finger_edit_roll;
      CheckBox fingerEditRoll = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditRoll == null) {
        break missingId;
      }

      id = R.id.finger_edit_save;
      TextView fingerEditSave = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditSave == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; otherwise it throws
      // ClassCastException after the three lookups pass.
      return new ActivityEditBinding((LinearLayout) rootView, fingerEditName, fingerEditRoll,
          fingerEditSave);
    }
    // Resolves the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
