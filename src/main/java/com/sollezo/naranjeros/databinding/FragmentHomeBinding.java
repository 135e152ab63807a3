/*
 * Binds the fragment_home layout, whose root is a CoordinatorLayout, to twenty-three typed child
 * fields: cards, images, texts, a button, a guideline, a frame and a Container. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each child by id in
 * declaration order and throws on the first one it cannot find. Callers that already have a view
 * inflated from this layout can call bind directly and skip inflation. getRoot returns the root
 * that was passed to bind.
 */
package com.sollezo.naranjeros.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.sollezo.naranjeros.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.ene.toro.widget.Container;

/**
 * Instances are created only through bind, so every public field is non-null once an instance is
 * obtained.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnTickets;

  @NonNull
  public final FrameLayout homeCalendarContainer;

  @NonNull
  public final ImageView ivHomeTicketsBg;

  @NonNull
  public final ImageView ivResults;

  @NonNull
  public final ImageView ivRoster;

  @NonNull
  public final ImageView ivShop;

  @NonNull
  public final ImageView ivStandings;

  /**
   * Typed as the toro library's Container, so the layout must declare that widget class under this
   * id, not a plain RecyclerView.
   */
  @NonNull
  public final Container newsContainer;

  @NonNull
  public final MaterialCardView resultsCard;

  @NonNull
  public final MaterialCardView rosterCard;

  @NonNull
  public final MaterialCardView shopCard;

  @NonNull
  public final MaterialCardView standingsCard;

  @NonNull
  public final MaterialCardView ticketsCard;

  /**
   * A ConstraintLayout Guideline is kept as a field so code can read or move the guide the tickets
   * card is placed against.
   */
  @NonNull
  public final Guideline ticketsCardGuideLine;

  /**
   * Despite the tv prefix, this field is an ImageView, and the lookup in bind casts it the same
   * way. Setting text on it is therefore not possible.
   */
  @NonNull
  public final ImageView tvFanZone;

  @NonNull
  public final TextView tvLastNews;

  @NonNull
  public final TextView tvRoster;

  @NonNull
  public final TextView tvRosterMessage;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvShopMessage;

  @NonNull
  public final TextView tvStandings;

  @NonNull
  public final TextView tvTickets;

  /**
   * Only stores the already-checked references. The argument order matches the call in bind
   * exactly, and many arguments share the same type, so a swap would compile but bind the wrong
   * views.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnTickets, @NonNull FrameLayout homeCalendarContainer,
      @NonNull ImageView ivHomeTicketsBg, @NonNull ImageView ivResults, @NonNull ImageView ivRoster,
      @NonNull ImageView ivShop, @NonNull ImageView ivStandings,
      @NonNull Container newsContainer, @NonNull MaterialCardView resultsCard,
      @NonNull MaterialCardView rosterCard, @NonNull MaterialCardView shopCard,
      @NonNull MaterialCardView standingsCard, @NonNull MaterialCardView ticketsCard,
      @NonNull Guideline ticketsCardGuideLine, @NonNull ImageView tvFanZone,
      @NonNull TextView tvLastNews, @NonNull TextView tvRoster, @NonNull TextView tvRosterMessage,
      @NonNull TextView tvSeason, @NonNull TextView tvShop, @NonNull TextView tvShopMessage,
      @NonNull TextView tvStandings, @NonNull TextView tvTickets) {
    this.rootView = rootView;
    this.btnTickets = btnTickets;
    this.homeCalendarContainer = homeCalendarContainer;
    this.ivHomeTicketsBg = ivHomeTicketsBg;
    this.ivResults = ivResults;
    this.ivRoster = ivRoster;
    this.ivShop = ivShop;
    this.ivStandings = ivStandings;
    this.newsContainer = newsContainer;
    this.resultsCard = resultsCard;
    this.rosterCard = rosterCard;
    this.shopCard = shopCard;
    this.standingsCard = standingsCard;
    this.ticketsCard = ticketsCard;
    this.ticketsCardGuideLine = ticketsCardGuideLine;
    this.tvFanZone = tvFanZone;
    this.tvLastNews = tvLastNews;
    this.tvRoster = tvRoster;
    this.tvRosterMessage = tvRosterMessage;
    this.tvSeason = tvSeason;
    this.tvShop = tvShop;
    this.tvShopMessage = tvShopMessage;
    this.tvStandings = tvStandings;
    this.tvTickets = tvTickets;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout parameters and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. Attaching happens through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each step sets id before calling findViewById, so a break leaves id naming the view that
    // failed.
    int id;
    missingId: {
      // findViewById searches the root and its descendants. A view of the wrong type under an id
      // throws ClassCastException at the cast, not the NullPointerException below.
      id = R.id.btnTickets;
      MaterialButton btnTickets = (MaterialButton) rootView.findViewById(id);
      if (btnTickets == null) {
        break missingId;
      }

      id = R.id.homeCalendarContainer;
      FrameLayout homeCalendarContainer = (FrameLayout) rootView.findViewById(id);
      if (homeCalendarContainer == null) {
        break missingId;
      }

      id = R.id.ivHomeTicketsBg;
      ImageView ivHomeTicketsBg = (ImageView) rootView.findViewById(id);
      if (ivHomeTicketsBg == null) {
        break missingId;
      }

      id = R.id.ivResults;
      ImageView ivResults = (ImageView) rootView.findViewById(id);
      if (ivResults == null) {
        break missingId;
      }

      id = R.id.ivRoster;
      ImageView ivRoster = (ImageView) rootView.findViewById(id);
      if (ivRoster == null) {
        break missingId;
      }

      id = R.id.ivShop;
      ImageView ivShop = (ImageView) rootView.findViewById(id);
      if (ivShop == null) {
        break missingId;
      }

      id = R.id.ivStandings;
      ImageView ivStandings = (ImageView) rootView.findViewById(id);
      if (ivStandings == null) {
        break missingId;
      }

      // Like the other lookups, a missing newsContainer stops the search here. None of the later
      // views, from resultsCard to tvTickets, are looked up.
      id = R.id.newsContainer;
      Container newsContainer = (Container) rootView.findViewById(id);
      if (newsContainer == null) {
        break missingId;
      }

      id = R.id.resultsCard;
      MaterialCardView resultsCard = (MaterialCardView) rootView.findViewById(id);
      if (resultsCard == null) {
        break missingId;
      }

      id = R.id.rosterCard;
      MaterialCardView rosterCard = (MaterialCardView) rootView.findViewById(id);
      if (rosterCard == null) {
        break missingId;
      }

      id = R.id.shopCard;
      MaterialCardView shopCard = (MaterialCardView) rootView.findViewById(id);
      if (shopCard == null) {
        break missingId;
      }

      id = R.id.standingsCard;
      MaterialCardView standingsCard = (MaterialCardView) rootView.findViewById(id);
      if (standingsCard == null) {
        break missingId;
      }

      id = R.id.ticketsCard;
      MaterialCardView ticketsCard = (MaterialCardView) rootView.findViewById(id);
      if (ticketsCard == null) {
        break missingId;
      }

      // The Guideline is looked up like any visible view, so it must carry this id in the layout.
      id = R.id.ticketsCardGuideLine;
      Guideline ticketsCardGuideLine = (Guideline) rootView.findViewById(id);
      if (ticketsCardGuideLine == null) {
        break missingId;
      }

      // The layout's tvFanZone must be an ImageView, or this cast fails.
      id = R.id.tvFanZone;
      ImageView tvFanZone = (ImageView) rootView.findViewById(id);
      if (tvFanZone == null) {
        break missingId;
      }

      id = R.id.tvLastNews;
      TextView tvLastNews = (TextView) rootView.findViewById(id);
      if (tvLastNews == null) {
        break missingId;
      }

      id = R.id.tvRoster;
      TextView tvRoster = (TextView) rootView.findViewById(id);
      if (tvRoster == null) {
        break missingId;
      }

      id = R.id.tvRosterMessage;
      TextView tvRosterMessage = (TextView) rootView.findViewById(id);
      if (tvRosterMessage == null) {
        break missingId;
      }

      id = R.id.tvSeason;
      TextView tvSeason = (TextView) rootView.findViewById(id);
      if (tvSeason == null) {
        break missingId;
      }

      id = R.id.tvShop;
      TextView tvShop = (TextView) rootView.findViewById(id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tvShopMessage;
      TextView tvShopMessage = (TextView) rootView.findViewById(id);
      if (tvShopMessage == null) {
        break missingId;
      }

      id = R.id.tvStandings;
      TextView tvStandings = (TextView) rootView.findViewById(id);
      if (tvStandings == null) {
        break missingId;
      }

      id = R.id.tvTickets;
      TextView tvTickets = (TextView) rootView.findViewById(id);
      if (tvTickets == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root that is not a
      // CoordinatorLayout therefore passes all the lookups and then fails with ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, btnTickets, homeCalendarContainer,
          ivHomeTicketsBg, ivResults, ivRoster, ivShop, ivStandings, newsContainer, resultsCard,
          rosterCard, shopCard, standingsCard, ticketsCard, ticketsCardGuideLine, tvFanZone,
          tvLastNews, tvRoster, tvRosterMessage, tvSeason, tvShop, tvShopMessage, tvStandings,
          tvTickets);
    }
    // getResourceName gives the full package:type/name form of the failing id. For example, if
    // both ivShop and tvShop are missing, only ivShop is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
