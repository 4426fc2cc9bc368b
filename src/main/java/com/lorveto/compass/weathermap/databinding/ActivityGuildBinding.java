/*
 * Holds direct references to the views of the activity_guild layout, so screen code can reach them
 * without its own lookups. The inflate overloads build the view hierarchy and pass its root to
 * bind, and bind can also be called alone on a root that is already inflated. bind searches for
 * five required children by ID in a fixed order and builds the object only if every one is found.
 * Otherwise it throws a NullPointerException naming the first missing ID, so no field is ever left
 * null.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityGuildBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting the view given to bind, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backLevel;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final TabLayout tabGuild;

  @NonNull
  public final ViewPager vpgGuild;

  private ActivityGuildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backLevel,
      @NonNull MaxAdView banner, @NonNull LinearLayout layoutBanner, @NonNull TabLayout tabGuild,
      @NonNull ViewPager vpgGuild) {
    this.rootView = rootView;
    this.backLevel = backLevel;
    this.banner = banner;
    this.layoutBanner = layoutBanner;
    this.tabGuild = tabGuild;
    this.vpgGuild = vpgGuild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but never attaches. The parent supplies layout params, while
    // bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_guild, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuildBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.backLevel;
      ImageView backLevel = ViewBindings.findChildViewById(rootView, id);
      if (backLevel == null) {
        break missingId;
      }

      id = R.id.banner;
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tabGuild;
      TabLayout tabGuild = ViewBindings.findChildViewById(rootView, id);
      if (tabGuild == null) {
        break missingId;
      }

      id = R.id.vpgGuild;
      ViewPager vpgGuild = ViewBindings.findChildViewById(rootView, id);
      if (vpgGuild == null) {
        break missingId;
      }

      return new ActivityGuildBinding((ConstraintLayout) rootView, backLevel, banner, layoutBanner,
          tabGuild, vpgGuild);
    }
    // Turns the int ID into its resource name for the message. For example, if backLevel is
    // absent, id still holds R.id.backLevel and the message ends with its id/backLevel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
