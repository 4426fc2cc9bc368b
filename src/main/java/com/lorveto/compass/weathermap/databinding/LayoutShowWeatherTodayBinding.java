/*
 * Wraps the layout_show_weather_today view tree in an object whose final fields point at its
 * ConstraintLayout root and at twelve views beneath it, so callers reach each view without doing
 * their own lookups. Both inflate methods build the tree from the layout resource and pass its
 * root to bind. bind can also be called directly on a tree that already exists. It looks up each
 * child by ID in a fixed order and builds the object only when every one is found; otherwise it
 * throws, naming the first ID it could not find.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorveto.compass.weathermap.R;

public final class LayoutShowWeatherTodayBinding implements ViewBinding {
  /**
   * The same object as ctlRoot: bind passes the one cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final SimpleDraweeView imgBackground;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtDeception;

  @NonNull
  public final TextView txtHumidity;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtTemp01;

  @NonNull
  public final TextView txtTemp02;

  @NonNull
  public final TextView txtTempSuo;

  @NonNull
  public final TextView txtUV;

  @NonNull
  public final TextView txtWind;

  /**
   * Private, so instances come only from bind, which passes only views it has actually found.
   */
  private LayoutShowWeatherTodayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull SimpleDraweeView imgBackground,
      @NonNull ImageView imgIcon, @NonNull View line, @NonNull TextView txtDay,
      @NonNull TextView txtDeception, @NonNull TextView txtHumidity, @NonNull TextView txtLocation,
      @NonNull TextView txtTemp01, @NonNull TextView txtTemp02, @NonNull TextView txtTempSuo,
      @NonNull TextView txtUV, @NonNull TextView txtWind) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.imgBackground = imgBackground;
    this.imgIcon = imgIcon;
    this.line = line;
    this.txtDay = txtDay;
    this.txtDeception = txtDeception;
    this.txtHumidity = txtHumidity;
    this.txtLocation = txtLocation;
    this.txtTemp01 = txtTemp01;
    this.txtTemp02 = txtTemp02;
    this.txtTempSuo = txtTempSuo;
    this.txtUV = txtUV;
    this.txtWind = txtWind;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the top of the tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowWeatherTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowWeatherTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies the root's
    // layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_show_weather_today, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException, so
      // a parent is needed whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowWeatherTodayBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the ID of the
    // view that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the
    // exception; reaching the return means every lookup succeeded.
    missingId: {
      // The root itself serves as ctlRoot; the cast throws ClassCastException if bind is given a
      // view that is not a ConstraintLayout.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.imgBackground;
      // Searches beneath rootView for the view with this ID; null means the tree has no such view,
      // and the block ends at once.
      SimpleDraweeView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.txtHumidity;
      TextView txtHumidity = ViewBindings.findChildViewById(rootView, id);
      if (txtHumidity == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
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

      id = R.id.txtTempSuo;
      TextView txtTempSuo = ViewBindings.findChildViewById(rootView, id);
      if (txtTempSuo == null) {
        break missingId;
      }

      id = R.id.txtUV;
      TextView txtUV = ViewBindings.findChildViewById(rootView, id);
      if (txtUV == null) {
        break missingId;
      }

      id = R.id.txtWind;
      TextView txtWind = ViewBindings.findChildViewById(rootView, id);
      if (txtWind == null) {
        break missingId;
      }

      // This cast repeats the one made for ctlRoot, so it cannot fail here.
      return new LayoutShowWeatherTodayBinding((ConstraintLayout) rootView, ctlRoot,
          imgBackground, imgIcon, line, txtDay, txtDeception, txtHumidity, txtLocation, txtTemp01,
          txtTemp02, txtTempSuo, txtUV, txtWind);
    }
    // Turns the numeric ID into its full resource name of the form package:id/entry. For example,
    // if imgBackground is found but imgIcon is not, the block breaks at the second lookup and the
    // name ends in id/imgIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID in lookup order is reported, so a layout that drops or renames any
    // of these IDs fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
