/*
 * Gives typed access to the four views of the create-name layout: a back image, a continue button,
 * the progress layout around it, and the name input. Callers either inflate the layout, which
 * hands off to bind, or call bind on a view that is already inflated. bind looks up each id in
 * order and builds the binding only when every view is found. Otherwise it throws, naming the
 * first missing id.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;
import com.bribevex.common.ui.view.widget.InputView;
import com.bribevex.common.ui.view.widget.ProgressLayout;

/** View binding for fragment_create_name.xml. */
public final class FragmentCreateNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ProgressLayout btnContinueLayout;

  @NonNull
  public final InputView inputName;

  /**
   * Private, so instances come only from bind after every view has been checked for null.
   */
  private FragmentCreateNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button btnContinue, @NonNull ProgressLayout btnContinueLayout,
      @NonNull InputView inputName) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnContinue = btnContinue;
    this.btnContinueLayout = btnContinueLayout;
    this.inputName = inputName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.fragment_create_name, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves the missing view's id for the error
    // message.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_continue_layout;
      ProgressLayout btnContinueLayout = rootView.findViewById(id);
      if (btnContinueLayout == null) {
        break missingId;
      }

      id = R.id.input_name;
      InputView inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout fails here with
      // ClassCastException.
      return new FragmentCreateNameBinding((LinearLayout) rootView, backBtn, btnContinue,
          btnContinueLayout, inputName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
