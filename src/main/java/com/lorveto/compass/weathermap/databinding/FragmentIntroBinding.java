/*
 * Binds R.layout.fragment_intro to typed fields for two images and two text views under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves the four
 * ids in order and returns an immutable holder. If any id is absent, it throws
 * NullPointerException naming the first missing one.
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

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIntro;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView txtDeception;

  @NonNull
  public final TextView txtTitle;

  private FragmentIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIntro,
      @NonNull ImageView imageView4, @NonNull TextView txtDeception, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bgIntro = bgIntro;
    this.imageView4 = imageView4;
    this.txtDeception = txtDeception;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters without attaching. Attaching happens only through addView
    // below, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block turns each null result into a jump to the shared error path, and id keeps
    // the last value assigned. For example, if bgIntro and imageView4 are found but txtDeception
    // is not, the message names txtDeception and txtTitle is never looked up.
    missingId: {
      id = R.id.bgIntro;
      ImageView bgIntro = ViewBindings.findChildViewById(rootView, id);
      if (bgIntro == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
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

      // Reached only when all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentIntroBinding((ConstraintLayout) rootView, bgIntro, imageView4,
          txtDeception, txtTitle);
    }
    // Converts the failing id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
