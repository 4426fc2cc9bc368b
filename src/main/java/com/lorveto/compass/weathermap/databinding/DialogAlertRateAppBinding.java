/*
 * Wraps the views of the R.layout.dialog_alert_rate_app dialog in one object with a typed field
 * per view. inflate builds the tree and calls bind. bind looks up each id in turn and throws
 * NullPointerException naming the first id it does not find. Otherwise the private constructor
 * stores every reference once, and getRoot returns the LinearLayout root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class DialogAlertRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as CardView, so the view under R.id.btnClose in this layout must be a
   * CardView. In bind, a view of another class fails the assignment with ClassCastException.
   */
  @NonNull
  public final CardView btnClose;

  @NonNull
  public final ImageView btnDislike;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  private DialogAlertRateAppBinding(@NonNull LinearLayout rootView, @NonNull CardView btnClose,
      @NonNull ImageView btnDislike, @NonNull ImageView btnLike, @NonNull TextView dialogMsg,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent.
    // addView then attaches it only on request, and that request throws NullPointerException when
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_alert_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertRateAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break jumps to the code after this block with id set to the failed lookup. Checks run
    // btnClose, btn_dislike, btn_like, dialog_msg, then dialog_title.
    missingId: {
      id = R.id.btnClose;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      ImageView btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed. A wrong root type
      // therefore surfaces after a missing child would already have been reported.
      return new DialogAlertRateAppBinding((LinearLayout) rootView, btnClose, btnDislike, btnLike,
          dialogMsg, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
