/*
 * Binds a whitelist row with a checkbox, a contact name, an icon and a short name under a
 * LinearLayout root. The inflate overloads converge on bind, which resolves the four ids in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;

/** View binding for item_whitelist.xml. */
public final class ItemWhitelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox btnCheck;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView shortName;

  private ItemWhitelistBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnCheck,
      @NonNull TextView contactName, @NonNull ImageView icon, @NonNull TextView shortName) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.contactName = contactName;
    this.icon = icon;
    this.shortName = shortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row root, which bind needs;
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_whitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhitelistBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and leaves id set to the missing
    // view.
    missingId: {
      id = R.id.btn_check;
      CheckBox btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = rootView.findViewById(id);
      if (shortName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemWhitelistBinding((LinearLayout) rootView, btnCheck, contactName, icon,
          shortName);
    }
    // The message reads like "Missing required view with ID: pkg:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
