/*
 * Binds the views of the activity_map layout, whose top element must be a LinearLayout, into typed
 * final fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * five required descendants by ID in a fixed order and constructs the object only when all are
 * present. The first missing ID stops binding with a NullPointerException carrying that ID's
 * resource name.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final FrameLayout fragmentMap;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutBanner;

  /**
   * Typed as TextView, so the view with ID tv_direction must be a TextView or a subclass.
   */
  @NonNull
  public final TextView tvDirection;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView banner,
      @NonNull FrameLayout fragmentMap, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutBanner, @NonNull TextView tvDirection) {
    this.rootView = rootView;
    this.banner = banner;
    this.fragmentMap = fragmentMap;
    this.imgBack = imgBack;
    this.layoutBanner = layoutBanner;
    this.tvDirection = tvDirection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next
    // step, so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried. The first failed check breaks with it still set, so the
    // message below names exactly that view.
    int id;
    missingId: {
      id = R.id.banner;
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fragment_map;
      FrameLayout fragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMap == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind was handed a root of another type.
      return new ActivityMapBinding((LinearLayout) rootView, banner, fragmentMap, imgBack,
          layoutBanner, tvDirection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
