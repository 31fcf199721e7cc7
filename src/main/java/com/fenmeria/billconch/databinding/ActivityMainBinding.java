/*
 * Binds the fifteen views of the activity_main layout to typed final fields under a FrameLayout
 * root, among them the app's own SlideSwitchView and CirclePercentView classes alongside buttons,
 * images, layouts and text views. inflate builds the tree and passes it to bind, which looks the
 * ids up in alphabetical order of their names. It stops at the first id absent and throws a
 * NullPointerException naming it. Since the constructor is private, a binding only comes out of
 * bind, with every field holding a view found in the tree.
 */
package com.fenmeria.billconch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.view.CirclePercentView;
import com.fenmeria.billconch.view.SlideSwitchView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a FrameLayout rather than a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button mainBtPrivacyPolicy;

  @NonNull
  public final SlideSwitchView mainBtSlide;

  @NonNull
  public final ImageView mainIvBluetooth;

  @NonNull
  public final ImageView mainIvRefresh;

  @NonNull
  public final ImageButton mainIvSetting;

  @NonNull
  public final LinearLayout mainLlSlide;

  @NonNull
  public final RelativeLayout mainLlTitle;

  @NonNull
  public final LinearLayout mainMenu01;

  @NonNull
  public final CirclePercentView mainPvElectric;

  @NonNull
  public final RelativeLayout mainRlElectric;

  @NonNull
  public final RelativeLayout mainRlMenuSearch;

  @NonNull
  public final RelativeLayout mainRlMenuSet;

  @NonNull
  public final TextView mainTvDeviceName;

  @NonNull
  public final TextView mainTvPower;

  @NonNull
  public final TextView mainTvSet;

  /**
   * Several parameters share a type, such as the three RelativeLayouts in a row and the three
   * trailing TextViews. Swapping two of them still compiles but binds each field to the wrong
   * view, so bind must pass them in the order the fields are declared.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Button mainBtPrivacyPolicy,
      @NonNull SlideSwitchView mainBtSlide, @NonNull ImageView mainIvBluetooth,
      @NonNull ImageView mainIvRefresh, @NonNull ImageButton mainIvSetting,
      @NonNull LinearLayout mainLlSlide, @NonNull RelativeLayout mainLlTitle,
      @NonNull LinearLayout mainMenu01, @NonNull CirclePercentView mainPvElectric,
      @NonNull RelativeLayout mainRlElectric, @NonNull RelativeLayout mainRlMenuSearch,
      @NonNull RelativeLayout mainRlMenuSet, @NonNull TextView mainTvDeviceName,
      @NonNull TextView mainTvPower, @NonNull TextView mainTvSet) {
    this.rootView = rootView;
    this.mainBtPrivacyPolicy = mainBtPrivacyPolicy;
    this.mainBtSlide = mainBtSlide;
    this.mainIvBluetooth = mainIvBluetooth;
    this.mainIvRefresh = mainIvRefresh;
    this.mainIvSetting = mainIvSetting;
    this.mainLlSlide = mainLlSlide;
    this.mainLlTitle = mainLlTitle;
    this.mainMenu01 = mainMenu01;
    this.mainPvElectric = mainPvElectric;
    this.mainRlElectric = mainRlElectric;
    this.mainRlMenuSearch = mainRlMenuSearch;
    this.mainRlMenuSet = mainRlMenuSet;
    this.mainTvDeviceName = mainTvDeviceName;
    this.mainTvPower = mainTvPower;
    this.mainTvSet = mainTvSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters; the caller adds getRoot() to
    // a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.main_bt_privacy_policy;
      Button mainBtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (mainBtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.main_bt_slide;
      // The lookup's return type follows the declared variable, so a view with this id that is not
      // a SlideSwitchView throws ClassCastException on assignment rather than breaking out.
      SlideSwitchView mainBtSlide = ViewBindings.findChildViewById(rootView, id);
      if (mainBtSlide == null) {
        break missingId;
      }

      id = R.id.main_iv_bluetooth;
      ImageView mainIvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (mainIvBluetooth == null) {
        break missingId;
      }

      id = R.id.main_iv_refresh;
      ImageView mainIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mainIvRefresh == null) {
        break missingId;
      }

      id = R.id.main_iv_setting;
      ImageButton mainIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainIvSetting == null) {
        break missingId;
      }

      id = R.id.main_ll_slide;
      LinearLayout mainLlSlide = ViewBindings.findChildViewById(rootView, id);
      if (mainLlSlide == null) {
        break missingId;
      }

      id = R.id.main_ll_title;
      RelativeLayout mainLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainLlTitle == null) {
        break missingId;
      }

      id = R.id.main_menu_01;
      LinearLayout mainMenu01 = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu01 == null) {
        break missingId;
      }

      id = R.id.main_pv_electric;
      // This typed lookup works the same way, so the id must name a CirclePercentView. Only a null
      // result, not a wrong type, leads to the missing-view message.
      CirclePercentView mainPvElectric = ViewBindings.findChildViewById(rootView, id);
      if (mainPvElectric == null) {
        break missingId;
      }

      id = R.id.main_rl_electric;
      RelativeLayout mainRlElectric = ViewBindings.findChildViewById(rootView, id);
      if (mainRlElectric == null) {
        break missingId;
      }

      id = R.id.main_rl_menu_search;
      RelativeLayout mainRlMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainRlMenuSearch == null) {
        break missingId;
      }

      id = R.id.main_rl_menu_set;
      RelativeLayout mainRlMenuSet = ViewBindings.findChildViewById(rootView, id);
      if (mainRlMenuSet == null) {
        break missingId;
      }

      id = R.id.main_tv_deviceName;
      TextView mainTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (mainTvDeviceName == null) {
        break missingId;
      }

      id = R.id.main_tv_power;
      TextView mainTvPower = ViewBindings.findChildViewById(rootView, id);
      if (mainTvPower == null) {
        break missingId;
      }

      id = R.id.main_tv_set;
      TextView mainTvSet = ViewBindings.findChildViewById(rootView, id);
      if (mainTvSet == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the FrameLayout cast throws
      // ClassCastException if bind was given any other root type.
      return new ActivityMainBinding((FrameLayout) rootView, mainBtPrivacyPolicy, mainBtSlide,
          mainIvBluetooth, mainIvRefresh, mainIvSetting, mainLlSlide, mainLlTitle, mainMenu01,
          mainPvElectric, mainRlElectric, mainRlMenuSearch, mainRlMenuSet, mainTvDeviceName,
          mainTvPower, mainTvSet);
    }
    // id still holds the last id tried, so for a tree lacking only main_tv_power the message ends
    // with that id's full resource name, and main_tv_set is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
