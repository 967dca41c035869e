/*
 * Hosts a Google MapView inside a FrameLayout and drives it from a LifecycleOwner instead of
 * manual forwarding from the host. create must be called once to build the MapView, attach the
 * callbacks and register a lifecycle observer that passes each lifecycle event on to the map.
 * Touches on the map stop parent views from intercepting the gesture between down and up or
 * cancel, and report the down event to the callbacks. onLowMemory and onSaveInstanceState are not
 * lifecycle events and must be forwarded by the host.
 */
package de.lorletec.common.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import extensions.context

/**
 * Compat view for @see [MapView] using [LifecycleObserver]
 */
class MapViewCompat @kotlin.jvm.JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    // keeps parent views from intercepting touches on the map
    private val interceptTouches: Boolean = true

    /**
     * Null before create and after ON_DESTROY; every forwarding call uses ?. so late events are
     * ignored.
     */
    private var mapView: MapView? = null
    private var callbacks: Callbacks? = null

    /**
     * If the owner is already past CREATED, the newly added observer is caught up with the missed
     * events, so the map still receives onCreate, onStart and onResume.
     */
    fun create(lifecycleOwner: LifecycleOwner, googleMapOptions: GoogleMapOptions, callbacks: Callbacks) {
        MapsInitializer.initialize(lifecycleOwner.context())

        mapView = MapView(lifecycleOwner.context(), googleMapOptions).also {
            addView(it)

            // The lambda reads this.callbacks when it runs rather than when it is registered, so
            // the assignment on the later line is what it uses.
            it.getMapAsync { googleMap ->
                this.callbacks?.onMapReady(googleMap)
            }
        }

        this.callbacks = callbacks

        setupLifecycle(lifecycleOwner)
    }

    /**
     * Override dispatchTouchEvent to prevent scrolling a view if you want to scroll
     * the map
     *
     * @param ev
     * @return boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Disallowing interception on down keeps a scrolling parent from taking over the
                // drag; it is released again on up or cancel.
                if (interceptTouches) parent.requestDisallowInterceptTouchEvent(true)
                callbacks?.onMapTouchDown(mapView)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (interceptTouches) parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Events are always passed on, so the map itself still handles the gesture.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Callbacks for map events
     */
    interface Callbacks {
        fun onMapTouchDown(mapView: MapView?)

        fun onMapReady(googleMap: GoogleMap)
    }

    fun onLowMemory() {
        mapView?.onLowMemory()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }

    private fun setupLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // No saved state is passed, so the map starts fresh even if onSaveInstanceState
                // stored state earlier.
                mapView?.onCreate(null)
            }

            override fun onStart(owner: LifecycleOwner) {
                mapView?.onStart()
            }

            override fun onResume(owner: LifecycleOwner) {
                mapView?.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                mapView?.onPause()
            }

            override fun onStop(owner: LifecycleOwner) {
                mapView?.onStop()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                mapView?.onDestroy()
                // Dropping the reference and the observer makes any later create start from a
                // clean state and stops further forwarding.
                mapView = null
                owner.lifecycle.removeObserver(this)
            }
        })
    }
}
