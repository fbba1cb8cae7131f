/*
 * Binds the moment-list layout, whose root is itself the refresh layout around a list. bind looks
 * up only the list by id; the refresher field is the root cast again, so rootView and refresher
 * name the same view.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for fragment_moment_sub.xml. */
public final class FragmentMomentSubBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  private FragmentMomentSubBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refresher) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent only lends layout params; addView then
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_moment_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentSubBinding bind(@NonNull View rootView) {
    int id;
    // Only list_view is searched, so a missing list is the one failure this can report by name.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException instead of the missing-view
      // error.
      SmartRefreshLayout refresher = (SmartRefreshLayout) rootView;

      return new FragmentMomentSubBinding((SmartRefreshLayout) rootView, listView, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
