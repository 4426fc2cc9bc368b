/*
 * Gives the weather screen typed references to the views of R.layout.activity_weather, so callers
 * do not repeat id lookups. The inflate overloads build the view tree and pass it to bind. bind
 * finds each child by id, wraps the two included sections in their own binding objects, and
 * returns one holder whose fields are all final. The private constructor means an instance comes
 * only from inflate or bind, and bind either fills every reference or throws.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;

public final class ActivityWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final ImageView imgBgWeather;

  @NonNull
  public final LinearLayout layoutBanner;

  /**
   * Built by LayoutNoMobileDataBinding.bind on the view found under R.id.layoutNoWifi, so the
   * children of the included section are resolved too.
   */
  @NonNull
  public final LayoutNoMobileDataBinding layoutNoWifi;

  @NonNull
  public final LayoutShowWeatherTodayBinding layoutWeather;

  @NonNull
  public final ProgressBar prgLoad;

  @NonNull
  public final RecyclerView rcyWeather;

  @NonNull
  public final TextView txtTitle;

  private ActivityWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull MaxAdView banner, @NonNull ImageView imgBgWeather,
      @NonNull LinearLayout layoutBanner, @NonNull LayoutNoMobileDataBinding layoutNoWifi,
      @NonNull LayoutShowWeatherTodayBinding layoutWeather, @NonNull ProgressBar prgLoad,
      @NonNull RecyclerView rcyWeather, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.back = back;
    this.banner = banner;
    this.imgBgWeather = imgBgWeather;
    this.layoutBanner = layoutBanner;
    this.layoutNoWifi = layoutNoWifi;
    this.layoutWeather = layoutWeather;
    this.prgLoad = prgLoad;
    this.rcyWeather = rcyWeather;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters and the addView
    // below does the attaching. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that failed,
    // and only a full pass reaches the return. Lookups run in field order, so when several views
    // are missing, the first one in this order is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.imgBgWeather;
      ImageView imgBgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgBgWeather == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutNoWifi;
      View layoutNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoWifi == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming a view missing inside the
      // included layout, before the later ids here are checked.
      LayoutNoMobileDataBinding binding_layoutNoWifi = LayoutNoMobileDataBinding.bind(layoutNoWifi);

      id = R.id.layout_weather;
      View layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }
      LayoutShowWeatherTodayBinding binding_layoutWeather = LayoutShowWeatherTodayBinding.bind(layoutWeather);

      id = R.id.prgLoad;
      ProgressBar prgLoad = ViewBindings.findChildViewById(rootView, id);
      if (prgLoad == null) {
        break missingId;
      }

      id = R.id.rcyWeather;
      RecyclerView rcyWeather = ViewBindings.findChildViewById(rootView, id);
      if (rcyWeather == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityWeatherBinding((ConstraintLayout) rootView, back, banner, imgBgWeather,
          layoutBanner, binding_layoutNoWifi, binding_layoutWeather, prgLoad, rcyWeather, txtTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example
    // ending in id/prgLoad, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
