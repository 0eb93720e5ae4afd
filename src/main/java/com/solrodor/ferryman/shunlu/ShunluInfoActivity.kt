/*
 * Shows the driver's and vehicles' certification status for the shunlu feature and refetches it
 * from the server each time the screen resumes. loadInfo sends a ShunluInfoTask through
 * RequestManager. On success it stores the model in ShunluHelper.shunluInfo, and renderInfo draws
 * the screen from that shared field. Failures show a retry view, or clear the login and close the
 * screen. initView must run before any load because renderInfo uses the lateinit adapter; onCreate
 * runs before onResume, so this order holds.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.lib.thirdpartyui.pulltorefresh.PullToRefreshBase
import com.solrodor.ferryman.lib.thirdpartyui.pulltorefresh.PullToRefreshScrollView
import com.solrodor.ferryman.model.shunlu.ShunluInfoModel
import com.solrodor.ferryman.model.shunlu.ShunluVehicle
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.shunlu.ShunluInfoTask

import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppUtils2
import app.common.shared.Analytics
import app.common.shunlu.ShunluHelper
import app.common.shunlu.ShunluTab
import app.common.shunlu.ShunluVehicleAdapter
import app.courier.support.RiderManager
import app.request.RequestManager

import retrofit2.adapter.rxjava.HttpException

class ShunluInfoActivity : TitleBarActivity() {

    companion object{
        /**
         * Starts the screen with a bare intent and no extras; all content comes from the network
         * request.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ShunluInfoActivity::class.java))
        }
    }

    /**
     * Assigned in initView; renderInfo would throw if it ran before that.
     */
    private lateinit var carAdapter: ShunluVehicleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_shunlu_info)
        initView()
        Analytics.trackEvent(SfApplication.getContext(), "event_enter_shunlu_info", "event_enter_shunlu_info")
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first show after onCreate and again whenever the activity returns to the
        // foreground, so the data is refetched each time.
        loadInfo();
    }

    override fun getDefaultTitle(): String {
        return "人车信息认证"
    }

    private fun loadInfo() {
        // Dismissed in onFinish, which this listener also uses to end the pull-to-refresh spinner.
        showLoadingDialog()
        val task = ShunluInfoTask()
        RequestManager.getInstance().register(task)
            .subscribe(object : DDSFerryOnSubscriberListener<ShunluInfoModel>() {

                override fun onResultSuccess(model: ShunluInfoModel) {
                    // Stored globally rather than passed along: renderInfo reads
                    // ShunluHelper.shunluInfo, not this parameter.
                    ShunluHelper.shunluInfo = model
                    getCachedView(ViewIds.shunluErrorView)!!.visibility = View.GONE
                    renderInfo()
                }

                // Both the dialog and the pull indicator are closed here, so resume, error-view
                // taps and pulls all end the same way.
                override fun onFinish() {
                    this@ShunluInfoActivity.dismissLoadingDialog()
                    (getCachedView(ViewIds.shunluInfoRefresh) as PullToRefreshScrollView).onRefreshComplete()
                }
                override fun onResultFailure(code: String?, msg: String?) {
                    super.onResultFailure(code, msg)
                    // For this one result code the screen clears the login and closes without
                    // showing the error view; unlike the 401 path, no login screen is opened.
                    if(code == "09020102"){
                        ShunluHelper.clearLogin()
                        this@ShunluInfoActivity.finish()
                    } else {
                        getCachedView(ViewIds.shunluErrorView)!!.visibility = View.VISIBLE
                    }
                }

                override fun onExceptionFailure(e: Throwable?) {
                    // A 401 is handled before calling super, so the base listener's exception
                    // handling is skipped. The user gets a toast, the stored login is cleared, and
                    // the login screen opens for the SHUNLU_INFO tab.
                    if(e is HttpException && e.code() == 401){
                        AppUtils2.showSuccessToast("账号信息异常，请重新登录")
                        ShunluHelper.clearLogin()
                        ShunluLoginActivity.launch(this@ShunluInfoActivity, ShunluTab.SHUNLU_INFO)
                        this@ShunluInfoActivity.finish()
                        return;
                    }
                    // Any other exception goes to the base handling, and then the retry view is
                    // shown.
                    super.onExceptionFailure(e)
                    getCachedView(ViewIds.shunluErrorView)!!.visibility = View.VISIBLE
                }
            })
    }

    private fun renderInfo(){
        val shunluHelper = ShunluHelper
        // isNullOrEmpty is also true when shunluInfo itself is null, so a missing model still
        // yields one placeholder row.
        if(shunluHelper.shunluInfo?.vehicleList.isNullOrEmpty()){
            // An empty placeholder vehicle is shown when there are none
            var dataList = ArrayList<ShunluVehicle>()
            dataList.add(ShunluVehicle())
            carAdapter.setData(dataList)
        }else{
            carAdapter.setData(shunluHelper.shunluInfo?.vehicleList)
        }
        // A null info, driver or status falls to else and looks the same as "2". Only "3", "6" and
        // "1" fill the name and masked ID. A null ID number is turned into "" before masking.
        when(shunluHelper.shunluInfo?.driver?.driverStatus){
            // not certified
            "2" -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_weirenzheng)
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text ="完成司机认证后，即可认证车辆"
            }
            // certification in progress
            "3" -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_renzhengzhong)
                (getCachedView(ViewIds.shunluInfoNameTv) as TextView).text = shunluHelper.shunluInfo?.driver?.name
                (getCachedView(ViewIds.shunluInfoIdTv) as TextView).text = shunluHelper.maskSensitive(shunluHelper.shunluInfo?.driver?.idCardNum ?: "")
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text = "完成司机认证后，即可认证车辆"

            }
            // certification failed
            "4" -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_renzhengshibai)
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text ="完成司机认证后，即可认证车辆"
            }
            // restricted from carrying
            "6" -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_xianzhichengyun)
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text = "车辆信息仅展示车长4.2米及以下的车辆"
                (getCachedView(ViewIds.shunluInfoNameTv) as TextView).text = shunluHelper.shunluInfo?.driver?.name
                (getCachedView(ViewIds.shunluInfoIdTv) as TextView).text = shunluHelper.maskSensitive(shunluHelper.shunluInfo?.driver?.idCardNum ?: "")
            }
            // certified
            "1" -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_yirenzheng)
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text = "车辆信息仅展示车长4.2米及以下的车辆"
                (getCachedView(ViewIds.shunluInfoNameTv) as TextView).text = shunluHelper.shunluInfo?.driver?.name
                (getCachedView(ViewIds.shunluInfoIdTv) as TextView).text = shunluHelper.maskSensitive( shunluHelper.shunluInfo?.driver?.idCardNum ?: "")
            }
            else -> {
                (getCachedView(ViewIds.shunluInfoDriverStatusIv) as ImageView).setImageResource(R.drawable.shunlu_weirenzheng)
                (getCachedView(ViewIds.shunluInfoTipTv) as TextView).text ="完成司机认证后，即可认证车辆"
            }
        }
    }

    /**
     * The driver label is built from the phone number held by RiderManager, not from the fetched
     * model.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        (getCachedView(ViewIds.shunluInfoDriverTv) as TextView).text = "司机 ${RiderManager.getInstance().riderInfo.phone}"
        // The error view doubles as a retry button that reruns the whole load.
        getCachedView(ViewIds.shunluErrorView)!!.setOnClickListener {
            loadInfo()
        }
        (getCachedView(ViewIds.shunluInfoDriverCl) as ConstraintLayout).setOnClickListener {
            ShunluDriverActivity.launch(this)
        }
        carAdapter = ShunluVehicleAdapter(this)
        (getCachedView(ViewIds.shunluInfoCarRv) as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@ShunluInfoActivity)
            adapter = carAdapter
        }
        (getCachedView(ViewIds.shunluInfoLogoutTv) as TextView).setOnClickListener {
            // Logging out only clears the locally held login through ShunluHelper and closes the
            // screen; no request is sent.
            ShunluHelper.clearLogin()
            finish()
        }
        (getCachedView(ViewIds.shunluInfoRefresh) as PullToRefreshScrollView).setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener<ScrollView> {
            override fun onRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
                loadInfo()
            }
        })
    }

    // Looks views up once and keeps them by id
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The map is created on first use. Each id is looked up with findViewById once, and later
     * calls return the stored view. If the lookup gives null, the stored null does not satisfy ?:,
     * so the next call searches again. For example, the first call for shunluErrorView runs
     * findViewById, and the second reads it from the map.
     */
    fun getCachedView(viewId: Int) = (viewCache ?: HashMap<Int, View?>().also { viewCache = it })
        .let { it[viewId] ?: findViewById<View>(viewId).also { view -> it[viewId] = view } }
}
