/*
 * Wraps the settings screen layout, giving typed access to two RelativeLayouts, a back image, a
 * status text and a radio group with its C and F buttons. Both inflate overloads build
 * R.layout.activity_setting and pass the root to bind. bind checks the seven children in
 * declaration order and builds the binding only when all are found. The first absent id is
 * reported in a NullPointerException, and getRoot returns the top LinearLayout.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addWidget;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout moreApp;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView statusWidget;

  @NonNull
  public final RadioButton unitC;

  @NonNull
  public final RadioButton unitF;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addWidget, @NonNull ImageView back,
      @NonNull RelativeLayout moreApp, @NonNull RadioGroup radioGroup,
      @NonNull TextView statusWidget, @NonNull RadioButton unitC, @NonNull RadioButton unitF) {
    this.rootView = rootView;
    this.addWidget = addWidget;
    this.back = back;
    this.moreApp = moreApp;
    this.radioGroup = radioGroup;
    this.statusWidget = statusWidget;
    this.unitC = unitC;
    this.unitF = unitF;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root stays detached and gets no parent layout params.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params; attaching happens through addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before every lookup, so a break leaves the failing id behind; for example, a layout
   * lacking unitF passes six checks and the message names R.id.unitF.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addWidget;
      RelativeLayout addWidget = ViewBindings.findChildViewById(rootView, id);
      if (addWidget == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.moreApp;
      RelativeLayout moreApp = ViewBindings.findChildViewById(rootView, id);
      if (moreApp == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.statusWidget;
      TextView statusWidget = ViewBindings.findChildViewById(rootView, id);
      if (statusWidget == null) {
        break missingId;
      }

      id = R.id.unitC;
      RadioButton unitC = ViewBindings.findChildViewById(rootView, id);
      if (unitC == null) {
        break missingId;
      }

      id = R.id.unitF;
      RadioButton unitF = ViewBindings.findChildViewById(rootView, id);
      if (unitF == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, addWidget, back, moreApp,
          radioGroup, statusWidget, unitC, unitF);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
