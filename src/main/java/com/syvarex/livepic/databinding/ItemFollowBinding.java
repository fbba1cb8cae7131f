/*
 * Binds a follow-list row: a LinearLayout root with a follow button, an icon and two text views.
 * inflate hands the new view to bind, which looks the four children up in a fixed order and stops
 * at the first one missing, reporting its resource name in a NullPointerException.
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
import com.bribevex.common.ui.view.widget.ButtonFollow;

/** View binding for item_follow.xml. */
public final class ItemFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as ButtonFollow, so the view at btn_follow in this layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ButtonFollow btnFollow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortName;

  private ItemFollowBinding(@NonNull LinearLayout rootView, @NonNull ButtonFollow btnFollow,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView shortName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.icon = icon;
    this.name = name;
    this.shortName = shortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow, parent, false);
    // Attaching here rather than through the inflater keeps the row's own root as the view passed
    // to bind. A null parent with attachToParent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup share one failure path, and id is updated before each
    // search so that it names the missing view.
    missingId: {
      id = R.id.btn_follow;
      ButtonFollow btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = rootView.findViewById(id);
      if (shortName == null) {
        break missingId;
      }

      return new ItemFollowBinding((LinearLayout) rootView, btnFollow, icon, name, shortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
