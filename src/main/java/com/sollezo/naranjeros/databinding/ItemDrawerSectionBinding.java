/*
 * Binds one item_drawer_section row, a ConstraintLayout holding an ImageView and a TextView, to
 * typed fields. The inflate overloads create the row and pass it to bind, which looks up both
 * children and throws naming the first one missing.
 */
package com.sollezo.naranjeros.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sollezo.naranjeros.R;

public final class ItemDrawerSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSection;

  @NonNull
  public final TextView tvSection;

  private ItemDrawerSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSection,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.ivSection = ivSection;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no parent layout parameters and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_drawer_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSection;
      // A missing ivSection stops the search before the section text is looked up.
      ImageView ivSection = (ImageView) rootView.findViewById(id);
      if (ivSection == null) {
        break missingId;
      }

      // The section text id comes from the shared teams module's resources.
      id = com.sollezo.teams.R.id.tvSection;
      TextView tvSection = (TextView) rootView.findViewById(id);
      if (tvSection == null) {
        break missingId;
      }

      // The root cast happens only after both children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemDrawerSectionBinding((ConstraintLayout) rootView, ivSection, tvSection);
    }
    // id still holds whichever of the two ids failed, including the one from the teams resources,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
