/*
 * Binds the views of the activity_main layout, a LinearLayout root holding 27 required
 * descendants, into typed final fields. The inflate overloads inflate the layout and pass its root
 * to bind, which can also be called on a root that is already inflated. bind looks up each
 * descendant by ID in a fixed order. Two of them, layout_weather_main and layout_weather_no_data,
 * are handed to their own binding classes, so their inner views are reached through nested binding
 * objects instead of plain views. The object is constructed only after every lookup succeeds, so
 * none of its fields is ever null. The first missing ID ends binding with a NullPointerException
 * naming it.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;
import com.lorveto.compass.weathermap.base.base_view.ToolBarApp;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns it, so the activity_main top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout buttonInfo;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCompass;

  @NonNull
  public final ImageView imgTutorial;

  @NonNull
  public final ImageView imgWeather;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ConstraintLayout layoutWeather;

  /**
   * Nested binding over the view with ID layout_weather_main. Callers reach that part's children
   * through this object's own fields rather than through this class.
   */
  @NonNull
  public final LayoutWeatherHomeBinding layoutWeatherMain;

  /**
   * Nested binding over the view with ID layout_weather_no_data, built the same way as
   * layoutWeatherMain.
   */
  @NonNull
  public final LayoutNoMobileDataOfMainBinding layoutWeatherNoData;

  @NonNull
  public final ProgressBar loadingCompass;

  @NonNull
  public final ProgressBar prgLoad;

  @NonNull
  public final RecyclerView rcvCompass;

  /**
   * Typed as ToolBarApp, so the view with ID toolbar must be that class or a subclass, or bind
   * fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final ToolBarApp toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMagnet;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtTemperatureForecast;

  /**
   * Kept as a plain View, so any view type may carry the view_out_side ID.
   */
  @NonNull
  public final View viewOutSide;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView banner,
      @NonNull ImageView btnClose, @NonNull LinearLayout buttonInfo,
      @NonNull FrameLayout cameraPreview, @NonNull FrameLayout fragment,
      @NonNull ImageView imgBackground, @NonNull ImageView imgCompass,
      @NonNull ImageView imgTutorial, @NonNull ImageView imgWeather,
      @NonNull LinearLayout layoutBanner, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutMenu,
      @NonNull ConstraintLayout layoutWeather, @NonNull LayoutWeatherHomeBinding layoutWeatherMain,
      @NonNull LayoutNoMobileDataOfMainBinding layoutWeatherNoData,
      @NonNull ProgressBar loadingCompass, @NonNull ProgressBar prgLoad,
      @NonNull RecyclerView rcvCompass, @NonNull ToolBarApp toolbar, @NonNull TextView tvDescription,
      @NonNull TextView tvMagnet, @NonNull TextView tvTemp, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView txtTemperatureForecast,
      @NonNull View viewOutSide) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.buttonInfo = buttonInfo;
    this.cameraPreview = cameraPreview;
    this.fragment = fragment;
    this.imgBackground = imgBackground;
    this.imgCompass = imgCompass;
    this.imgTutorial = imgTutorial;
    this.imgWeather = imgWeather;
    this.layoutBanner = layoutBanner;
    this.layoutBottom = layoutBottom;
    this.layoutMain = layoutMain;
    this.layoutMenu = layoutMenu;
    this.layoutWeather = layoutWeather;
    this.layoutWeatherMain = layoutWeatherMain;
    this.layoutWeatherNoData = layoutWeatherNoData;
    this.loadingCompass = loadingCompass;
    this.prgLoad = prgLoad;
    this.rcvCompass = rcvCompass;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvMagnet = tvMagnet;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.txtTemperatureForecast = txtTemperatureForecast;
    this.viewOutSide = viewOutSide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params are not resolved against any
    // container. Use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so the value passed to
    // bind is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that was not found.
    int id;
    // Each failed lookup leaves this block early and jumps to the throw. Construction is skipped
    // and later IDs are never searched.
    missingId: {
      id = R.id.banner;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // the ID is absent. The result is cast to the declared type at this assignment.
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button_info;
      LinearLayout buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_compass;
      ImageView imgCompass = ViewBindings.findChildViewById(rootView, id);
      if (imgCompass == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.img_weather;
      ImageView imgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgWeather == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_weather;
      ConstraintLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }

      id = R.id.layout_weather_main;
      // Found as a plain View because only its ID is checked here; its own children are resolved
      // by the nested bind on the next line.
      View layoutWeatherMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherMain == null) {
        break missingId;
      }
      // Runs right after its root is found, so anything it throws propagates out of this method
      // before layout_weather_no_data and the later IDs are searched.
      LayoutWeatherHomeBinding binding_layoutWeatherMain = LayoutWeatherHomeBinding.bind(layoutWeatherMain);

      id = R.id.layout_weather_no_data;
      View layoutWeatherNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherNoData == null) {
        break missingId;
      }
      // Same pattern as layoutWeatherMain, with LayoutNoMobileDataOfMainBinding binding the view
      // found under layout_weather_no_data.
      LayoutNoMobileDataOfMainBinding binding_layoutWeatherNoData = LayoutNoMobileDataOfMainBinding.bind(layoutWeatherNoData);

      id = R.id.loading_compass;
      ProgressBar loadingCompass = ViewBindings.findChildViewById(rootView, id);
      if (loadingCompass == null) {
        break missingId;
      }

      id = R.id.prgLoad;
      ProgressBar prgLoad = ViewBindings.findChildViewById(rootView, id);
      if (prgLoad == null) {
        break missingId;
      }

      id = R.id.rcv_compass;
      RecyclerView rcvCompass = ViewBindings.findChildViewById(rootView, id);
      if (rcvCompass == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBarApp toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_magnet;
      TextView tvMagnet = ViewBindings.findChildViewById(rootView, id);
      if (tvMagnet == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtTemperatureForecast;
      TextView txtTemperatureForecast = ViewBindings.findChildViewById(rootView, id);
      if (txtTemperatureForecast == null) {
        break missingId;
      }

      id = R.id.view_out_side;
      View viewOutSide = ViewBindings.findChildViewById(rootView, id);
      if (viewOutSide == null) {
        break missingId;
      }

      // Reached only when all 27 lookups and both nested binds completed. The LinearLayout cast
      // throws ClassCastException if the root is any other type.
      return new ActivityMainBinding((LinearLayout) rootView, banner, btnClose, buttonInfo,
          cameraPreview, fragment, imgBackground, imgCompass, imgTutorial, imgWeather, layoutBanner,
          layoutBottom, layoutMain, layoutMenu, layoutWeather, binding_layoutWeatherMain,
          binding_layoutWeatherNoData, loadingCompass, prgLoad, rcvCompass, toolbar, tvDescription,
          tvMagnet, tvTemp, tvTime, tvTitle, txtTemperatureForecast, viewOutSide);
    }
    // Example: if tv_time is absent, banner through tv_temp were all found and both nested binds
    // ran. The block then broke with id equal to R.id.tv_time, so the message names that resource,
    // and tvTitle, txtTemperatureForecast and view_out_side were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
