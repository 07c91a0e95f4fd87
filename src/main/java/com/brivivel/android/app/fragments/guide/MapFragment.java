/*
 * Shows the places of one map feature as markers on a Google map and opens a place's detail screen
 * when its marker is tapped. A child SupportMapFragment delivers the map through onMapReady into a
 * BehaviorSubject. The feature's place list is read from the application config stream of the base
 * activity. Whenever either the map or the place list changes, the markers are redrawn and the
 * camera is moved to fit the places.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.Display;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class MapFragment extends BaseAppFragment implements OnMapReadyCallback {
    String featureId;

    /**
     * Keeps the last map delivered by onMapReady and replays it to each new subscriber, so a
     * subscription made in a later onViewCreated still receives a map that became ready earlier.
     */
    private BehaviorSubject<GoogleMap> googleMapSubject = BehaviorSubject.create();

    public MapFragment() {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map fragment is created only on first creation. After a restore, the fragment
        // manager re-adds the child itself, and onViewCreated registers the callback on that child
        // instead.
        if (null == savedInstanceState) {
            SupportMapFragment mapFragment = new SupportMapFragment();
            mapFragment.getMapAsync(this);

            getChildFragmentManager().beginTransaction().add(R.id.fragment_map_root_container, mapFragment).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The restored child has no callback from this fragment instance, so without this call
        // onMapReady would never push a map and no markers would be drawn.
        if (savedInstanceState != null) {
            ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_map_root_container)).getMapAsync(this);
        }

        rx.Observable<MapFeature> currentFeature = getBaseActivity()
                .getHoustonProvider()
                .getApplicationConfig()
                .map(appStageConfig -> {
                    // The feature is looked up by featureId on each config emission. Both a
                    // missing feature and a feature of another type end in the error handler,
                    // which stops this subscription.
                    MapFeature feature = (MapFeature) appStageConfig.data.getFeatureById(featureId);
                    if(feature != null) {
                        return feature;
                    } else {
                        throw new IllegalStateException("Feature not found");
                    }
                });

        rx.Observable<List<Place>> places = currentFeature.map(feature -> feature.places);

        // combineLatest emits only once both a map and a place list exist, and again whenever
        // either changes. The subscription is released when the view is destroyed.
        addOnDestroyViewSubscription(rx.Observable
                .combineLatest(googleMapSubject, places, Pair::create)
                .subscribe(utils ->{
                            final GoogleMap googleMap = utils.first;
                            final List<Place> placesList = utils.second;

                            // Markers are matched to places by the position string they were created with
                            googleMap.setOnMarkerClickListener(marker -> {
                                // Returning true consumes the tap, which skips the map's default
                                // centring and info window. If no place matches, false leaves that
                                // default behaviour in place.
                                for (Place place : placesList) {
                                    if (new LatLng(place.lat, place.lng).toString().equals(marker.getTitle())) {
                                        getBaseActivity().switchContent(PlaceFragment.newInstance(place));
                                        return true;
                                    }
                                }
                                return false;
                            });

                            final Display display = getActivity().getWindowManager().getDefaultDisplay();
                            final int width = display.getWidth();
                            final int height = display.getHeight();
                            // The bounds cover every place, but they are built into a camera
                            // update only when there are at least two places.
                            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                            for(Place place : placesList) {
                                builder.include(new LatLng(place.lat, place.lng));
                            }

                            try {
                                // Removes markers from a previous emission so that a new place
                                // list does not stack duplicates on the map.
                                googleMap.clear();
                                for(Place place : placesList) {
                                    LatLng latLng = new LatLng(place.lat, place.lng);
                                    // The title is the position string, which is how the click
                                    // listener above finds the place again.
                                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(latLng.toString());
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(place.getGroupIcon(getBaseActivity())));

                                    googleMap.addMarker(markerOptions);
                                }

                                // getActivity is null once the fragment is detached. In that case
                                // the camera is left alone, although the markers are already
                                // added.
                                FragmentActivity activity = getActivity();
                                if(activity != null) {
                                    if(placesList.size() > 1) {
                                        // Fits all markers into the full display width and the
                                        // display height reduced by Utils.dipToPixels(activity,
                                        // 80), with 100 pixels of padding.
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height - Utils.dipToPixels(activity, 80), 100);
                                        googleMap.moveCamera(cameraUpdate);
                                    } else if(placesList.size() == 1) {
                                        // A single point gives bounds with no extent, so the
                                        // camera centres on it at zoom 13 instead. With no places,
                                        // the camera does not move.
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(placesList.get(0).lat, placesList.get(0).lng), 13);
                                        googleMap.moveCamera(cameraUpdate);
                                    }
                                }
                            } catch (Exception e) {
                                // Errors while drawing are logged and swallowed, so the
                                // subscription keeps receiving later map or place updates.
                                Timber.e(e, "ERROR");
                            };
                        },
                        throwable -> Timber.e(throwable, "Could not show map places")
                ));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once for each getMapAsync request, including the one re-registered after a
        // restore.
        googleMapSubject.onNext(googleMap);
    }
}
