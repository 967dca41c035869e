/*
 * Gets device locations from the fused location provider and reports them to a listener, following
 * the lifecycle of the given fragment. The constructor reports the cached last location at once,
 * marked as not up to date. On each resume the location settings are checked: on success one
 * current fix is requested and then continuous updates start; a fixable failure shows the system
 * dialog, whose result the host must pass to onActivityResult. Pause stops the updates and destroy
 * releases every reference, after which lifecycle events are ignored.
 */
package de.lorletec.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.CancellationTokenSource;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

@SuppressLint({"MissingPermission", "LogNotTimber"})
public class FusedLocationManager {

    private FragmentActivity hostActivity;
    private OnLocationListener listener;

    private LocationRequest locationRequest;
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    private com.google.android.gms.location.LocationCallback locationCallback;

    private CancellationTokenSource cancellationToken;
    // Once true, checkLocationSettings returns at once on every later resume, so neither a single
    // fix nor continuous updates start again.
    private boolean settingsResolved;

    public FusedLocationManager(Fragment frag, FragmentActivity host, OnLocationListener cb) {
        hostActivity = host;
        listener = cb;

        locationClient = LocationServices.getFusedLocationProviderClient(host);

        // Registered with the activity, so the Tasks API drops this listener when the activity
        // stops.
        locationClient.getLastLocation().addOnSuccessListener(hostActivity, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location lastLocation) {
                if (lastLocation != null && null != listener) {
                    listener.onLocationResult(lastLocation, false);
                }
            }
        });

        // Continuous updates every 10 s, but no faster than 1 s, with priority 100, the same value
        // passed to getCurrentLocation.
        locationRequest = LocationRequest.create()
                .setInterval(10000L)
                .setFastestInterval(1000L)
                .setPriority(100);

        frag.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // cleanup nulls hostActivity on destroy, so any event after that does nothing.
                if (null == hostActivity) {
                    return;
                }

                if (event == Lifecycle.Event.ON_PAUSE) {
                    stopUpdates();
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    checkLocationSettings();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    cleanup();
                }
            }
        });
    }

    private void checkLocationSettings() {
        // Once the user has turned down the settings dialog, no location is requested again for
        // the rest of this object's life.
        if (settingsResolved) return;

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addLocationRequest(locationRequest)
                .build();

        LocationServices.getSettingsClient(hostActivity)
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener(hostActivity, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
                        // We have the green light now!
                        requestSingleLocation();
                    }
                })
                .addOnFailureListener(hostActivity, new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ResolvableApiException) {
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                // 253 must match the code checked in onActivityResult; the
                                // dialog's result reaches the host activity, not this class.
                                resolvable.startResolutionForResult(hostActivity, 253);
                            } catch (IntentSender.SendIntentException ignore) {
                            }
                        }
                    }
                });
    }

    private void createLocationCallback() {
        // Creates the callback only when none exists, so one callback object stays registered at a
        // time.
        if (locationCallback == null) {
            locationCallback = new com.google.android.gms.location.LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    if (listener != null) {
                        listener.onLocationResult(result.getLastLocation(), true);
                    }
                }
            };
        }
    }

    private void requestSingleLocation() {
        // Cancels a single-fix request still pending from an earlier resume, so quick pause and
        // resume cycles do not pile up requests.
        if (cancellationToken != null) {
            cancellationToken.cancel();
        }
        cancellationToken = new CancellationTokenSource();

        locationClient
                .getCurrentLocation(100, cancellationToken.getToken())
                .addOnSuccessListener(hostActivity, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location lastLocation) {
                        // The request has completed, so there is nothing left for cleanup to
                        // cancel.
                        cancellationToken = null;
                        if (lastLocation != null && listener != null) {
                            listener.onLocationResult(lastLocation, true);
                        }
                        // Continuous updates start even when the single fix came back null.
                        startUpdates();
                    }
                });
    }

    private void cleanup() {
        // The listener is cleared first so that late task callbacks find it null and report
        // nothing.
        listener = null;

        if (cancellationToken != null) {
            cancellationToken.cancel();
            cancellationToken = null;
        }
        // Runs before locationClient is cleared, because stopUpdates needs the client to
        // unregister.
        stopUpdates();
        locationRequest = null;
        locationCallback = null;
        hostActivity = null;
        locationClient = null;
    }

    private void startUpdates() {
        // A non-null callback means updates are already registered, so repeated calls register
        // only once; stopUpdates nulls it, which lets the next resume register again.
        if (locationClient != null && locationCallback == null) {
            createLocationCallback();
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancel is recorded; RESULT_OK leaves the flag false, so the next resume checks
        // the settings again.
        if (requestCode == 253 && resultCode == Activity.RESULT_CANCELED) {
            // the user declined the location settings dialog, don't ask again
            settingsResolved = true;
        }
    }

    // Clearing the callback after removing it is what lets startUpdates register again later.
    protected void stopUpdates() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }

    public interface OnLocationListener {
        /**
         * isUpToDate is false only for the cached last location sent from the constructor, and
         * true for the single fix and for continuous updates.
         */
        void onLocationResult(Location location, boolean isUpToDate);
    }
}
