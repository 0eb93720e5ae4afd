/*
 * Shows the installed version and, when the check-upgrade row is tapped, compares it with the
 * newest version stored in AppPrefs. A greater stored version opens GlobalUpgradeActivity with the
 * saved title, message, force flag and URL; otherwise a toast says the app is current. start is
 * the entry point used by other screens.
 */
package com.solrodor.ferryman

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import com.solrodor.ferryman.network.DeviceInfo
import com.solrodor.ferryman.upgrade.GlobalUpgradeActivity

class AboutActivity : TitleBarActivity() {
    override fun getDefaultTitle(): String {
        return "关于我们"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_about)

        val wrapper = findViewById<View>(R.id.ll_wrapper)
        wrapper.visibility = View.GONE
        val tv_version = findViewById<TextView>(R.id.tv_version)
        tv_version.text = "V" + DeviceInfo.getAppVersionName()
        wrapper.visibility = View.VISIBLE

        // 检查升级功能
        val checkUpgrade = findViewById<View>(R.id.rl_checkupgrade)
        val checkVerTvView =
            findViewById<TextView>(R.id.tvVersion)
        checkVerTvView.text = "V" + DeviceInfo.getAppVersionName()
        checkUpgrade.setOnClickListener {
            // A null stored version skips the comparison and shows the up-to-date toast.
            val newestVer = AppPrefs.getNewestVer()
            val curVerouCode = DeviceInfo.getAppVersionName()
            // Versions compare number by number, component by component. For example, "6.9.0" <
            // "6.10.0" is true, so only a greater stored version opens the upgrade screen.
            if (newestVer != null && compareVersions(curVerouCode, newestVer) < 0
            ) {
                val upgradeInfo = AppPrefs.getCheckUpgrade()
                // Without saved upgrade info nothing happens: no screen opens and no toast shows.
                if (upgradeInfo != null) {
                    GlobalUpgradeActivity.start(
                        this,
                        upgradeInfo.title,
                        upgradeInfo.msg,
                        "1" == upgradeInfo.is_force,
                        upgradeInfo.url
                    )
                }
            } else { //没有升级
                AppUtils2.showSuccessToast("已经是最新版")
            }
        }
    }

    /**
     * Returns the sign of a against b. Each dot-separated part keeps only its leading digits, else
     * 0, and the shorter list is padded with 0: "6.10.2rc" against "6.10" gives [6,10,2] against
     * [6,10,0], so 1.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split(".").map { p -> p.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val pb = b.split(".").map { p -> p.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }
}
