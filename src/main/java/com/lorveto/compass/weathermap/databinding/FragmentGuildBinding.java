/*
 * Holds typed references to the views of R.layout.fragment_guild: a background image, a nested
 * explanation container, a tutorial row and two text views. The inflate overloads produce the tree
 * and defer to bind. bind resolves each id under the root in a fixed order and either builds the
 * final holder or stops at the first absent view. When it stops, it reports that view by resource
 * name through NullPointerException.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class FragmentGuildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgGuild;

  /**
   * This is a ConstraintLayout nested under the root and found by R.id.layout_explain. It is a
   * separate view from rootView, although both have the same class.
   */
  @NonNull
  public final ConstraintLayout layoutExplain;

  @NonNull
  public final LinearLayout layoutTutorialCharacter;

  @NonNull
  public final TextView txtDeception;

  @NonNull
  public final TextView txtTitle;

  private FragmentGuildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgGuild,
      @NonNull ConstraintLayout layoutExplain, @NonNull LinearLayout layoutTutorialCharacter,
      @NonNull TextView txtDeception, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bgGuild = bgGuild;
    this.layoutExplain = layoutExplain;
    this.layoutTutorialCharacter = layoutTutorialCharacter;
    this.txtDeception = txtDeception;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout parameters here. When attachToParent is true, the explicit addView
    // below attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_guild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuildBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // not found. Lookups after that one never run.
    missingId: {
      id = R.id.bgGuild;
      ImageView bgGuild = ViewBindings.findChildViewById(rootView, id);
      if (bgGuild == null) {
        break missingId;
      }

      id = R.id.layout_explain;
      ConstraintLayout layoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplain == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_character;
      LinearLayout layoutTutorialCharacter = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialCharacter == null) {
        break missingId;
      }

      id = R.id.txtDeception;
      TextView txtDeception = ViewBindings.findChildViewById(rootView, id);
      if (txtDeception == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child is found, and a root of
      // another type throws ClassCastException here.
      return new FragmentGuildBinding((ConstraintLayout) rootView, bgGuild, layoutExplain,
          layoutTutorialCharacter, txtDeception, txtTitle);
    }
    // getResourceName yields the full package:id/name form used in the message. It can itself
    // throw if the id is not in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
