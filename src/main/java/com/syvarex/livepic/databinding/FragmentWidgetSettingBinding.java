/*
 * Gives typed access to the eight named views of the fragment_widget_setting layout: save button,
 * select checkbox, two LinearLayouts, list, back button, refresh layout and title. inflate creates
 * the view tree and passes its root to bind, which resolves each id in a fixed order. bind builds
 * the binding only when every lookup succeeds. getRoot returns the top ConstraintLayout, which is
 * the view passed to bind itself, not a child found by id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWidgetSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final CheckBox btnSelect;

  @NonNull
  public final LinearLayout desLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView title;

  private FragmentWidgetSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull CheckBox btnSelect,
      @NonNull LinearLayout desLayout, @NonNull RecyclerView listView, @NonNull ImageView navBack,
      @NonNull SmartRefreshLayout refresher, @NonNull LinearLayout selectAllLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSelect = btnSelect;
    this.desLayout = desLayout;
    this.listView = listView;
    this.navBack = navBack;
    this.refresher = refresher;
    this.selectAllLayout = selectAllLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false so that bind gets the layout root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing view is reported.
    // If both des_layout and title are absent, id ends as R.id.des_layout and the message names
    // it.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_select;
      CheckBox btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.des_layout;
      LinearLayout desLayout = rootView.findViewById(id);
      if (desLayout == null) {
        break missingId;
      }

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

      id = R.id.select_all_layout;
      LinearLayout selectAllLayout = rootView.findViewById(id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be that type or the
      // cast throws ClassCastException.
      return new FragmentWidgetSettingBinding((ConstraintLayout) rootView, btnSave, btnSelect,
          desLayout, listView, navBack, refresher, selectAllLayout, title);
    }
    // getResourceName turns the numeric id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
