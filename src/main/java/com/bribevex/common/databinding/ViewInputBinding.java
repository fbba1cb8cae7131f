/*
 * Holds the single text field of the input layout. inflate adds the layout into a required parent
 * and binds the parent as root, and bind fails naming input_area when that view is absent.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

/** View binding for view_input.xml. */
public final class ViewInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText inputArea;

  private ViewInputBinding(@NonNull View rootView, @NonNull EditText inputArea) {
    this.rootView = rootView;
    this.inputArea = inputArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is attached to parent and parent becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_area;
      EditText inputArea = rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      return new ViewInputBinding(rootView, inputArea);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
