/*
 * Inflates the add-friend layout and holds typed references to its root and four child views, so
 * callers reach them without lookups. Both inflate overloads end in bind, which finds each child
 * by id and fails fast, naming the first one missing. The root must be a LinearLayout.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for fragment_add_friend.xml. */
public final class FragmentAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final EditText searchInput;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private FragmentAddFriendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
      @NonNull ImageView navBack, @NonNull SmartRefreshLayout refresher,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.listView = listView;
    this.navBack = navBack;
    this.refresher = refresher;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, but attaching is left to
    // the next step. attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the view that was not found.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAddFriendBinding((LinearLayout) rootView, listView, navBack, refresher,
          searchInput);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
