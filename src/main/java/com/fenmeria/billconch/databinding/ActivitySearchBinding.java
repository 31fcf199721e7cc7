/*
 * Holds typed references to the views of the activity_search layout, so callers reach them without
 * their own findViewById calls. Both inflate overloads build the layout and hand its root to bind.
 * bind looks up each of the eleven required child views by ID and passes them, with the root, to
 * the private constructor. bind fails fast: the first ID it cannot find ends the lookups and is
 * reported in a NullPointerException, so a finished binding never holds a null view. All fields
 * are final, so one binding describes one inflated view tree for its whole life.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchIvAnimOval;

  @NonNull
  public final ImageView searchIvConnect;

  @NonNull
  public final ImageView searchIvDevice;

  @NonNull
  public final ListView searchRcyList;

  @NonNull
  public final RelativeLayout searchRlConnect;

  @NonNull
  public final ImageView searchTitleBack;

  @NonNull
  public final TextView searchTitleCenter;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final LinearLayout searchTitleLlBack;

  @NonNull
  public final TextView searchTvDeviceInfo;

  @NonNull
  public final TextView searchTvDeviceName;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIvAnimOval,
      @NonNull ImageView searchIvConnect, @NonNull ImageView searchIvDevice,
      @NonNull ListView searchRcyList, @NonNull RelativeLayout searchRlConnect,
      @NonNull ImageView searchTitleBack, @NonNull TextView searchTitleCenter,
      @NonNull RelativeLayout searchTitleLayout, @NonNull LinearLayout searchTitleLlBack,
      @NonNull TextView searchTvDeviceInfo, @NonNull TextView searchTvDeviceName) {
    this.rootView = rootView;
    this.searchIvAnimOval = searchIvAnimOval;
    this.searchIvConnect = searchIvConnect;
    this.searchIvDevice = searchIvDevice;
    this.searchRcyList = searchRcyList;
    this.searchRlConnect = searchRlConnect;
    this.searchTitleBack = searchTitleBack;
    this.searchTitleCenter = searchTitleCenter;
    this.searchTitleLayout = searchTitleLayout;
    this.searchTitleLlBack = searchTitleLlBack;
    this.searchTvDeviceInfo = searchTvDeviceInfo;
    this.searchTvDeviceName = searchTvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, so the caller must add getRoot() to the screen itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, while a non-null parent still supplies layout parameters; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a failed search breaks out of this
    // labeled block, so afterwards id names the first missing view. For example, if
    // search_iv_device is absent, the two earlier lookups succeed, id holds R.id.search_iv_device,
    // and the later lookups never run.
    missingId: {
      id = R.id.search_iv_anim_oval;
      ImageView searchIvAnimOval = ViewBindings.findChildViewById(rootView, id);
      if (searchIvAnimOval == null) {
        break missingId;
      }

      id = R.id.search_iv_connect;
      ImageView searchIvConnect = ViewBindings.findChildViewById(rootView, id);
      if (searchIvConnect == null) {
        break missingId;
      }

      id = R.id.search_iv_device;
      ImageView searchIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (searchIvDevice == null) {
        break missingId;
      }

      id = R.id.search_rcy_list;
      ListView searchRcyList = ViewBindings.findChildViewById(rootView, id);
      if (searchRcyList == null) {
        break missingId;
      }

      id = R.id.search_rl_connect;
      RelativeLayout searchRlConnect = ViewBindings.findChildViewById(rootView, id);
      if (searchRlConnect == null) {
        break missingId;
      }

      id = R.id.search_title_back;
      ImageView searchTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleBack == null) {
        break missingId;
      }

      id = R.id.search_title_center;
      TextView searchTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleCenter == null) {
        break missingId;
      }

      id = R.id.search_title_layout;
      RelativeLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      id = R.id.search_title_ll_back;
      LinearLayout searchTitleLlBack = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLlBack == null) {
        break missingId;
      }

      id = R.id.search_tv_deviceInfo;
      TextView searchTvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (searchTvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.search_tv_deviceName;
      TextView searchTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (searchTvDeviceName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here instead of a missing-ID error.
      return new ActivitySearchBinding((LinearLayout) rootView, searchIvAnimOval, searchIvConnect,
          searchIvDevice, searchRcyList, searchRlConnect, searchTitleBack, searchTitleCenter,
          searchTitleLayout, searchTitleLlBack, searchTvDeviceInfo, searchTvDeviceName);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
