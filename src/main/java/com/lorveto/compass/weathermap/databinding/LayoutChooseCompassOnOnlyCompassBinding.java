/*
 * Binds the layout_choose_compass_on_only_compass layout, which has a LinearLayoutCompat root
 * holding a cancel image and a RecyclerView. inflate loads the layout and hands its root to bind,
 * which finds both children by ID before building the holder. layoutRoot is the root view itself,
 * so the layoutRoot field and getRoot return the same object. A missing child ID ends bind with a
 * NullPointerException that names that ID.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class LayoutChooseCompassOnOnlyCompassBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayoutCompat layoutRoot;

  @NonNull
  public final RecyclerView rcyCompass;

  private LayoutChooseCompassOnOnlyCompassBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgCancel, @NonNull LinearLayoutCompat layoutRoot,
      @NonNull RecyclerView rcyCompass) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.layoutRoot = layoutRoot;
    this.rcyCompass = rcyCompass;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseCompassOnOnlyCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseCompassOnOnlyCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, not parent; the root is added to
    // parent only when asked.
    View root = inflater.inflate(R.layout.layout_choose_compass_on_only_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseCompassOnOnlyCompassBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      // layoutRoot is not searched for; it is the root cast to LinearLayoutCompat, which throws
      // ClassCastException for a root of another type before rcyCompass is looked up.
      LinearLayoutCompat layoutRoot = (LinearLayoutCompat) rootView;

      id = R.id.rcyCompass;
      // findChildViewById is generic, so its result is cast to RecyclerView at this assignment; a
      // view with this ID but another class throws ClassCastException instead of breaking out.
      RecyclerView rcyCompass = ViewBindings.findChildViewById(rootView, id);
      if (rcyCompass == null) {
        break missingId;
      }

      return new LayoutChooseCompassOnOnlyCompassBinding((LinearLayoutCompat) rootView, imgCancel,
          layoutRoot, rcyCompass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
