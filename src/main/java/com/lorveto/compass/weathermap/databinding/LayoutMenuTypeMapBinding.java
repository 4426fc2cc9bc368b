/*
 * Binds layout_menu_type_map, whose LinearLayout root holds three LinearLayout buttons and three
 * RelativeLayout containers named for default, satellite and terrain map types. inflate loads the
 * layout and passes its root to bind. bind fetches the six children by ID, buttons first and
 * containers after, and builds the holder only when all six exist. The first absent ID stops the
 * search and is reported in a NullPointerException.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutMenuTypeMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnTypeDefault;

  @NonNull
  public final LinearLayout btnTypeSatellite;

  @NonNull
  public final LinearLayout btnTypeTerrain;

  @NonNull
  public final RelativeLayout layoutDefault;

  @NonNull
  public final RelativeLayout layoutSatellite;

  @NonNull
  public final RelativeLayout layoutTerrain;

  private LayoutMenuTypeMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnTypeDefault, @NonNull LinearLayout btnTypeSatellite,
      @NonNull LinearLayout btnTypeTerrain, @NonNull RelativeLayout layoutDefault,
      @NonNull RelativeLayout layoutSatellite, @NonNull RelativeLayout layoutTerrain) {
    this.rootView = rootView;
    this.btnTypeDefault = btnTypeDefault;
    this.btnTypeSatellite = btnTypeSatellite;
    this.btnTypeTerrain = btnTypeTerrain;
    this.layoutDefault = layoutDefault;
    this.layoutSatellite = layoutSatellite;
    this.layoutTerrain = layoutTerrain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuTypeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuTypeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent; parent only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.layout_menu_type_map, parent, false);
    if (attachToParent) {
      // The root joins parent before bind runs, so the returned holder's views are already
      // attached when requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuTypeMapBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // For example, if btn_type_satellite is absent, id holds R.id.btn_type_satellite when the
    // break runs, the four later lookups never happen, and the throw names btn_type_satellite.
    missingId: {
      id = R.id.btn_type_default;
      LinearLayout btnTypeDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeDefault == null) {
        break missingId;
      }

      id = R.id.btn_type_satellite;
      LinearLayout btnTypeSatellite = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeSatellite == null) {
        break missingId;
      }

      id = R.id.btn_type_terrain;
      LinearLayout btnTypeTerrain = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeTerrain == null) {
        break missingId;
      }

      id = R.id.layout_default;
      // The generic result is cast to RelativeLayout at this assignment, so a view with this ID of
      // another class throws ClassCastException rather than the missing-view error.
      RelativeLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.layout_satellite;
      RelativeLayout layoutSatellite = ViewBindings.findChildViewById(rootView, id);
      if (layoutSatellite == null) {
        break missingId;
      }

      id = R.id.layout_terrain;
      RelativeLayout layoutTerrain = ViewBindings.findChildViewById(rootView, id);
      if (layoutTerrain == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; a root of another
      // type then throws ClassCastException.
      return new LayoutMenuTypeMapBinding((LinearLayout) rootView, btnTypeDefault, btnTypeSatellite,
          btnTypeTerrain, layoutDefault, layoutSatellite, layoutTerrain);
    }
    // getResourceName converts the failed integer ID into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
