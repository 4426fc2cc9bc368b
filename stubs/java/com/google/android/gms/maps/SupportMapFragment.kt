package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Stand-in for Play services maps' fragment: there is no map renderer here. Its view is a plain
// surface, and the GoogleMap on it keeps the camera, type and markers.
class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val pendingCallbacks = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ready = GoogleMap(view)
        map = ready
        // Callers that asked before the view existed are answered now.
        val callbacks = ArrayList(pendingCallbacks)
        pendingCallbacks.clear()
        callbacks.forEach { it.onMapReady(ready) }
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }

    /**
     * There is no main-thread check here, unlike Play services, whose getMapAsync throws when
     * called off the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map
        if (ready != null) callback.onMapReady(ready) else pendingCallbacks.add(callback)
    }
}
