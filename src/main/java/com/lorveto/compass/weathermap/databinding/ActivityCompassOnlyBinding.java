/*
 * Keeps typed references to the child views of the compass-only layout, found once when the
 * binding is made. inflate builds the layout and passes its root to bind. bind looks up each id in
 * order and throws at the first one it cannot find. One child, ll_choose_compass, is an included
 * layout, and the field keeps a binding built from it instead of the view itself.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;

/**
 * Binds R.layout.activity_compass_only. bind() returns only when every child is found, so every
 * public field is non-null.
 */
public final class ActivityCompassOnlyBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final FrameLayout boundingBox;

  @NonNull
  public final LinearLayout buttonMap;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCompass;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final LinearLayout layoutBanner;

  /**
   * This field holds a binding of the included layout, not a view.
   */
  @NonNull
  public final LayoutChooseCompassOnOnlyCompassBinding llChooseCompass;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvMagnet;

  @NonNull
  public final TextView txtCustom;

  @NonNull
  public final TextView txtNameAddress;

  /**
   * The constructor is private, so bind is the only way in, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActivityCompassOnlyBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView banner,
      @NonNull FrameLayout boundingBox, @NonNull LinearLayout buttonMap, @NonNull ImageView imgBack,
      @NonNull ImageView imgCompass, @NonNull ImageView imgIndicator, @NonNull LinearLayout
      layoutBanner, @NonNull LayoutChooseCompassOnOnlyCompassBinding llChooseCompass, @NonNull
      ProgressBar loading, @NonNull TextView tvDegree, @NonNull TextView tvLatitude, @NonNull
      TextView tvLongitude, @NonNull TextView tvMagnet, @NonNull TextView txtCustom, @NonNull
      TextView txtNameAddress) {
    this.rootView = rootView;
    this.banner = banner;
    this.boundingBox = boundingBox;
    this.buttonMap = buttonMap;
    this.imgBack = imgBack;
    this.imgCompass = imgCompass;
    this.imgIndicator = imgIndicator;
    this.layoutBanner = layoutBanner;
    this.llChooseCompass = llChooseCompass;
    this.loading = loading;
    this.tvDegree = tvDegree;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvMagnet = tvMagnet;
    this.txtCustom = txtCustom;
    this.txtNameAddress = txtNameAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root, but the view is not attached here, so
    // bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_compass_only, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassOnlyBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw after it can read the id that was tried last.
    int id;
    // Every lookup stores its id first and breaks on a miss, which skips the remaining lookups and
    // the return.
    missingId: {
      id = R.id.banner;
      // The declared type is the cast target, so a view of another class under this id throws
      // ClassCastException here and not the missing-view error.
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bounding_box;
      FrameLayout boundingBox = ViewBindings.findChildViewById(rootView, id);
      if (boundingBox == null) {
        break missingId;
      }

      id = R.id.button_map;
      LinearLayout buttonMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_compass;
      ImageView imgCompass = ViewBindings.findChildViewById(rootView, id);
      if (imgCompass == null) {
        break missingId;
      }

      id = R.id.img_indicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.ll_choose_compass;
      // Found as a plain View, because only the binding of the included layout is kept.
      View llChooseCompass = ViewBindings.findChildViewById(rootView, id);
      if (llChooseCompass == null) {
        break missingId;
      }
      // This binding is built only after the included root has been found, and it is made from
      // that root alone.
      LayoutChooseCompassOnOnlyCompassBinding binding_llChooseCompass =
          LayoutChooseCompassOnOnlyCompassBinding.bind(llChooseCompass);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tv_latitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tv_magnet;
      TextView tvMagnet = ViewBindings.findChildViewById(rootView, id);
      if (tvMagnet == null) {
        break missingId;
      }

      id = R.id.txt_custom;
      TextView txtCustom = ViewBindings.findChildViewById(rootView, id);
      if (txtCustom == null) {
        break missingId;
      }

      id = R.id.txt_name_address;
      TextView txtNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtNameAddress == null) {
        break missingId;
      }

      // Example: if every view except txt_name_address is found, id ends at R.id.txt_name_address
      // and this return is never reached.
      return new ActivityCompassOnlyBinding((LinearLayout) rootView, banner, boundingBox, buttonMap,
          imgBack, imgCompass, imgIndicator, layoutBanner, binding_llChooseCompass, loading,
          tvDegree, tvLatitude, tvLongitude, tvMagnet, txtCustom, txtNameAddress);
    }
    // Turns the id into its full resource name, with package, type and entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
