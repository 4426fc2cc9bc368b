/*
 * Wraps the layout_view_number_temp_unit_f tree, a LinearLayout root holding eight text views, in
 * an object with one final field for each. Both inflate methods build the tree from the resource
 * and pass its root to bind. bind finds each view by ID and returns a binding only when all eight
 * are present; otherwise it throws, naming the first absent ID.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutViewNumberTempUnitFBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and shared by no other field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txt00;

  @NonNull
  public final TextView txt100;

  @NonNull
  public final TextView txt120;

  @NonNull
  public final TextView txt20;

  @NonNull
  public final TextView txt40;

  @NonNull
  public final TextView txt60;

  @NonNull
  public final TextView txt80;

  @NonNull
  public final TextView txtAm20;

  /**
   * Private, so every instance comes from bind with views it has already found.
   */
  private LayoutViewNumberTempUnitFBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txt00, @NonNull TextView txt100, @NonNull TextView txt120,
      @NonNull TextView txt20, @NonNull TextView txt40, @NonNull TextView txt60,
      @NonNull TextView txt80, @NonNull TextView txtAm20) {
    this.rootView = rootView;
    this.txt00 = txt00;
    this.txt100 = txt100;
    this.txt120 = txt120;
    this.txt20 = txt20;
    this.txt40 = txt40;
    this.txt60 = txt60;
    this.txt80 = txt80;
    this.txtAm20 = txtAm20;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewNumberTempUnitFBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewNumberTempUnitFBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false: parent, if given, only shapes the root's layout params, and attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.layout_view_number_temp_unit_f, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is requested without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewNumberTempUnitFBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Leaving the block by break skips the return and reaches the exception below.
    missingId: {
      id = R.id.txt00;
      // Lookups run in the order txt00, txt100, txt120, txt20, txt40, txt60, txt80, txtAm20, not
      // in numeric order. For example, if both txt20 and txt100 were absent, txt100 would be the
      // one reported.
      TextView txt00 = ViewBindings.findChildViewById(rootView, id);
      if (txt00 == null) {
        break missingId;
      }

      id = R.id.txt100;
      TextView txt100 = ViewBindings.findChildViewById(rootView, id);
      if (txt100 == null) {
        break missingId;
      }

      id = R.id.txt120;
      TextView txt120 = ViewBindings.findChildViewById(rootView, id);
      if (txt120 == null) {
        break missingId;
      }

      id = R.id.txt20;
      TextView txt20 = ViewBindings.findChildViewById(rootView, id);
      if (txt20 == null) {
        break missingId;
      }

      id = R.id.txt40;
      TextView txt40 = ViewBindings.findChildViewById(rootView, id);
      if (txt40 == null) {
        break missingId;
      }

      id = R.id.txt60;
      TextView txt60 = ViewBindings.findChildViewById(rootView, id);
      if (txt60 == null) {
        break missingId;
      }

      id = R.id.txt80;
      TextView txt80 = ViewBindings.findChildViewById(rootView, id);
      if (txt80 == null) {
        break missingId;
      }

      id = R.id.txtAm20;
      TextView txtAm20 = ViewBindings.findChildViewById(rootView, id);
      if (txtAm20 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all eight lookups succeed.
      return new LayoutViewNumberTempUnitFBinding((LinearLayout) rootView, txt00, txt100, txt120,
          txt20, txt40, txt60, txt80, txtAm20);
    }
    // Converts the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
