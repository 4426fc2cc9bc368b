/*
 * Binds the views of layout_toolbar_app to final fields for two button containers, two images and
 * three text views. Unlike layouts that have their own root, inflate adds the layout's contents
 * straight into a parent supplied by the caller and then binds that parent, so the parent becomes
 * the root. bind looks up each view by ID in a fixed order and throws, naming the first one it
 * cannot find.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutToolbarAppBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast, because the root is whatever container holds the toolbar
   * views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonLeft;

  @NonNull
  public final LinearLayout buttonRight;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  private LayoutToolbarAppBinding(@NonNull View rootView, @NonNull LinearLayout buttonLeft,
      @NonNull LinearLayout buttonRight, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull TextView tvDegree, @NonNull TextView tvLatitude,
      @NonNull TextView tvLongitude) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.tvDegree = tvDegree;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, or the view passed to bind, rather than a view
    // declared in the toolbar layout itself.
    return rootView;
  }

  @NonNull
  public static LayoutToolbarAppBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, because the views are inflated into parent; a
    // null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so no separate addView step
    // follows.
    inflater.inflate(R.layout.layout_toolbar_app, parent);
    // The lookups in bind search beneath parent, which now holds the toolbar views.
    return bind(parent);
  }

  @NonNull
  public static LayoutToolbarAppBinding bind(@NonNull View rootView) {
    // Holds the ID being sought. For example, if button_left is found but button_right is not, it
    // still holds R.id.button_right when the block breaks.
    int id;
    // Reaching the return inside this block means all seven views were found; any break skips it
    // and lands on the exception.
    missingId: {
      id = R.id.button_left;
      LinearLayout buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      LinearLayout buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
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

      // rootView is passed on without a cast, so any View whose children carry these IDs can be
      // bound.
      return new LayoutToolbarAppBinding(rootView, buttonLeft, buttonRight, imageLeft, imageRight,
          tvDegree, tvLatitude, tvLongitude);
    }
    // Converts the ID into its full resource name, so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
