/*
 * Binds the views of the activity_intro layout into typed final fields. The inflate overloads
 * inflate the layout and hand its root to bind. bind fills ctlRoot from the root itself and then
 * looks up eight required children by ID in a fixed order. The object is built only once every
 * lookup succeeds. The first missing ID ends binding with a NullPointerException naming its
 * resource, and no later lookups run.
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
import androidx.viewpager.widget.ViewPager;

import com.lorveto.compass.weathermap.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind does not search for it separately.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView imgHand;

  @NonNull
  public final ImageView imgTutorial;

  /**
   * Declared as a TextView, so the view carrying this ID in the layout must be a TextView or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView layoutRoot;

  @NonNull
  public final TabLayout tabIntro;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final TextView txtTutorial;

  @NonNull
  public final TextView txtTutorial01;

  @NonNull
  public final ViewPager vpgIntro;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull ImageView imgHand, @NonNull ImageView imgTutorial,
      @NonNull TextView layoutRoot, @NonNull TabLayout tabIntro, @NonNull TextView txtSkip,
      @NonNull TextView txtTutorial, @NonNull TextView txtTutorial01, @NonNull ViewPager vpgIntro) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.imgHand = imgHand;
    this.imgTutorial = imgTutorial;
    this.layoutRoot = layoutRoot;
    this.tabIntro = tabIntro;
    this.txtSkip = txtSkip;
    this.txtTutorial = txtTutorial;
    this.txtTutorial01 = txtTutorial01;
    this.vpgIntro = vpgIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone root. There is no parent, so the root's layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so bind gets the
    // layout's root and not the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly because ViewBindings.findChildViewById only searches below the
      // view it is given, never the view itself. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.imgHand;
      ImageView imgHand = ViewBindings.findChildViewById(rootView, id);
      if (imgHand == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      TextView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tabIntro;
      TabLayout tabIntro = ViewBindings.findChildViewById(rootView, id);
      if (tabIntro == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.txtTutorial;
      TextView txtTutorial = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorial == null) {
        break missingId;
      }

      id = R.id.txtTutorial01;
      TextView txtTutorial01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorial01 == null) {
        break missingId;
      }

      id = R.id.vpgIntro;
      ViewPager vpgIntro = ViewBindings.findChildViewById(rootView, id);
      if (vpgIntro == null) {
        break missingId;
      }

      return new ActivityIntroBinding((ConstraintLayout) rootView, ctlRoot, imgHand, imgTutorial,
          layoutRoot, tabIntro, txtSkip, txtTutorial, txtTutorial01, vpgIntro);
    }
    // Turns the int ID into its resource name for the message. For example, if imgHand is absent,
    // id still holds R.id.imgHand and the message ends with its id/imgHand entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
