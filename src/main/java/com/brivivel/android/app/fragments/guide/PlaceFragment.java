/*
 * Shows one place: its name, its address, a group icon and a map centred on it, plus a floating
 * menu with bookmark and navigation actions. The place arrives as a parcelable argument.
 * onViewCreated hides the bookmark image and adds a map fragment, which calls onMapReady once the
 * map is available. onMapReady places a marker and the camera from the argument place, then waits
 * for the config, swaps in the config copy with the same id, and fills the menu, labels and pin.
 * Navigation tries a geo intent first and falls back to a navigation intent.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.functions.Action1;
import timber.log.Timber;

public class PlaceFragment extends BaseAppFragment implements Injectable, OnMapReadyCallback {

    /**
     * Set from the arguments by PlaceFragmentBuilder.injectArguments, and replaced in onMapReady
     * by the place with the same id from the config.
     */
    Place place;
    protected TextView nameTextView;
    protected TextView addressTextView;
    protected ImageView mapPin;
    ImageView bookmarksButton;
    FloatingActionMenu actionsMenu;
    FloatingActionButton bookmarksFab;
    FloatingActionButton navigateFab;

    /**
     * Binds the bookmark and notes actions onto actionsMenu for the chosen place.
     */
    @Inject GuideActionFabController mGuideActionFabController;


    public static PlaceFragment newInstance(Place place) {
        return PlaceFragmentBuilder.newPlaceFragment(place);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_place;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so fields such as place survive
        // when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookmarksButton.setVisibility(View.GONE);

        // Each view creation puts a new map fragment into fragment_map_root_container; getMapAsync
        // registers this fragment, so onMapReady runs once the map is ready.
        final SupportMapFragment mapFragment = new SupportMapFragment();
        mapFragment.getMapAsync(this);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_map_root_container, mapFragment).commit();
    }


    /**
     * Starts the geo intent with coordinates and address. If that throws, for example because no
     * activity handles it, it tries the navigation intent, and if that also throws it shows an
     * alert.
     */
    private void onMoveToClick() {
        try {
            startActivity(getGeoIntent(place.lat, place.lng, place.address));
        } catch (final Exception e) {
            Timber.e(e, "ERROR");
            try {
                startActivity(getGoogleNavigationIntent(place.address));
            } catch (final Exception e2) {
                Timber.e(e2, "ERROR");
                Utils.showAlert(getActivity(), "Can't find app to launch navigation");
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Without a place, no marker is added and no config subscription is made.
        if (null != place) {
            final LatLng location = new LatLng(place.lat, place.lng);
            googleMap.addMarker(
                    new MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(place.getGroupIcon(getBaseActivity()))));
            // Zoom level 18 frames the place closely.
            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(location, 18));
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // The id is captured here because the place field can be replaced inside the callback.
            final String id = place.id;
            addOnDestroyViewSubscription(getBaseActivity().getHoustonProvider().getApplicationConfig()
                    .subscribe(new Action1<AppStageConfig>() {
                        @Override
                        public void call(AppStageConfig appStageConfig) {
                            // The labelled break leaves both loops at the first place, across all
                            // map features, whose id matches. The inner loop variable hides the
                            // field, so the match is stored through PlaceFragment.this.
                            outer:
                            for (final MapFeature mapFeature : appStageConfig.data.getFeaturesByClass(MapFeature.class)) {
                                for (final Place place : mapFeature.places) {
                                    if (id.equals(place.id)) {
                                        PlaceFragment.this.place = place;
                                        getBaseActivity().getKeenHelper().reportObjectDetails(mapFeature.id, place.type, place.id);
                                        break outer;
                                    }
                                }
                            }

                            // The loop variable is out of scope here, so place means the field:
                            // the config copy if one matched, otherwise the argument place.
                            mGuideActionFabController.bindBookmarkAndNotesButton(place, actionsMenu, getBaseActivity());

                            // The navigate button takes the bookmarks button's normal, pressed and
                            // ripple colours; a click starts navigation and then closes the menu
                            // with animation.
                            navigateFab.setColorNormal(bookmarksFab.getColorNormal());
                            navigateFab.setColorPressed(bookmarksFab.getColorPressed());
                            navigateFab.setColorRipple(bookmarksFab.getColorRipple());
                            navigateFab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onMoveToClick();
                                    actionsMenu.close(true);
                                }
                            });

                            // The labels and the pin show the place chosen by the loop above, not
                            // necessarily the argument place.
                            Utils.setValueOrHide(place.name, nameTextView);
                            Utils.setValueOrHide(place.address, addressTextView);
                            mapPin.setImageResource(place.getGroupIcon(getBaseActivity()));
                        }
                    }));
        }
    }

    /**
     * Builds a google.navigation URI with the address URL-encoded as UTF-8, so "x y" gives
     * google.navigation:q=x+y. If encoding throws, the URI is google.navigation: with no query.
     */
    public static Intent getGoogleNavigationIntent(String address) {
        final Intent googleNavIntent = new Intent(Intent.ACTION_VIEW);
        StringBuilder sb = new StringBuilder();
        sb.append("google.navigation:");
        try {
            sb.append("q=").append(URLEncoder.encode(address, "UTF-8"));
        } catch (UnsupportedEncodingException ignore) {
            Timber.e(ignore, "ERROR");
        }
        googleNavIntent.setData(Uri.parse(sb.toString()));
        return googleNavIntent;
    }

    /**
     * Builds geo:lat,lng and, when the address is non-empty, appends ?q= with spaces turned into
     * plus signs and no other encoding; for example 1.5, 2.0 and "x y" give geo:1.5,2.0?q=x+y.
     */
    public static Intent getGeoIntent(double lat, double lng, String address) {
        final Intent geoIntent = new Intent(Intent.ACTION_VIEW);

        final StringBuilder sb = new StringBuilder();

        sb.append("geo:").append(lat).append(',').append(lng);

        if (!TextUtils.isEmpty(address)) {
            sb.append("?q=").append(address.replace(' ', '+'));
        }

        geoIntent.setData(Uri.parse(sb.toString()));
        return geoIntent;
    }

    @Override
    public String getTitle(final Context context) {
        // An empty string until a place has been set.
        return null == place ? "" : place.name;
    }
}
