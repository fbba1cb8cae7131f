/*
 * Binds the phone entry block: a CountryListSpinner, EditTexts for the phone number and the code,
 * and a CheckedTextView for requesting a code. It is used on its own through inflate, or through
 * bind on an include's root from FragmentLoginPhoneBinding. bind requires all four ids under the
 * given root and throws naming the first one that is absent.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;
import com.bribevex.module_auth.ui.login.CountryListSpinner;

/** View binding for layout_login_phone.xml. */
public final class LayoutLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its region list stays empty until init is called. Before that, selectedCountryInfo falls back
   * to the default locale's region.
   */
  @NonNull
  public final CountryListSpinner countryList;

  @NonNull
  public final EditText phoneEditor;

  /**
   * A CheckedTextView, so it holds a checked state as well as its text.
   */
  @NonNull
  public final CheckedTextView verifyCodeBtn;

  @NonNull
  public final EditText verifyCodeEditor;

  private LayoutLoginPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CountryListSpinner countryList, @NonNull EditText phoneEditor,
      @NonNull CheckedTextView verifyCodeBtn, @NonNull EditText verifyCodeEditor) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.phoneEditor = phoneEditor;
    this.verifyCodeBtn = verifyCodeBtn;
    this.verifyCodeEditor = verifyCodeEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_list;
      // If the layout puts a different view class under this id, the implicit cast from
      // findViewById throws ClassCastException.
      CountryListSpinner countryList = rootView.findViewById(id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.phone_editor;
      EditText phoneEditor = rootView.findViewById(id);
      if (phoneEditor == null) {
        break missingId;
      }

      id = R.id.verify_code_btn;
      CheckedTextView verifyCodeBtn = rootView.findViewById(id);
      if (verifyCodeBtn == null) {
        break missingId;
      }

      id = R.id.verify_code_editor;
      EditText verifyCodeEditor = rootView.findViewById(id);
      if (verifyCodeEditor == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutLoginPhoneBinding((LinearLayout) rootView, countryList, phoneEditor,
          verifyCodeBtn, verifyCodeEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when only the code field is absent, the message names verify_code_editor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
