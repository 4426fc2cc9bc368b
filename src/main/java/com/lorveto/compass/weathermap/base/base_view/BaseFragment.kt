/*
 * Ties a subclass's view binding to the fragment's view lifecycle and runs setup hooks in a fixed
 * order. The binding is created in onCreateView and released in onDestroyView. The fragment also
 * registers itself as an observer of its view lifecycle while the view exists.
 */
package com.lorveto.compass.weathermap.base.base_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB: ViewBinding> : Fragment(), LifecycleObserver{
    private var _binding: VB? = null

    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = requireNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateLayout(inflater,container)
        return binding.root
    }

    abstract fun initView()
    abstract fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initData()
    abstract fun initListener()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {

        }
        // The observer is registered on the view lifecycle, not the fragment lifecycle, and is
        // removed again in onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(this)
        // The hooks run in this order: initView, then initData, then initListener.
        initView()
        initData()
        initListener()

    }

    override fun onDestroyView() {
        // Clears the reference before super so no destroyed view stays reachable through binding.
        _binding = null
        viewLifecycleOwner.lifecycle.removeObserver(this)
        super.onDestroyView()
    }

}
