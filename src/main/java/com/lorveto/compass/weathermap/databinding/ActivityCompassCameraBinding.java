/*
 * Looks up every child view of the compass camera layout once and keeps each one in a typed field,
 * so screens reach them without more searches. inflate builds the layout and hands its root to
 * bind. bind checks each id in turn: it either builds the binding or stops at the first id it
 * cannot find and throws a NullPointerException that names it. Callers may also call bind directly
 * on a root that is already inflated, and that root must be the layout's LinearLayout.
 */
package com.lorveto.compass.weathermap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.compass.weathermap.R;
import com.lorveto.compass.weathermap.base.base_view.ToolBarApp;

/**
 * Binds R.layout.activity_compass_camera. bind() returns only when every child is found, so every
 * public field is non-null.
 */
public final class ActivityCompassCameraBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the view bind was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field types must match the views in the layout. findChildViewById casts to the declared type,
   * so a view of another type under the id fails in bind with a ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final TextView btnC;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCloseCamera;

  @NonNull
  public final ImageView btnSwapCamera;

  @NonNull
  public final ImageView btnTakePicture;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final ImageView imgCompass;

  @NonNull
  public final ImageView imgWeather;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar loadingCompass;

  @NonNull
  public final RecyclerView rcvCompass;

  @NonNull
  public final LinearLayout rootBanner;

  @NonNull
  public final ToolBarApp toolbar;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeWeather;

  @NonNull
  public final View viewOutSide;

  /**
   * The constructor is private, so a binding only comes from bind, after every view has been
   * found.
   */
  private ActivityCompassCameraBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView banner,
      @NonNull TextView btnC, @NonNull ImageView btnClose, @NonNull ImageView btnCloseCamera,
      @NonNull ImageView btnSwapCamera, @NonNull ImageView btnTakePicture, @NonNull FrameLayout
      cameraPreview, @NonNull ImageView imgCompass, @NonNull ImageView imgWeather, @NonNull
      RelativeLayout layoutBottom, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar
      loadingCompass, @NonNull RecyclerView rcvCompass, @NonNull LinearLayout rootBanner, @NonNull
      ToolBarApp toolbar, @NonNull TextView tvTemp, @NonNull TextView tvTime, @NonNull TextView
      tvTitle, @NonNull TextView tvTypeWeather, @NonNull View viewOutSide) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnC = btnC;
    this.btnClose = btnClose;
    this.btnCloseCamera = btnCloseCamera;
    this.btnSwapCamera = btnSwapCamera;
    this.btnTakePicture = btnTakePicture;
    this.cameraPreview = cameraPreview;
    this.imgCompass = imgCompass;
    this.imgWeather = imgWeather;
    this.layoutBottom = layoutBottom;
    this.layoutRoot = layoutRoot;
    this.loadingCompass = loadingCompass;
    this.rcvCompass = rcvCompass;
    this.rootBanner = rootBanner;
    this.toolbar = toolbar;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTypeWeather = tvTypeWeather;
    this.viewOutSide = viewOutSide;
  }

  /**
   * Returns the root, not a child, so giving this binding to a screen adds the whole layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are dropped, because LayoutInflater only turns
   * them into layout params for a given parent.
   */
  @NonNull
  public static ActivityCompassCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout's root and not
    // the parent, which bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_compass_camera, parent, false);
    // Attaching by hand afterwards keeps that root. attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassCameraBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the last id tried after a break.
    int id;
    // Each lookup sets id before it searches, and a miss breaks out of this block to the throw
    // below. The return inside runs only when all twenty views are found.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views under rootView, so every id here must belong to a
      // child and not to the root itself.
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_c;
      TextView btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_camera;
      ImageView btnCloseCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCamera == null) {
        break missingId;
      }

      id = R.id.btn_swap_camera;
      ImageView btnSwapCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapCamera == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      ImageView btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.img_compass;
      ImageView imgCompass = ViewBindings.findChildViewById(rootView, id);
      if (imgCompass == null) {
        break missingId;
      }

      id = R.id.img_weather;
      ImageView imgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgWeather == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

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

      id = R.id.root_banner;
      LinearLayout rootBanner = ViewBindings.findChildViewById(rootView, id);
      if (rootBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBarApp toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // Example: if tv_time is absent while the views before it exist, id is left at R.id.tv_time
      // and the error names it. The views after it are not searched.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_weather;
      TextView tvTypeWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeWeather == null) {
        break missingId;
      }

      id = R.id.view_out_side;
      View viewOutSide = ViewBindings.findChildViewById(rootView, id);
      if (viewOutSide == null) {
        break missingId;
      }

      // The cast holds when rootView is this layout's root; any other view type throws
      // ClassCastException here.
      return new ActivityCompassCameraBinding((LinearLayout) rootView, banner, btnC, btnClose,
          btnCloseCamera, btnSwapCamera, btnTakePicture, cameraPreview, imgCompass, imgWeather,
          layoutBottom, layoutRoot, loadingCompass, rcvCompass, rootBanner, toolbar, tvTemp, tvTime,
          tvTitle, tvTypeWeather, viewOutSide);
    }
    // getResourceName gives the full name, with package, type and entry, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
