/*
 * Fills the vehicle edit form's fields with either a value or a placeholder, and sets up the two
 * driving license photo slots. bindDrivingLicensePics chooses which stored URL goes to each slot
 * by its tag. It gives both slots the same upload settings and a shared width worked out from the
 * screen. getTypeTitle supplies the titles that the item delegate's option dialogs show. Nothing
 * here keeps state, so the calls can run in any order.
 */
package app.vehicle.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.upload.PicUploadOption
import app.upload.PickMode
import app.upload.PictureHelper
import app.upload.StatusBarUtils
import app.upload.UploadData
import app.upload.ViewSpec
import app.util.ScreenUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity
import com.solrodor.ferryman.model.RiderVehicleModel
import com.solrodor.ferryman.model.vehicle.VehicleEditType
import com.solrodor.ferryman.model.vehicle.VehiclePicResponseClass

object VehicleFormHelper {
    /**
     * 显示文本或占位符
     *
     * 如果字符串为空或为null，则显示"请选择"并使用较浅的颜色；
     * 否则显示实际内容并使用较深的颜色。
     *
     * @param view 要设置文本的TextView
     * @param s 待显示的字符串
     */
    fun setTextOrPlaceholder(context: Context, view: TextView?, s: String?) {
        // When view is null, the safe calls make both branches do nothing, so no text or color is
        // set.
        if (s.isNullOrEmpty()) {
            view?.text = "请选择"
            view?.setTextColor(ContextCompat.getColor(context, R.color.color_999999)) // 浅灰色
        } else {
            view?.text = s
            view?.setTextColor(ContextCompat.getColor(context, R.color.color_333333)) // 深灰色
        }
    }

    fun bindDrivingLicensePics(context: VehicleEditActivity, data: RiderVehicleModel) {
        var frontUrl = ""; var backUrl = ""
        // Only tag "1" (front) and tag "2" (back) are used, and other tags are skipped. If a tag
        // appears more than once, the last picture wins. A null url becomes an empty string, which
        // then leaves that slot with no initial picture.
        data.drivingLicensePicList?.forEach { pic ->
            when (pic.tag) { "1" -> frontUrl = pic.url ?: ""; "2" -> backUrl = pic.url ?: "" }
        }
        // The screen width is turned into dp, the fixed 74 + 8 margins are taken off, and the rest
        // is halved between the two slots. For example, if getScreenWidth returns 1080 and the
        // density is 3.0, then 360 − 82 = 278 and 278 / 2 = 139, truncated by toInt.
        val picSize = ((ScreenUtils.getScreenWidth(context) / context.resources.displayMetrics.density - 74 - 8) / 2).toInt()

        // The front and back slots differ only in their container id, label and initial data, and
        // each allows one picture taken through the camera pick mode.
        PictureHelper.openPicViewContainer(
            context,
            R.id.vehicleItemDrivePicFrontFl,
            PicUploadOption(
                themeColor = Color.BLUE,
                picStyle = ViewSpec.RoundedSpec(picSize, 81, "上传主页"),
                uploadUrl = "https://uploads.example/rider/uploadpic",
                uploadName = "file",
                responseClass = VehiclePicResponseClass::class.java,
                max = 1,
                statusBarHeightPx = StatusBarUtils.getStatusBarHeight(context),
                primaryVision = PickMode.Camera
            ),
            if (frontUrl.isEmpty()) null else arrayListOf(UploadData.UrlData(frontUrl))
        )

        PictureHelper.openPicViewContainer(
            context,
            R.id.vehicleItemDrivePicBackFl,
            PicUploadOption(
                themeColor = Color.BLUE,
                picStyle = ViewSpec.RoundedSpec(picSize, 81, "上传副页"),
                uploadUrl = "https://uploads.example/rider/uploadpic",
                uploadName = "file",
                responseClass = VehiclePicResponseClass::class.java,
                max = 1,
                statusBarHeightPx = StatusBarUtils.getStatusBarHeight(context),
                primaryVision = PickMode.Camera
            ),
            if (backUrl.isEmpty()) null else arrayListOf(UploadData.UrlData(backUrl))
        )
    }

    /**
     * The when is exhaustive over VehicleEditType, so adding a constant will not compile until it
     * is handled here. The date and plate types return an empty title.
     */
    fun getTypeTitle(type: VehicleEditType): String {
        return when (type) {
            VehicleEditType.TRANSPORT_TYPE -> "交通工具类型"
            VehicleEditType.ASSET_ATTRIBUTE -> "资产属性"
            VehicleEditType.VEHICLE_TYPE -> "车辆类型"
            VehicleEditType.CAR_LENGTH -> "车型车长"
            VehicleEditType.CAR_REGISTER_DATE, VehicleEditType.CAR_EXPIRED_DATE, VehicleEditType.PLATE_NUMBER -> ""
        }
    }
}
