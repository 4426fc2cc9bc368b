/*
 * Wraps the layout_weather_home tree, a ConstraintLayout root holding a background view, a
 * RecyclerView and two text views, in an object with a final field for each. Both inflate methods
 * build the tree from the resource and hand its root to bind. bind finds the children by ID, casts
 * the root, and throws, naming the first absent ID, if any child is not found.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutWeatherHomeBinding implements ViewBinding {
  /**
   * The same object as ctlRoot, since bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgWeather;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final RecyclerView rcyWeather;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txt7Day;

  private LayoutWeatherHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgWeather,
      @NonNull ConstraintLayout ctlRoot, @NonNull RecyclerView rcyWeather,
      @NonNull TextView textView4, @NonNull TextView txt7Day) {
    this.rootView = rootView;
    this.bgWeather = bgWeather;
    this.ctlRoot = ctlRoot;
    this.rcyWeather = rcyWeather;
    this.textView4 = textView4;
    this.txt7Day = txt7Day;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_weather_home, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bg_weather is looked up before the root is cast, so if it is absent the missing-view
      // exception is thrown even when the root has the wrong type.
      id = R.id.bg_weather;
      View bgWeather = ViewBindings.findChildViewById(rootView, id);
      if (bgWeather == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view that is not a ConstraintLayout.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.rcyWeather;
      RecyclerView rcyWeather = ViewBindings.findChildViewById(rootView, id);
      if (rcyWeather == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt7Day;
      TextView txt7Day = ViewBindings.findChildViewById(rootView, id);
      if (txt7Day == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast here repeats the earlier one.
      return new LayoutWeatherHomeBinding((ConstraintLayout) rootView, bgWeather, ctlRoot,
          rcyWeather, textView4, txt7Day);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
