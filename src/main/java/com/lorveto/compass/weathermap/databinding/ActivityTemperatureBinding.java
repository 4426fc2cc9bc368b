/*
 * Wraps the temperature screen layout: an ad banner view and its container, back and switch
 * images, three background images, three temperature images, three views typed only as View,
 * status and reading texts, C and F unit labels, a thermometer ConstraintLayout and two nested
 * bindings. bind checks twenty-three children in declaration order. For viewTempLeft and
 * viewTempRight it also runs the nested binding's bind on the found view, so those included
 * layouts are checked in the same pass. Any absent view ends the pass with a NullPointerException
 * naming its id, and getRoot returns the top LinearLayout.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;

public final class ActivityTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as MaxAdView; if the view under R.id.banner is a different class, the assignment in bind
   * throws ClassCastException instead of returning null.
   */
  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBgCenter;

  @NonNull
  public final ImageView imgBgLeft;

  @NonNull
  public final ImageView imgBgRight;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final ImageView imgViewTempCenter;

  @NonNull
  public final ImageView imgViewTempLeft;

  @NonNull
  public final ImageView imgViewTempRight;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * tempCenter, tempLeft and tempRight are held as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View tempCenter;

  @NonNull
  public final View tempLeft;

  @NonNull
  public final View tempRight;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTempCenter;

  @NonNull
  public final TextView txtUnitC;

  @NonNull
  public final TextView txtUnitF;

  /**
   * Holds a binding object rather than a view. It wraps the view found under R.id.viewTempLeft,
   * and the included layout's children are reached through it. This is the F-typed binding, as
   * bind assigns it.
   */
  @NonNull
  public final LayoutViewNumberTempUnitFBinding viewTempLeft;

  /**
   * Holds the C-typed binding wrapped around the view found under R.id.viewTempRight.
   */
  @NonNull
  public final LayoutViewNumberTempUnitCBinding viewTempRight;

  @NonNull
  public final ConstraintLayout viewThermometerCenter;

  /**
   * Private; bind is the only caller, and it passes the nested bindings in place of the raw
   * included views.
   */
  private ActivityTemperatureBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView banner,
      @NonNull ImageView imgBack, @NonNull ImageView imgBgCenter, @NonNull ImageView imgBgLeft,
      @NonNull ImageView imgBgRight, @NonNull ImageView imgSwitch,
      @NonNull ImageView imgViewTempCenter, @NonNull ImageView imgViewTempLeft,
      @NonNull ImageView imgViewTempRight, @NonNull LinearLayout layoutBanner,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull RelativeLayout relativeLayout, @NonNull View tempCenter, @NonNull View tempLeft,
      @NonNull View tempRight, @NonNull TextView txtStatus, @NonNull TextView txtTempCenter,
      @NonNull TextView txtUnitC, @NonNull TextView txtUnitF,
      @NonNull LayoutViewNumberTempUnitFBinding viewTempLeft,
      @NonNull LayoutViewNumberTempUnitCBinding viewTempRight,
      @NonNull ConstraintLayout viewThermometerCenter) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgBack = imgBack;
    this.imgBgCenter = imgBgCenter;
    this.imgBgLeft = imgBgLeft;
    this.imgBgRight = imgBgRight;
    this.imgSwitch = imgSwitch;
    this.imgViewTempCenter = imgViewTempCenter;
    this.imgViewTempLeft = imgViewTempLeft;
    this.imgViewTempRight = imgViewTempRight;
    this.layoutBanner = layoutBanner;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout = relativeLayout;
    this.tempCenter = tempCenter;
    this.tempLeft = tempLeft;
    this.tempRight = tempRight;
    this.txtStatus = txtStatus;
    this.txtTempCenter = txtTempCenter;
    this.txtUnitC = txtUnitC;
    this.txtUnitF = txtUnitF;
    this.viewTempLeft = viewTempLeft;
    this.viewTempRight = viewTempRight;
    this.viewThermometerCenter = viewThermometerCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no parent layout params.
   */
  @NonNull
  public static ActivityTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attachToParent true adds the root with
   * addView and so needs a non-null parent.
   */
  @NonNull
  public static ActivityTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is written before each lookup, so the break carries the failing id out; for example, if
   * imgSwitch is missing, five lookups succeed, id equals R.id.imgSwitch at the break, and the
   * message names it.
   */
  @NonNull
  public static ActivityTemperatureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBgCenter;
      ImageView imgBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgBgCenter == null) {
        break missingId;
      }

      id = R.id.imgBgLeft;
      ImageView imgBgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgBgLeft == null) {
        break missingId;
      }

      id = R.id.imgBgRight;
      ImageView imgBgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgBgRight == null) {
        break missingId;
      }

      id = R.id.imgSwitch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.imgViewTempCenter;
      ImageView imgViewTempCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgViewTempCenter == null) {
        break missingId;
      }

      id = R.id.imgViewTempLeft;
      ImageView imgViewTempLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgViewTempLeft == null) {
        break missingId;
      }

      id = R.id.imgViewTempRight;
      ImageView imgViewTempRight = ViewBindings.findChildViewById(rootView, id);
      if (imgViewTempRight == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tempCenter;
      View tempCenter = ViewBindings.findChildViewById(rootView, id);
      if (tempCenter == null) {
        break missingId;
      }

      id = R.id.tempLeft;
      View tempLeft = ViewBindings.findChildViewById(rootView, id);
      if (tempLeft == null) {
        break missingId;
      }

      id = R.id.tempRight;
      View tempRight = ViewBindings.findChildViewById(rootView, id);
      if (tempRight == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTempCenter;
      TextView txtTempCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtTempCenter == null) {
        break missingId;
      }

      id = R.id.txtUnitC;
      TextView txtUnitC = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitC == null) {
        break missingId;
      }

      id = R.id.txtUnitF;
      TextView txtUnitF = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitF == null) {
        break missingId;
      }

      id = R.id.viewTempLeft;
      // The found view is used only to be wrapped in its nested binding just below.
      View viewTempLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewTempLeft == null) {
        break missingId;
      }
      // Runs before viewTempRight is looked up, so any exception from this nested bind propagates
      // from here and the remaining outer checks never run.
      LayoutViewNumberTempUnitFBinding viewBinding_viewTempLeft = LayoutViewNumberTempUnitFBinding.bind(viewTempLeft);

      id = R.id.viewTempRight;
      View viewTempRight = ViewBindings.findChildViewById(rootView, id);
      if (viewTempRight == null) {
        break missingId;
      }
      // Likewise, any failure inside this nested bind happens before viewThermometerCenter is
      // checked.
      LayoutViewNumberTempUnitCBinding viewBinding_viewTempRight = LayoutViewNumberTempUnitCBinding.bind(viewTempRight);

      id = R.id.viewThermometerCenter;
      ConstraintLayout viewThermometerCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewThermometerCenter == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even after
      // all twenty-three lookups have passed.
      return new ActivityTemperatureBinding((LinearLayout) rootView, banner, imgBack, imgBgCenter,
          imgBgLeft, imgBgRight, imgSwitch, imgViewTempCenter, imgViewTempLeft, imgViewTempRight,
          layoutBanner, linearLayout, linearLayout2, relativeLayout, tempCenter, tempLeft,
          tempRight, txtStatus, txtTempCenter, txtUnitC, txtUnitF, viewBinding_viewTempLeft,
          viewBinding_viewTempRight, viewThermometerCenter);
    }
    // Reached only through a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
