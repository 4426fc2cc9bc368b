/*
 * Gives typed access to ten child views of layout_fragment_map under its RelativeLayout root. Both
 * inflate overloads load the layout and pass its root to bind. bind looks up each child by ID in a
 * fixed order and builds the holder only when every lookup succeeds; the first absent ID aborts
 * with a NullPointerException naming it. All fields are final and set once in the private
 * constructor from the one root given to bind.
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

public final class LayoutFragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackToMap;

  @NonNull
  public final LinearLayout buttonLocation;

  @NonNull
  public final LinearLayout buttonTypeMap;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutWeather;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvNameAddress;

  @NonNull
  public final TextView tvTemp;

  private LayoutFragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackToMap, @NonNull LinearLayout buttonLocation,
      @NonNull LinearLayout buttonTypeMap, @NonNull ImageView imgLocation,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutWeather,
      @NonNull TextView tvLatitude, @NonNull TextView tvLongitude,
      @NonNull TextView tvNameAddress, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.btnBackToMap = btnBackToMap;
    this.buttonLocation = buttonLocation;
    this.buttonTypeMap = buttonTypeMap;
    this.imgLocation = imgLocation;
    this.layoutBottom = layoutBottom;
    this.layoutWeather = layoutWeather;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvNameAddress = tvNameAddress;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind needs rather than parent, while
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_fragment_map, parent, false);
    if (attachToParent) {
      // The root is attached here, before bind runs, so with attachToParent true the returned
      // holder's views are already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMapBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // For example, if tv_temp is absent, the nine earlier lookups pass, id is set to R.id.tv_temp,
    // the null check breaks out, and the throw below reports tv_temp; a missing view earlier in
    // the order is reported first and stops the search.
    missingId: {
      id = R.id.btn_back_to_map;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this ID but the wrong class throws ClassCastException instead of the missing-view error.
      ImageView btnBackToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMap == null) {
        break missingId;
      }

      id = R.id.button_location;
      LinearLayout buttonLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = R.id.button_type_map;
      LinearLayout buttonTypeMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeMap == null) {
        break missingId;
      }

      id = R.id.img_location;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_weather;
      LinearLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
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

      id = R.id.tv_name_address;
      TextView tvNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAddress == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all ten lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new LayoutFragmentMapBinding((RelativeLayout) rootView, btnBackToMap, buttonLocation,
          buttonTypeMap, imgLocation, layoutBottom, layoutWeather, tvLatitude, tvLongitude,
          tvNameAddress, tvTemp);
    }
    // getResourceName gives the package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
