/*
 * Wraps the layout_view_number_temp_unit_c tree, a LinearLayout root holding nine text views, in
 * an object with one final field for each. Both inflate methods build the tree from the resource
 * and pass its root to bind. bind finds each text view by ID in a fixed order and builds the
 * object only if all nine exist; otherwise it throws, naming the first absent ID.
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

public final class LayoutViewNumberTempUnitCBinding implements ViewBinding {
  /**
   * The layout's own root; getRoot returns it so callers can place the whole row inside a
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txt00;

  @NonNull
  public final TextView txt10;

  @NonNull
  public final TextView txt20;

  @NonNull
  public final TextView txt30;

  @NonNull
  public final TextView txt40;

  @NonNull
  public final TextView txt50;

  @NonNull
  public final TextView txtAm10;

  @NonNull
  public final TextView txtAm20;

  @NonNull
  public final TextView txtAm30;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private LayoutViewNumberTempUnitCBinding(@NonNull LinearLayout rootView, @NonNull TextView txt00,
      @NonNull TextView txt10, @NonNull TextView txt20, @NonNull TextView txt30,
      @NonNull TextView txt40, @NonNull TextView txt50, @NonNull TextView txtAm10,
      @NonNull TextView txtAm20, @NonNull TextView txtAm30) {
    this.rootView = rootView;
    this.txt00 = txt00;
    this.txt10 = txt10;
    this.txt20 = txt20;
    this.txt30 = txt30;
    this.txt40 = txt40;
    this.txt50 = txt50;
    this.txtAm10 = txtAm10;
    this.txtAm20 = txtAm20;
    this.txtAm30 = txtAm30;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewNumberTempUnitCBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewNumberTempUnitCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params for the root; it does not add
    // the root yet.
    View root = inflater.inflate(R.layout.layout_view_number_temp_unit_c, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewNumberTempUnitCBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, when a lookup fails, it still holds that lookup's ID
    // for the message below.
    int id;
    // Every failed lookup breaks to just after this block; only a run in which all nine views are
    // found reaches the return.
    missingId: {
      id = R.id.txt00;
      // Searches beneath rootView for the view with this ID; a null result ends the block.
      TextView txt00 = ViewBindings.findChildViewById(rootView, id);
      if (txt00 == null) {
        break missingId;
      }

      id = R.id.txt10;
      TextView txt10 = ViewBindings.findChildViewById(rootView, id);
      if (txt10 == null) {
        break missingId;
      }

      id = R.id.txt20;
      TextView txt20 = ViewBindings.findChildViewById(rootView, id);
      if (txt20 == null) {
        break missingId;
      }

      id = R.id.txt30;
      TextView txt30 = ViewBindings.findChildViewById(rootView, id);
      if (txt30 == null) {
        break missingId;
      }

      id = R.id.txt40;
      TextView txt40 = ViewBindings.findChildViewById(rootView, id);
      if (txt40 == null) {
        break missingId;
      }

      id = R.id.txt50;
      TextView txt50 = ViewBindings.findChildViewById(rootView, id);
      if (txt50 == null) {
        break missingId;
      }

      id = R.id.txtAm10;
      TextView txtAm10 = ViewBindings.findChildViewById(rootView, id);
      if (txtAm10 == null) {
        break missingId;
      }

      id = R.id.txtAm20;
      TextView txtAm20 = ViewBindings.findChildViewById(rootView, id);
      if (txtAm20 == null) {
        break missingId;
      }

      id = R.id.txtAm30;
      TextView txtAm30 = ViewBindings.findChildViewById(rootView, id);
      if (txtAm30 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a LinearLayout.
      return new LayoutViewNumberTempUnitCBinding((LinearLayout) rootView, txt00, txt10, txt20,
          txt30, txt40, txt50, txtAm10, txtAm20, txtAm30);
    }
    // Because lookups run in order, only the first absent ID is reported. For example, if both
    // txt00 and txtAm30 were absent, the message would name txt00 alone.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException carrying the resource name rather than
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
