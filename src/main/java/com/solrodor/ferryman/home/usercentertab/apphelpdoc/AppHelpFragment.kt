/*
 * Lists help entries for one tab kind, fetched from the server. newInstance stores the tab's value
 * in the arguments, and onViewCreated turns it back into tabType and sets up a list with pulling
 * disabled. requestData, called by the hosting activity, fetches the list for tabType and hands it
 * to the adapter. It needs the view to exist, since listAdapter is created only in onViewCreated.
 */
package com.solrodor.ferryman.home.usercentertab.apphelpdoc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.shared.AppUtils2
import app.help.adapter.AppHelpAdapter
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.model.AppHelpListModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.bj.AppHelpListTask
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView

class AppHelpFragment: BaseFragment() {

    /**
     * Kept when the arguments carry no known tab value.
     */
    private var tabType: AppHelpActivity.TabType = AppHelpActivity.TabType.VersionInfoTab

    private lateinit var listAdapter: AppHelpAdapter

    companion object {
        /**
         * The value goes under "type", the key onViewCreated reads back.
         */
        fun newInstance(type: AppHelpActivity.TabType): AppHelpFragment {
            val b = Bundle()
            b.putInt("type", type.value)
            val f = AppHelpFragment()
            f.arguments = b
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_app_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the version value is used. A missing key reads as 0, which matches
        // neither tab, so tabType stays VersionInfoTab. Example: a value of 2 gives ProblemTab.
        val typeInt = arguments?.getInt("type") ?: AppHelpActivity.TabType.VersionInfoTab.value
        if (typeInt == AppHelpActivity.TabType.VersionInfoTab.value) {
            tabType = AppHelpActivity.TabType.VersionInfoTab
        } else if (typeInt == AppHelpActivity.TabType.ProblemTab.value) {
            tabType = AppHelpActivity.TabType.ProblemTab
        }
        initView()
    }
    
    private fun initView() {
        // The cast requires the host to be a BaseActivity2, as AppHelpActivity is.
        listAdapter = AppHelpAdapter(requireActivity() as BaseActivity2)
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.appHelpPrv)
            .apply {
                // Both gestures are off, so new data arrives only through requestData.
                allowLoad = false
                allowRefresh = false
                setAdapter(listAdapter)
            }
    }

    /**
     * Shows the loading dialog, then requests the list for tabType. A non-null model replaces the
     * adapter's data with its list; a null one leaves the list as it was. Failures show the server
     * message, or the fixed network error text when there is none, and the dialog is dismissed in
     * onFinish. Call only after onViewCreated.
     */
    fun requestData() {
        showLoadingDialog()
        RequestManager.getInstance().register(AppHelpListTask(tabType))
            .request(object: FerryOnSubscriberListener<AppHelpListModel?>() {
                override fun onResultSuccess(data: AppHelpListModel?) {
                    data?.let {
                        listAdapter.setData(it.list)
                    }
                }
                override fun onResultFailure(code: Int, message: String?) {
                    AppUtils2.showSuccessToast(message ?: "网络访问失败，请稍后重试")
                }

                override fun onExceptionFailure(throwable: Throwable?) {
                    AppUtils2.showSuccessToast("网络访问失败，请稍后重试")
                }

                override fun onStart() {

                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

}
