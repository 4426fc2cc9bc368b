/*
 * Binds layout_no_mobile_data_of_main, a LinearLayout root holding three text views, one of them
 * named txtRetry. inflate loads the layout and passes its root to bind. bind casts the root first
 * and then looks up the three children in order, building the holder only when every lookup finds
 * its view. ctlRoot is the root itself, so ctlRoot and getRoot refer to one object.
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

public final class LayoutNoMobileDataOfMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ctlRoot;

  @NonNull
  public final TextView txtRetry;

  @NonNull
  public final TextView txtTitle01;

  @NonNull
  public final TextView txtTitle02;

  private LayoutNoMobileDataOfMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ctlRoot, @NonNull TextView txtRetry, @NonNull TextView txtTitle01,
      @NonNull TextView txtTitle02) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.txtRetry = txtRetry;
    this.txtTitle01 = txtTitle01;
    this.txtTitle02 = txtTitle02;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoMobileDataOfMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoMobileDataOfMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind needs instead of parent.
    View root = inflater.inflate(R.layout.layout_no_mobile_data_of_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoMobileDataOfMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout ctlRoot = (LinearLayout) rootView;

      // id is set before each lookup, so when a break runs it holds the ID that failed; for
      // example, a missing txtTitle01 leaves id at R.id.txtTitle01, and txtTitle02 is never looked
      // up.
      id = R.id.txtRetry;
      TextView txtRetry = ViewBindings.findChildViewById(rootView, id);
      if (txtRetry == null) {
        break missingId;
      }

      id = R.id.txtTitle01;
      TextView txtTitle01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle01 == null) {
        break missingId;
      }

      id = R.id.txtTitle02;
      TextView txtTitle02 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle02 == null) {
        break missingId;
      }

      return new LayoutNoMobileDataOfMainBinding((LinearLayout) rootView, ctlRoot, txtRetry,
          txtTitle01, txtTitle02);
    }
    // getResourceName turns the failed ID into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
