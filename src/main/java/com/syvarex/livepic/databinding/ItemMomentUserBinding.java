/*
 * Binds a moment row laid out in a LinearLayout with eight named children, three of them menu
 * texts. bind checks the ids one after another, and the first null ends the search, with that id's
 * resource name going into a NullPointerException. Otherwise the root is cast and every view is
 * handed to the private constructor.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;

/** View binding for item_moment_user.xml. */
public final class ItemMomentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView menuAlbum;

  @NonNull
  public final TextView menuMore;

  @NonNull
  public final TextView menuShare;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView time;

  private ItemMomentUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView menuAlbum, @NonNull TextView menuMore, @NonNull TextView menuShare,
      @NonNull TextView name, @NonNull ImageView photo, @NonNull TextView shortName,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.menuAlbum = menuAlbum;
    this.menuMore = menuMore;
    this.menuShare = menuShare;
    this.name = name;
    this.photo = photo;
    this.shortName = shortName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no parent from which to build layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching waits for the check below, and attachToParent
    // with a null parent throws.
    View root = inflater.inflate(R.layout.item_moment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentUserBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById, so a break leaves the failing id in it.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu_album;
      TextView menuAlbum = rootView.findViewById(id);
      if (menuAlbum == null) {
        break missingId;
      }

      id = R.id.menu_more;
      TextView menuMore = rootView.findViewById(id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.menu_share;
      TextView menuShare = rootView.findViewById(id);
      if (menuShare == null) {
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

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // All eight children were non-null to get here, but a root other than a LinearLayout still
      // fails with ClassCastException.
      return new ItemMomentUserBinding((LinearLayout) rootView, icon, menuAlbum, menuMore,
          menuShare, name, photo, shortName, time);
    }
    // getResourceName itself throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
