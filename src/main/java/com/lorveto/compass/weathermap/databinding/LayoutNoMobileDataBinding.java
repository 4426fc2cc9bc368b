/*
 * Binds layout_no_mobile_data, whose ConstraintLayout root holds an image and three text views,
 * one of them named txtRetry. inflate loads the layout and hands its root to bind. bind casts the
 * root first and then looks up the four children in order, building the holder only if all are
 * present. ctlRoot is the root itself, so ctlRoot and getRoot return the same object.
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

public final class LayoutNoMobileDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView txtRetry;

  @NonNull
  public final TextView txtTitle01;

  @NonNull
  public final TextView txtTitle02;

  private LayoutNoMobileDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull ImageView imageView3,
      @NonNull TextView txtRetry, @NonNull TextView txtTitle01, @NonNull TextView txtTitle02) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.imageView3 = imageView3;
    this.txtRetry = txtRetry;
    this.txtTitle01 = txtTitle01;
    this.txtTitle02 = txtTitle02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoMobileDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoMobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.layout_no_mobile_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoMobileDataBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Unlike the child lookups, this root cast runs before any search, so a root of another type
      // fails with ClassCastException even when children are also missing.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      // id is first assigned here, before any possible break, so the throw after the block always
      // has a value to report.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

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

      return new LayoutNoMobileDataBinding((ConstraintLayout) rootView, ctlRoot, imageView3,
          txtRetry, txtTitle01, txtTitle02);
    }
    // Only the first missing ID is reported, because each break skips the remaining lookups;
    // getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
