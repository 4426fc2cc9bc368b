/*
 * Gives one weather list row typed access to its views from R.layout.item_weather: an icon image
 * and five text views under a ConstraintLayout root. inflate creates the row and calls bind. bind
 * finds the six children by id in order and returns a holder with final fields. If one is missing,
 * bind stops there and throws NullPointerException with that id's resource name, so a half-filled
 * binding can never exist.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class ItemWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtDeception;

  @NonNull
  public final TextView txtSuoc;

  @NonNull
  public final TextView txtTemp01;

  @NonNull
  public final TextView txtTemp02;

  private ItemWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView txtDay, @NonNull TextView txtDeception, @NonNull TextView txtSuoc,
      @NonNull TextView txtTemp01, @NonNull TextView txtTemp02) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.txtDay = txtDay;
    this.txtDeception = txtDeception;
    this.txtSuoc = txtSuoc;
    this.txtTemp01 = txtTemp01;
    this.txtTemp02 = txtTemp02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row take layout parameters from it without being attached. Attaching
    // is left to addView below, which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return, with id naming that view. Because lookups are
    // sequential, a row missing both txtSuoc and txtTemp02 reports only txtSuoc.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtDeception;
      TextView txtDeception = ViewBindings.findChildViewById(rootView, id);
      if (txtDeception == null) {
        break missingId;
      }

      id = R.id.txtSuoc;
      TextView txtSuoc = ViewBindings.findChildViewById(rootView, id);
      if (txtSuoc == null) {
        break missingId;
      }

      id = R.id.txtTemp01;
      TextView txtTemp01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTemp01 == null) {
        break missingId;
      }

      id = R.id.txtTemp02;
      TextView txtTemp02 = ViewBindings.findChildViewById(rootView, id);
      if (txtTemp02 == null) {
        break missingId;
      }

      // Reached only when all six views are found. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemWeatherBinding((ConstraintLayout) rootView, imageIcon, txtDay, txtDeception,
          txtSuoc, txtTemp01, txtTemp02);
    }
    // The numeric id becomes a package:id/name string so the thrown message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
