/*
 * Gives typed access to the item_ble_device layout: a RelativeLayout root with a state image and
 * two text views for a device name and an info line. The three-argument inflate is the one to use
 * when a parent container is known, since it lets the inflater derive layout parameters from that
 * parent. Both inflate forms funnel into bind, which resolves the children by id and constructs
 * the binding.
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

public final class ItemBleDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemIvState;

  @NonNull
  public final TextView itemTvDeviceName;

  @NonNull
  public final TextView itemTvInfo;

  private ItemBleDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemIvState,
      @NonNull TextView itemTvDeviceName, @NonNull TextView itemTvInfo) {
    this.rootView = rootView;
    this.itemIvState = itemIvState;
    this.itemTvDeviceName = itemTvDeviceName;
    this.itemTvInfo = itemTvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException; if it
    // is false, the caller is responsible for adding the root to a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleDeviceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id when the block is left.
    int id;
    // A missing child ends the block early and skips the constructor, so no instance is produced
    // for an incomplete tree.
    missingId: {
      id = R.id.item_iv_state;
      ImageView itemIvState = ViewBindings.findChildViewById(rootView, id);
      if (itemIvState == null) {
        break missingId;
      }

      id = R.id.item_tv_deviceName;
      TextView itemTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDeviceName == null) {
        break missingId;
      }

      id = R.id.item_tv_info;
      TextView itemTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemTvInfo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemBleDeviceBinding((RelativeLayout) rootView, itemIvState, itemTvDeviceName,
          itemTvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
