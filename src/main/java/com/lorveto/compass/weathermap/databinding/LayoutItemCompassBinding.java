/*
 * Binds layout_item_compass, a LinearLayout root holding one ImageView with ID compass. inflate
 * loads the layout, and bind checks that the image exists before building the holder.
 * layoutItemCompass is the root itself, so it and getRoot return the same object.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutItemCompassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final LinearLayout layoutItemCompass;

  private LayoutItemCompassBinding(@NonNull LinearLayout rootView, @NonNull ImageView compass,
      @NonNull LinearLayout layoutItemCompass) {
    this.rootView = rootView;
    this.compass = compass;
    this.layoutItemCompass = layoutItemCompass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.layout_item_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCompassBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.compass;
      ImageView compass = ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException here.
      LinearLayout layoutItemCompass = (LinearLayout) rootView;

      return new LayoutItemCompassBinding((LinearLayout) rootView, compass, layoutItemCompass);
    }
    // Reached only when the compass image is absent, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
