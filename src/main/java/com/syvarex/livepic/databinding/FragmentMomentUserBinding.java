/*
 * Gives typed access to the views of the fragment_moment_user layout. inflate builds the view tree
 * and passes its root to bind, which finds the list, back button, refresh layout and title by id.
 * bind creates the binding only when all four are present, and getRoot hands back the top
 * ConstraintLayout. If a layout change removes one of these ids, bind throws rather than leaving a
 * field null.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMomentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final TextView title;

  private FragmentMomentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView, @NonNull ImageView navBack,
      @NonNull SmartRefreshLayout refresher, @NonNull TextView title) {
    this.rootView = rootView;
    this.listView = listView;
    this.navBack = navBack;
    this.refresher = refresher;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind. The view is then attached by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_moment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the first view not found. For example, with list_view present and
    // nav_back absent, the message names nav_back.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentMomentUserBinding((ConstraintLayout) rootView, listView, navBack,
          refresher, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
