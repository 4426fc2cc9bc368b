/*
 * Wraps the weather_widget tree, a RelativeLayout root holding four images, eight text views and
 * one LinearLayout, in an object with a final field for each. Both inflate methods build the tree
 * from the layout resource and pass its root to bind, which can also be called directly on a tree
 * that already exists. bind looks up all thirteen children by ID in a fixed order and returns a
 * binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first ID that was absent.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class WeatherWidgetBinding implements ViewBinding {
  /**
   * The layout's RelativeLayout root, which getRoot returns so callers can place or reuse the
   * whole widget tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBgWe;

  @NonNull
  public final ImageView imgHumidity;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgWindSpeed;

  @NonNull
  public final TextView tvDayWe;

  @NonNull
  public final TextView tvHumidityWe;

  @NonNull
  public final TextView tvLocationWe;

  @NonNull
  public final TextView tvMaxTempWe;

  @NonNull
  public final TextView tvMinTempWe;

  @NonNull
  public final TextView tvTempWe;

  @NonNull
  public final TextView tvTimeUpdateWe;

  @NonNull
  public final TextView tvWindSpeedWe;

  @NonNull
  public final LinearLayout viewAlll;

  /**
   * Private: the only caller is bind, which passes each view only after checking it is non-null.
   */
  private WeatherWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBgWe,
      @NonNull ImageView imgHumidity, @NonNull ImageView imgLocation,
      @NonNull ImageView imgWindSpeed, @NonNull TextView tvDayWe, @NonNull TextView tvHumidityWe,
      @NonNull TextView tvLocationWe, @NonNull TextView tvMaxTempWe, @NonNull TextView tvMinTempWe,
      @NonNull TextView tvTempWe, @NonNull TextView tvTimeUpdateWe,
      @NonNull TextView tvWindSpeedWe, @NonNull LinearLayout viewAlll) {
    this.rootView = rootView;
    this.imgBgWe = imgBgWe;
    this.imgHumidity = imgHumidity;
    this.imgLocation = imgLocation;
    this.imgWindSpeed = imgWindSpeed;
    this.tvDayWe = tvDayWe;
    this.tvHumidityWe = tvHumidityWe;
    this.tvLocationWe = tvLocationWe;
    this.tvMaxTempWe = tvMaxTempWe;
    this.tvMinTempWe = tvMinTempWe;
    this.tvTempWe = tvTempWe;
    this.tvTimeUpdateWe = tvTimeUpdateWe;
    this.tvWindSpeedWe = tvWindSpeedWe;
    this.viewAlll = viewAlll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: parent only supplies layout params, and
    // attaching is decided below.
    View root = inflater.inflate(R.layout.weather_widget, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks any of these IDs fails here
    // rather than on later use.
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that, on a break, it holds the ID of the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block past the return; reaching the return
    // means all thirteen views were found.
    missingId: {
      id = R.id.img_bg_we;
      // Searches beneath rootView for the view with this ID; null ends the block at once, so later
      // IDs are not checked.
      ImageView imgBgWe = ViewBindings.findChildViewById(rootView, id);
      if (imgBgWe == null) {
        break missingId;
      }

      id = R.id.img_humidity;
      ImageView imgHumidity = ViewBindings.findChildViewById(rootView, id);
      if (imgHumidity == null) {
        break missingId;
      }

      id = R.id.img_location;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.img_wind_speed;
      ImageView imgWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgWindSpeed == null) {
        break missingId;
      }

      id = R.id.tv_day_we;
      TextView tvDayWe = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWe == null) {
        break missingId;
      }

      id = R.id.tv_humidity_we;
      TextView tvHumidityWe = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityWe == null) {
        break missingId;
      }

      id = R.id.tv_location_we;
      TextView tvLocationWe = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationWe == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_we;
      TextView tvMaxTempWe = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempWe == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_we;
      TextView tvMinTempWe = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempWe == null) {
        break missingId;
      }

      id = R.id.tv_temp_we;
      TextView tvTempWe = ViewBindings.findChildViewById(rootView, id);
      if (tvTempWe == null) {
        break missingId;
      }

      id = R.id.tv_time_update_we;
      TextView tvTimeUpdateWe = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUpdateWe == null) {
        break missingId;
      }

      id = R.id.tv_wind_speed_we;
      TextView tvWindSpeedWe = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeedWe == null) {
        break missingId;
      }

      // Checked last, so it is reported only if all twelve earlier views were found.
      id = R.id.viewAlll;
      LinearLayout viewAlll = ViewBindings.findChildViewById(rootView, id);
      if (viewAlll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a RelativeLayout;
      // it runs only after every lookup succeeds.
      return new WeatherWidgetBinding((RelativeLayout) rootView, imgBgWe, imgHumidity, imgLocation,
          imgWindSpeed, tvDayWe, tvHumidityWe, tvLocationWe, tvMaxTempWe, tvMinTempWe, tvTempWe,
          tvTimeUpdateWe, tvWindSpeedWe, viewAlll);
    }
    // Turns the failing ID into its full resource name. For example, if img_location is absent but
    // img_bg_we and img_humidity are found, the block breaks at the third lookup and the name ends
    // in id/img_location.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is always reported as a NullPointerException carrying that resource name,
    // never as a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
