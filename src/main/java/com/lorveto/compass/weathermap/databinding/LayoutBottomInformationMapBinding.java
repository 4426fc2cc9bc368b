/*
 * Wraps the views of the layout_bottom_information_map layout in a typed holder whose root is a
 * LinearLayout. Both inflate overloads end in bind, so every path shares the same lookups and the
 * same failure. bind looks up a back-button image and three text views by ID, and stores them in
 * final fields only when all four are found. After construction, callers read the public fields or
 * getRoot, and no reference changes.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutBottomInformationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackToMap;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvNameAddress;

  private LayoutBottomInformationMapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBackToMap, @NonNull TextView tvLatitude,
      @NonNull TextView tvLongitude, @NonNull TextView tvNameAddress) {
    this.rootView = rootView;
    this.btnBackToMap = btnBackToMap;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvNameAddress = tvNameAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomInformationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomInformationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is what
    // bind needs; parent still supplies layout parameters, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.layout_bottom_information_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomInformationMapBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so id still holds the ID
    // that was not found when the throw after the block runs.
    missingId: {
      id = R.id.btn_back_to_map;
      ImageView btnBackToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMap == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all four lookups succeed.
      return new LayoutBottomInformationMapBinding((LinearLayout) rootView, btnBackToMap,
          tvLatitude, tvLongitude, tvNameAddress);
    }
    // getResourceName turns the integer ID into its package:type/name form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
