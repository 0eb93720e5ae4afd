/*
 * Shows a fixed list of route-type guides without any network request. onViewCreated builds the
 * adapter, attaches it with a vertical linear layout to the recycler view, and feeds it seven
 * RouteTypeGuide entries in a set order.
 */
package com.solrodor.ferryman.home.usercentertab.apphelpdoc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.guide.RouteTypeGuide
import app.help.adapter.AppHelpGuideAdapter
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment

class AppHelpGuideFragment: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_app_help_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        fun newInstance(): AppHelpGuideFragment {
            return AppHelpGuideFragment()
        }
    }

    private fun initView() {
        val adapter = AppHelpGuideAdapter(activity!!)
        requireView().findViewById<RecyclerView>(ViewIds.appHelpGuideRv).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // Items appear in exactly this order, and this list is the page's only content source.
        adapter.setData(ArrayList<RouteTypeGuide>().apply {
            add(RouteTypeGuide.ManualGuide)
            add(RouteTypeGuide.CodeGuide)
            add(RouteTypeGuide.TaskGuide)
            add(RouteTypeGuide.FetchGuide)
            add(RouteTypeGuide.SendGuide)
            add(RouteTypeGuide.BothShiftGuide)
            add(RouteTypeGuide.WarehouseGuide)
        })
    }
}
