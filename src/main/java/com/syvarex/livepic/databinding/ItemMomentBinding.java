/*
 * Binds a moment card whose FrameLayout root holds ten named child views. bind searches their ids
 * in a fixed order and leaves at the first null, throwing a NullPointerException with that id's
 * resource name. When all are found, it builds the binding with the root cast to FrameLayout.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;

/** View binding for item_moment.xml. */
public final class ItemMomentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btn_follow is bound as a plain TextView in this layout, so any TextView or subclass at that id
   * passes.
   */
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final LinearLayout momentInfoGroup;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView time;

  /**
   * Private, so every instance comes from bind with all eleven views non-null.
   */
  private ItemMomentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFollow,
      @NonNull ImageView icon, @NonNull FrameLayout iconLayout,
      @NonNull LinearLayout momentInfoGroup, @NonNull TextView name, @NonNull ImageView photo,
      @NonNull TextView shortName, @NonNull TextView status, @NonNull ImageView statusIcon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.momentInfoGroup = momentInfoGroup;
    this.name = name;
    this.photo = photo;
    this.shortName = shortName;
    this.status = status;
    this.statusIcon = statusIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the card itself rather than the parent, and the
    // parent's layout params still apply.
    View root = inflater.inflate(R.layout.item_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; if several ids are absent, only the first in that order is
    // reported.
    missingId: {
      id = R.id.btn_follow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.moment_info_group;
      LinearLayout momentInfoGroup = rootView.findViewById(id);
      if (momentInfoGroup == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = rootView.findViewById(id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a FrameLayout, since only the children are
      // checked for null.
      return new ItemMomentBinding((FrameLayout) rootView, btnFollow, icon, iconLayout,
          momentInfoGroup, name, photo, shortName, status, statusIcon, time);
    }
    // Reached only through a break, so id is the one that findViewById could not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
