/*
 * Binds the activity_input_wifi_pwd layout: a LinearLayout root plus seventeen child views,
 * including two EditTexts, three LinearLayouts, a RelativeLayout, an ImageView and ten TextViews.
 * inflate creates the tree and passes its root to bind. bind looks up each child by ID in a fixed
 * order and gives up at the first one that is missing. Only when every lookup succeeds does it
 * build the object, so all public fields are non-null for any instance the caller receives.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;

public final class ActivityInputWifiPwdBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot and required by bind to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final LinearLayout lyDelWifiPwd;

  @NonNull
  public final LinearLayout lyDelWifiSsid;

  @NonNull
  public final ImageView searchTitleBack;

  @NonNull
  public final TextView searchTitleCenter;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final LinearLayout searchTitleLlBack;

  @NonNull
  public final TextView tvDeviceAssistId;

  @NonNull
  public final TextView tvGetDeviceAssistId;

  @NonNull
  public final TextView tvGetMqttInfo;

  @NonNull
  public final TextView tvMqttAccount;

  @NonNull
  public final TextView tvMqttPassword;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvWifiConfigOptNext;

  @NonNull
  public final TextView tvWifiPwd;

  @NonNull
  public final TextView tvWifiSsid;

  /**
   * Private constructor taking the root and seventeen views in the same order as the fields. bind
   * is its sole caller and has already null-checked every argument.
   */
  private ActivityInputWifiPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etWifiPwd,
      @NonNull EditText etWifiSsid, @NonNull LinearLayout lyDelWifiPwd,
      @NonNull LinearLayout lyDelWifiSsid, @NonNull ImageView searchTitleBack,
      @NonNull TextView searchTitleCenter, @NonNull RelativeLayout searchTitleLayout,
      @NonNull LinearLayout searchTitleLlBack, @NonNull TextView tvDeviceAssistId,
      @NonNull TextView tvGetDeviceAssistId, @NonNull TextView tvGetMqttInfo,
      @NonNull TextView tvMqttAccount, @NonNull TextView tvMqttPassword,
      @NonNull TextView tvNetworkStatus, @NonNull TextView tvWifiConfigOptNext,
      @NonNull TextView tvWifiPwd, @NonNull TextView tvWifiSsid) {
    this.rootView = rootView;
    this.etWifiPwd = etWifiPwd;
    this.etWifiSsid = etWifiSsid;
    this.lyDelWifiPwd = lyDelWifiPwd;
    this.lyDelWifiSsid = lyDelWifiSsid;
    this.searchTitleBack = searchTitleBack;
    this.searchTitleCenter = searchTitleCenter;
    this.searchTitleLayout = searchTitleLayout;
    this.searchTitleLlBack = searchTitleLlBack;
    this.tvDeviceAssistId = tvDeviceAssistId;
    this.tvGetDeviceAssistId = tvGetDeviceAssistId;
    this.tvGetMqttInfo = tvGetMqttInfo;
    this.tvMqttAccount = tvMqttAccount;
    this.tvMqttPassword = tvMqttPassword;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvWifiConfigOptNext = tvWifiConfigOptNext;
    this.tvWifiPwd = tvWifiPwd;
    this.tvWifiSsid = tvWifiSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root's layout_* attributes are then not applied against a
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself instead of the parent. The
    // parent argument still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_input_wifi_pwd, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand; parent must then be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWifiPwdBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after an early break it names the view that was
    // not found.
    int id;
    // Lookups run from et_wifi_pwd down to tv_wifi_ssid. If, say, tv_mqtt_account and tv_wifi_pwd
    // were both missing, the exception would name only tv_mqtt_account, because it is reached
    // first.
    missingId: {
      id = R.id.et_wifi_pwd;
      // The call's result takes its type from this declaration. A view with the right ID but of
      // another class causes a ClassCastException, not the missing-ID exception.
      EditText etWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.ly_del_wifi_pwd;
      LinearLayout lyDelWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (lyDelWifiPwd == null) {
        break missingId;
      }

      id = R.id.ly_del_wifi_ssid;
      LinearLayout lyDelWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (lyDelWifiSsid == null) {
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

      id = R.id.tv_device_assist_id;
      TextView tvDeviceAssistId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAssistId == null) {
        break missingId;
      }

      id = R.id.tv_get_device_assist_id;
      TextView tvGetDeviceAssistId = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDeviceAssistId == null) {
        break missingId;
      }

      id = R.id.tv_get_mqtt_info;
      TextView tvGetMqttInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMqttInfo == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_account;
      TextView tvMqttAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttAccount == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_password;
      TextView tvMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttPassword == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_config_opt_next;
      TextView tvWifiConfigOptNext = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConfigOptNext == null) {
        break missingId;
      }

      id = R.id.tv_wifi_pwd;
      TextView tvWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPwd == null) {
        break missingId;
      }

      id = R.id.tv_wifi_ssid;
      TextView tvWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSsid == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. Many arguments share the type TextView,
      // so their order must match the constructor's parameters exactly: swapping two would still
      // compile but put each view into the wrong field. The root cast also throws if the root is
      // not a LinearLayout.
      return new ActivityInputWifiPwdBinding((LinearLayout) rootView, etWifiPwd, etWifiSsid,
          lyDelWifiPwd, lyDelWifiSsid, searchTitleBack, searchTitleCenter, searchTitleLayout,
          searchTitleLlBack, tvDeviceAssistId, tvGetDeviceAssistId, tvGetMqttInfo, tvMqttAccount,
          tvMqttPassword, tvNetworkStatus, tvWifiConfigOptNext, tvWifiPwd, tvWifiSsid);
    }
    // Converts the numeric ID left in id to its package:type/entry resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
