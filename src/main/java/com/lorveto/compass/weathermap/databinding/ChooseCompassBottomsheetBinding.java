/*
 * Gives typed access to the views of the R.layout.choose_compass_bottomsheet layout. The inflate
 * overloads create the tree and hand it to bind. bind finds the close button, progress bar, list
 * and title by id and stores them with the root in a final holder. It either returns a filled
 * holder or throws NullPointerException naming the first id it could not find.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.compass.weathermap.R;

public final class ChooseCompassBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * This is the same object as rootView, because bind assigns the root itself instead of looking
   * up a child. layoutRoot and getRoot() therefore always return one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar loadingCompass;

  @NonNull
  public final RecyclerView rcvCompass;

  @NonNull
  public final TextView tvTitle;

  private ChooseCompassBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull RelativeLayout layoutRoot,
      @NonNull ProgressBar loadingCompass, @NonNull RecyclerView rcvCompass,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutRoot = layoutRoot;
    this.loadingCompass = loadingCompass;
    this.rcvCompass = rcvCompass;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCompassBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCompassBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and attaching happens in addView below. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_compass_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCompassBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // This step has no lookup and no null check. The cast throws ClassCastException when the
      // given root is not a RelativeLayout, before the remaining lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.loading_compass;
      ProgressBar loadingCompass = ViewBindings.findChildViewById(rootView, id);
      if (loadingCompass == null) {
        break missingId;
      }

      id = R.id.rcv_compass;
      RecyclerView rcvCompass = ViewBindings.findChildViewById(rootView, id);
      if (rcvCompass == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChooseCompassBottomsheetBinding((RelativeLayout) rootView, btnClose, layoutRoot,
          loadingCompass, rcvCompass, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
