/*
 * Wraps the premium screen layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Both inflate overloads build the tree from R.layout.activity_premium and
 * hand its root to bind. bind finds each of the sixteen required children by id in a fixed order
 * and constructs the object only once all of them are present. A missing child aborts with a
 * NullPointerException naming that id, so a returned binding never holds a null field, and getRoot
 * returns the tree's top LinearLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot; its static type
   * depends on the cast in bind succeeding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a view that bind found under
   * rootView, so each one refers to a view inside that same tree.
   */
  @NonNull
  public final CardView btn12Month;

  @NonNull
  public final CardView btn1Month;

  @NonNull
  public final CardView btn3Month;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final RelativeLayout layoutPack1;

  @NonNull
  public final RelativeLayout layoutPack12;

  @NonNull
  public final RelativeLayout layoutPack3;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvFree3DaysTrial;

  @NonNull
  public final TextView tvPrice12Month;

  @NonNull
  public final TextView tvPrice1Month;

  @NonNull
  public final TextView tvPrice3Month;

  @NonNull
  public final ImageView view12Month;

  @NonNull
  public final ImageView view1Month;

  @NonNull
  public final ImageView view3Month;

  /**
   * Private, so an instance can only come from bind, which has already rejected any null argument.
   */
  private ActivityPremiumBinding(@NonNull LinearLayout rootView, @NonNull CardView btn12Month,
      @NonNull CardView btn1Month, @NonNull CardView btn3Month, @NonNull CardView btnContinue,
      @NonNull ImageView icBack, @NonNull RelativeLayout layoutPack1,
      @NonNull RelativeLayout layoutPack12, @NonNull RelativeLayout layoutPack3,
      @NonNull TextView tvContinue, @NonNull TextView tvFree3DaysTrial,
      @NonNull TextView tvPrice12Month, @NonNull TextView tvPrice1Month,
      @NonNull TextView tvPrice3Month, @NonNull ImageView view12Month,
      @NonNull ImageView view1Month, @NonNull ImageView view3Month) {
    this.rootView = rootView;
    this.btn12Month = btn12Month;
    this.btn1Month = btn1Month;
    this.btn3Month = btn3Month;
    this.btnContinue = btnContinue;
    this.icBack = icBack;
    this.layoutPack1 = layoutPack1;
    this.layoutPack12 = layoutPack12;
    this.layoutPack3 = layoutPack3;
    this.tvContinue = tvContinue;
    this.tvFree3DaysTrial = tvFree3DaysTrial;
    this.tvPrice12Month = tvPrice12Month;
    this.tvPrice1Month = tvPrice1Month;
    this.tvPrice3Month = tvPrice3Month;
    this.view12Month = view12Month;
    this.view1Month = view1Month;
    this.view3Month = view3Month;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and attachToParent false, so the root gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed at false, so parent only supplies layout params, then adds
   * the root by hand when asked. If attachToParent is true and parent is null, parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached, so the lookups see the
    // same tree either way.
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a lookup returns null and the block is
   * left, id still holds the id that failed. For example, if btn_continue is absent, the first
   * three cards are found, id equals R.id.btn_continue at the break, and the message names that
   * resource.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_12_month;
      CardView btn12Month = ViewBindings.findChildViewById(rootView, id);
      if (btn12Month == null) {
        break missingId;
      }

      id = R.id.btn_1_month;
      CardView btn1Month = ViewBindings.findChildViewById(rootView, id);
      if (btn1Month == null) {
        break missingId;
      }

      id = R.id.btn_3_month;
      CardView btn3Month = ViewBindings.findChildViewById(rootView, id);
      if (btn3Month == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.layout_pack1;
      RelativeLayout layoutPack1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPack1 == null) {
        break missingId;
      }

      id = R.id.layout_pack12;
      RelativeLayout layoutPack12 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPack12 == null) {
        break missingId;
      }

      id = R.id.layout_pack3;
      RelativeLayout layoutPack3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPack3 == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_free_3_days_trial;
      TextView tvFree3DaysTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFree3DaysTrial == null) {
        break missingId;
      }

      id = R.id.tv_price_12_month;
      TextView tvPrice12Month = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice12Month == null) {
        break missingId;
      }

      id = R.id.tv_price_1_month;
      TextView tvPrice1Month = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1Month == null) {
        break missingId;
      }

      id = R.id.tv_price_3_month;
      TextView tvPrice3Month = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3Month == null) {
        break missingId;
      }

      id = R.id.view_12_month;
      ImageView view12Month = ViewBindings.findChildViewById(rootView, id);
      if (view12Month == null) {
        break missingId;
      }

      id = R.id.view_1_month;
      ImageView view1Month = ViewBindings.findChildViewById(rootView, id);
      if (view1Month == null) {
        break missingId;
      }

      id = R.id.view_3_month;
      ImageView view3Month = ViewBindings.findChildViewById(rootView, id);
      if (view3Month == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all sixteen lookups have succeeded.
      return new ActivityPremiumBinding((LinearLayout) rootView, btn12Month, btn1Month, btn3Month,
          btnContinue, icBack, layoutPack1, layoutPack12, layoutPack3, tvContinue, tvFree3DaysTrial,
          tvPrice12Month, tvPrice1Month, tvPrice3Month, view12Month, view1Month, view3Month);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
