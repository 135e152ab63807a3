/*
 * Wraps the activity_main layout, whose root is a DrawerLayout, in typed fields so callers need
 * not look up its views again. Either inflate overload creates the layout and passes its root to
 * bind. bind checks each required child by id and builds an instance only when all of them are
 * found. bind can also be called directly on a view already inflated from this layout. The root is
 * held twice, as the private rootView that getRoot returns and as the public drawerLayout field,
 * and both refer to the same object.
 */
package com.sollezo.naranjeros.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sollezo.naranjeros.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivNaranjeros;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final MaterialCardView navigationContainer;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final View topView;

  /**
   * Only stores references that bind has already found; it does no lookups of its own.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnMore,
      @NonNull FrameLayout container, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView ivNaranjeros, @NonNull BottomNavigationView navigation,
      @NonNull MaterialCardView navigationContainer, @NonNull RecyclerView rvSections,
      @NonNull View topView) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.ivNaranjeros = ivNaranjeros;
    this.navigation = navigation;
    this.navigationContainer = navigationContainer;
    this.rvSections = rvSections;
    this.topView = topView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent, and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply the root's layout parameters, while
    // attaching happens below. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.btn_more;
      // findViewById searches rootView and all its descendants. If a view of another type uses
      // this id, the cast throws ClassCastException before the null check is reached.
      MaterialButton btnMore = (MaterialButton) rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the drawer. A root that is not a
      // DrawerLayout fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ivNaranjeros;
      ImageView ivNaranjeros = (ImageView) rootView.findViewById(id);
      if (ivNaranjeros == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = (BottomNavigationView) rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      MaterialCardView navigationContainer = (MaterialCardView) rootView.findViewById(id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = (RecyclerView) rootView.findViewById(id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnMore, container, drawerLayout,
          ivNaranjeros, navigation, navigationContainer, rvSections, topView);
    }
    // Reached only through a break. The checks run in field order and stop at the first miss, so
    // if btn_more and container are both absent, the message names btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
