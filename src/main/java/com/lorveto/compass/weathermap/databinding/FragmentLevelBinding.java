/*
 * Gives the level screen typed handles on the views of R.layout.fragment_level: a back image, a
 * dot and indicator image, and x and y text views. The FrameLayout root is exposed both by getRoot
 * and by indicatorBoundingBox. inflate builds the tree and delegates to bind. bind resolves the
 * children in order and returns a final holder, or throws NullPointerException naming the first id
 * not found.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;
import com.lorveto.compass.weathermap.ui.centerpoint.views.VerticalTextView;

public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backLevel;

  /**
   * This is the root FrameLayout itself, assigned in bind without a lookup. It and getRoot() are
   * always the same view.
   */
  @NonNull
  public final FrameLayout indicatorBoundingBox;

  @NonNull
  public final ImageView levelDot;

  @NonNull
  public final ImageView levelIndicator;

  @NonNull
  public final TextView levelX;

  /**
   * The field has the app's VerticalTextView type, so the view under R.id.level_y must be of that
   * class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalTextView levelY;

  private FragmentLevelBinding(@NonNull FrameLayout rootView, @NonNull ImageView backLevel,
      @NonNull FrameLayout indicatorBoundingBox, @NonNull ImageView levelDot,
      @NonNull ImageView levelIndicator, @NonNull TextView levelX,
      @NonNull VerticalTextView levelY) {
    this.rootView = rootView;
    this.backLevel = backLevel;
    this.indicatorBoundingBox = indicatorBoundingBox;
    this.levelDot = levelDot;
    this.levelIndicator = levelIndicator;
    this.levelX = levelX;
    this.levelY = levelY;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false, so parent only shapes layout parameters. The addView below
    // attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backLevel;
      ImageView backLevel = ViewBindings.findChildViewById(rootView, id);
      if (backLevel == null) {
        break missingId;
      }

      // This cast has no null check. It runs after backLevel is found, so a missing backLevel is
      // reported before a wrong root type would be.
      FrameLayout indicatorBoundingBox = (FrameLayout) rootView;

      id = R.id.level_dot;
      ImageView levelDot = ViewBindings.findChildViewById(rootView, id);
      if (levelDot == null) {
        break missingId;
      }

      id = R.id.level_indicator;
      ImageView levelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (levelIndicator == null) {
        break missingId;
      }

      id = R.id.level_x;
      TextView levelX = ViewBindings.findChildViewById(rootView, id);
      if (levelX == null) {
        break missingId;
      }

      id = R.id.level_y;
      VerticalTextView levelY = ViewBindings.findChildViewById(rootView, id);
      if (levelY == null) {
        break missingId;
      }

      return new FragmentLevelBinding((FrameLayout) rootView, backLevel, indicatorBoundingBox,
          levelDot, levelIndicator, levelX, levelY);
    }
    // id holds whichever lookup broke out of the block. The resource name gives the message its
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
