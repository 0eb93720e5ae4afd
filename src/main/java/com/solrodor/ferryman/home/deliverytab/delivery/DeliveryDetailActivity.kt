/*
 * Shows one waybill's details, taken from the launching intent, by filling text views from a
 * WaybillDetailModel. onCreate sets the layout and then calls initView, which reads the "type" and
 * "model" extras. The delivery section is shown and filled only when the list type is not Waiting.
 */
package com.solrodor.ferryman.home.deliverytab.delivery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import app.common.base.TitleBarActivity
import app.util.DateUtils

import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.deliverytab.DeliveryListFragment
import com.solrodor.ferryman.model.delivery.DeliveryType
import com.solrodor.ferryman.model.delivery.WaybillDetailModel

import kotlinx.android.synthetic.main.activity_delivery_detail.*

class DeliveryDetailActivity : TitleBarActivity() {

    @SuppressLint("SetTextI18n")
    fun initView() {
        // The delivery section is hidden for the Waiting list type, and the check further down
        // reuses this visibility to decide whether to fill the delivery fields.
        deliveryCl.visibility =
            if (intent.getSerializableExtra("type") == DeliveryListFragment.Companion.DeliveryListType.Waiting) View.GONE else View.VISIBLE
        // The launching screen must put a WaybillDetailModel under "model", because this non-null
        // cast fails otherwise.
        val model = intent.getSerializableExtra("model") as WaybillDetailModel

        expressIdTv.text = model.waybillNo ?: ""
        addressDetailTv.text = model.receiverAddr ?: ""
        addressTv.text =
            (model.receiverProvince ?: "") + (model.receiverCity ?: "") + (model.receiverArea
                ?: "")
        // With no company name only the contact is shown; otherwise contact and company are joined
        // by a middle dot.
        if (model.addresseeCompName.isNullOrEmpty()) {
            personTv.text = model.addresseeContName ?: ""
        } else {
            personTv.text =
                "${model.addresseeContName ?: ""}·${model.addresseeCompName ?: ""}"
        }
        phoneNameTv.text = model.addresseeMobile ?: ""
        goodsNameTv.text = model.waybillConsign ?: ""
        // A null weight is shown as "0.0kg".
        weightTv.text = "${model.weight ?: 0.0}kg"
        numTv.text = "${model.quantity ?: 0}"
        if (model.waybillType.isNullOrEmpty()) {
            tagTv.visibility = View.GONE
        } else {
            tagTv.visibility = View.VISIBLE
            tagTv.text = "${model.waybillType ?: ""}"
        }
        if (deliveryCl.visibility == View.VISIBLE) {
            // A null deliveredType becomes "", which falls to the else branch and leaves the text
            // blank.
            typeTv.text = when (model.deliveredType ?: "") {
                DeliveryType.FC -> {
                    "丰巢柜投递"
                }
                DeliveryType.SM -> {
                    "上门派件"
                }
                DeliveryType.MARKET -> {
                    "便利店交接"
                }
                else -> {
                    ""
                }
            }
            marketNumTv.text = model.storeCode
            // delivery time is in milliseconds
            timeTv.text = DateUtils.formatDefault(((model.deliveryTime ?: 0.0).toLong()) / 1000)
        }
    }

    override fun getDefaultTitle(): String {
        return "运单详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties look up
        // views in this content.
        setContentLayout(R.layout.activity_delivery_detail)
        initView()
    }

}
