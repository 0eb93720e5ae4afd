/*
 * Builds a fixed catalogue of vendor settings-screen intents and keeps those the package manager
 * can resolve on this device. That resolvable set is used to pick a brand label, guide pictures
 * and per-intent instruction text for letting the app start itself and keep running in the
 * background. buildIntentItems refills the shared intentItems list on every call and fills each
 * wrapper's title and content through getTipText, which reads the cached label from getAppLabel.
 * getBrandName, getTips and getResolvableItems each rebuild and filter that list, so their results
 * follow what is installed at call time. The battery-optimization helpers query PowerManager and
 * open the system request screen through startActivitySafely.
 */
package app.autostart.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.service.ServiceLauncher
import com.solrodor.ferryman.R

/**
 * 自启动引导帮助类
 */
object AutoStartHelper {
    /**
     * Type tags stored in IntentWrapper.type. Each value is distinct, and only identity matters:
     * getBrandName, getTips and getTipText compare against these names, and their branch order,
     * not the numeric order, decides which one wins.
     */
    private const val HUAWEI_AUTO_LAUNCHER = 99
    private const val HUAWEI_PROTECTED_APPS = 100
    private const val MIUI_AUTO_START = 101
    private const val MIUI_HIDDEN_APPS_CONFIG = 102
    private const val SAMUNG_SM = 103
    private const val MEIZU_SHOW_APPSEC = 104
    private const val MEIZU_POWERUI_APP = 105
    private const val COLOROS_STARTUP = 106
    private const val SAMUNG_BATTERY = 107
    private const val COLOROS_AUTOSTART = 108
    private const val VIVO_PERMISSION_MANAGER = 109
    private const val GIONEE_SOFTWARE_MANAGER = 110
    private const val LETV_BOOT_MANAGER = 111
    private const val LETV_BACKGROUND_APP_MANAGE = 112
    private const val YULONG_3RD_APP_MANAGER = 113
    private const val LENOVO_SECU_PURE = 114
    private const val LENOVO_POWER_HP = 115
    private const val ZTE_AUTORUN = 116
    private const val ZTE_CHLDCLEARAPP = 117

    /**
     * Shared state owned by buildIntentItems, which clears and refills it on each call and returns
     * this same list object. A list a caller got from buildIntentItems earlier is therefore
     * emptied and refilled by any later call to getBrandName, getTips, getResolvableItems or
     * buildIntentItems.
     */
    var intentItems = mutableListOf<IntentWrapper>()
    /**
     * Cache for getAppLabel. Empty means not loaded yet. Once it is filled with the label or the
     * package-name fallback, it is never refreshed for the life of the process.
     */
    var appLabel: String = ""

    /**
     * intent and type are fixed at construction. title and content are vars because
     * buildIntentItems creates every wrapper first and fills the text afterwards through
     * getTipText. Being a data class, equality also compares those mutable text fields.
     */
    data class IntentWrapper(val intent: Intent, val type: Int,
        var title: String = "", var content: String = "")

    /**
     * One guide step: a drawable resource id shown with its caption.
     */
    data class ImageWrapper(
        val imageRid: Int,
        val text: String
    )

    /**
     * Groups ordered guide steps under a brand label. The labels match the strings getBrandName
     * returns, except its final fallback label, which has no entry here.
     */
    data class ImageTipItem(
        val brand: String,
        val imgList: List<ImageWrapper>
    )

    /**
     * True when queryIntentActivities returns at least one activity for the wrapped intent under
     * MATCH_DEFAULT_ONLY. Nothing is launched; this only tells callers whether opening the intent
     * is worth trying.
     */
    fun canResolve(activity: Activity, item: IntentWrapper): Boolean {
        val resolveInfos =
            activity.applicationContext.packageManager.queryIntentActivities(item.intent,
                PackageManager.MATCH_DEFAULT_ONLY)
        /**
         * A null or empty result both count as not resolvable, so the method returns false rather
         * than throwing.
         */
        if (resolveInfos != null && resolveInfos.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Lazily loads the application label on first use, through the application context so the
     * result does not depend on which activity asked. getTipText calls this many times per string,
     * so the cache keeps that to one PackageManager lookup.
     */
    fun getAppLabel(activity: Activity): String {
        if (appLabel.isEmpty()) {
            try {
                val pm = activity.applicationContext.packageManager
                val applicationInfo = pm.getApplicationInfo(activity.applicationContext.packageName, 0)
                appLabel = pm.getApplicationLabel(applicationInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // On NameNotFoundException the package name itself becomes the label and is cached
                // too, so the lookup is not retried later.
                appLabel = activity.applicationContext.packageName
            }
        }
        return appLabel
    }

    /**
     * 获取品牌名称
     */
    fun getBrandName(activity: Activity): String {
        // Rebuilds the whole catalogue, which resets intentItems and recomputes every tip text,
        // and then keeps only the intents this device can open.
        val itemList = buildIntentItems(activity)
        val list = itemList.filter { canResolve(activity, it) }
        val tips = list.map { it.type }

        // The first matching branch wins. If both HUAWEI_AUTO_LAUNCHER and MIUI_AUTO_START
        // resolve, the result is the first branch's label. Types not listed here, such as
        // GIONEE_SOFTWARE_MANAGER, the LENOVO_ and ZTE_ tags or MEIZU_POWERUI_APP, never affect
        // the label. getTips repeats this exact order so its pictures agree with the label.
        return when {
            tips.contains(HUAWEI_AUTO_LAUNCHER) -> "华为"
            tips.contains(LETV_BOOT_MANAGER) -> "乐视"
            tips.contains(MEIZU_SHOW_APPSEC) -> "魅族"
            tips.contains(COLOROS_STARTUP) || tips.contains(COLOROS_AUTOSTART) -> "Oppo"
            tips.contains(SAMUNG_SM) || tips.contains(SAMUNG_BATTERY) -> "三星"
            tips.contains(VIVO_PERMISSION_MANAGER) -> "Vivo"
            tips.contains(MIUI_AUTO_START) -> "小米"
            // The model checks run only when no listed type resolved. They are case-insensitive
            // substring matches on Build.MODEL, and anything else falls through to the generic
            // label.
            Build.MODEL.contains("oneplus", ignoreCase = true) -> "一加"
            Build.MODEL.contains("smartisan", ignoreCase = true) -> "锤子"
            else -> "其它"
        }
    }

    /**
     * 获取各品牌的引导图片和文字
     */
    fun getBrandGuides(): List<ImageTipItem> {
        // A static catalogue of every brand's steps, independent of the current device and of
        // getBrandName's priority order. The same drawables and captions are repeated in getTips,
        // so editing a step means changing both places.
        return listOf(
            ImageTipItem("华为", listOf(
                ImageWrapper(R.drawable.self_check_huawei1, "找到应用启动管理"),
                ImageWrapper(R.drawable.self_check_huawei2, "关闭丰骑士的自动管理"),
                ImageWrapper(R.drawable.self_check_huawei3, "允许自启动和后台活动"),
            )),
            ImageTipItem("小米", listOf(
                ImageWrapper(R.drawable.self_check_xiaomi1, "找到授权管理"),
                ImageWrapper(R.drawable.self_check_xiaomi2, "点击自启动管理"),
                ImageWrapper(R.drawable.self_check_xiaomi3, "打开丰骑士自启动"),
            )),
            ImageTipItem("Vivo", listOf(
                ImageWrapper(R.drawable.self_check_vivo1, "找到权限管理"),
                ImageWrapper(R.drawable.self_check_vivo2, "点击自启动"),
                ImageWrapper(R.drawable.self_check_vivo3, "打开丰骑士自启动"),
            )),
            ImageTipItem("Oppo", listOf(
                ImageWrapper(R.drawable.self_check_oppo1, "找到权限隐私"),
                ImageWrapper(R.drawable.self_check_oppo2, "打开自启动管理"),
                ImageWrapper(R.drawable.self_check_oppo3, "打开丰骑士自启动"),
            )),
            ImageTipItem("一加", listOf(
                ImageWrapper(R.drawable.self_check_oneplus1, "应用信息中找到丰骑士"),
                ImageWrapper(R.drawable.self_check_oneplus2, "允许后台活动"),
            )),
            ImageTipItem("魅族", listOf(
                ImageWrapper(R.drawable.self_check_meizu1, "找到权限管理"),
                ImageWrapper(R.drawable.self_check_meizu2, "打开后台管理"),
                ImageWrapper(R.drawable.self_check_meizu3, "找到丰骑士"),
                ImageWrapper(R.drawable.self_check_meizu4, "允许后台运行"),
            )),
            ImageTipItem("锤子", listOf(
                ImageWrapper(R.drawable.self_check_smartisan1, "找到权限管理"),
                ImageWrapper(R.drawable.self_check_smartisan2, "打开自启动权限管理"),
                ImageWrapper(R.drawable.self_check_smartisan3, "找到丰骑士App"),
                ImageWrapper(R.drawable.self_check_smartisan4, "允许被系统启动"),
            )),
            ImageTipItem("乐视", listOf(
                ImageWrapper(R.drawable.self_check_letv1, "找到自启动管理"),
                ImageWrapper(R.drawable.self_check_letv2, "打开丰骑士自启动"),
            )),
            ImageTipItem("三星", listOf(
                ImageWrapper(R.drawable.self_check_samsung1, "点击「自动运行应用程序」"),
                ImageWrapper(R.drawable.self_check_samsung2, "打开丰骑士自启动管理"),
                ImageWrapper(R.drawable.self_check_samsung3, "点击「电池」"),
                ImageWrapper(R.drawable.self_check_samsung4, "点击「未监视的应用程序」"),
                ImageWrapper(R.drawable.self_check_samsung5, "添加丰骑士App"),
            )),
        )
    }

    /**
     * 获取当前机型的引导图片及文字
     */
    fun getTips(activity: Activity): List<ImageWrapper> {
        // Performs the same detection as getBrandName (rebuild, filter, collect types) and must
        // stay in the same branch order. Otherwise the pictures could describe a different brand
        // than the returned label.
        val itemList = buildIntentItems(activity)
        val list = itemList.filter { canResolve(activity, it) }
        val tips = list.map { it.type }

        // The when inside apply adds the steps of exactly one branch to a fresh list. If no branch
        // and neither model check matches, the caller receives an empty list.
        return mutableListOf<ImageWrapper>().apply {
            when {
                tips.contains(HUAWEI_AUTO_LAUNCHER) -> {
                    add(ImageWrapper(R.drawable.self_check_huawei1, "找到应用启动管理"))
                    add(ImageWrapper(R.drawable.self_check_huawei2, "关闭丰骑士的自动管理"))
                    add(ImageWrapper(R.drawable.self_check_huawei3, "允许自启动和后台活动"))
                }
                tips.contains(LETV_BOOT_MANAGER) -> {
                    add(ImageWrapper(R.drawable.self_check_letv1, "找到自启动管理"))
                    add(ImageWrapper(R.drawable.self_check_letv2, "打开丰骑士自启动"))
                }
                tips.contains(MEIZU_SHOW_APPSEC) -> {
                    add(ImageWrapper(R.drawable.self_check_meizu1, "找到权限管理"))
                    add(ImageWrapper(R.drawable.self_check_meizu2, "打开后台管理"))
                    add(ImageWrapper(R.drawable.self_check_meizu3, "找到丰骑士"))
                    add(ImageWrapper(R.drawable.self_check_meizu4, "允许后台运行"))
                }
                tips.contains(COLOROS_STARTUP) || tips.contains(COLOROS_AUTOSTART) -> {
                    add(ImageWrapper(R.drawable.self_check_oppo1, "找到权限隐私"))
                    add(ImageWrapper(R.drawable.self_check_oppo2, "打开自启动管理"))
                    add(ImageWrapper(R.drawable.self_check_oppo3, "打开丰骑士自启动"))
                }
                tips.contains(SAMUNG_SM) || tips.contains(SAMUNG_BATTERY) -> {
                    add(ImageWrapper(R.drawable.self_check_samsung1, "点击「自动运行应用程序」"))
                    add(ImageWrapper(R.drawable.self_check_samsung2, "打开丰骑士自启动管理"))
                    add(ImageWrapper(R.drawable.self_check_samsung3, "点击「电池」"))
                    add(ImageWrapper(R.drawable.self_check_samsung4, "点击「未监视的应用程序」"))
                    add(ImageWrapper(R.drawable.self_check_samsung5, "添加丰骑士App"))
                }
                tips.contains(VIVO_PERMISSION_MANAGER) -> {
                    add(ImageWrapper(R.drawable.self_check_vivo1, "找到权限管理"))
                    add(ImageWrapper(R.drawable.self_check_vivo2, "点击自启动"))
                    add(ImageWrapper(R.drawable.self_check_vivo3, "打开丰骑士自启动"))
                }
                tips.contains(MIUI_AUTO_START) -> {
                    add(ImageWrapper(R.drawable.self_check_xiaomi1, "找到授权管理"))
                    add(ImageWrapper(R.drawable.self_check_xiaomi2, "点击自启动管理"))
                    add(ImageWrapper(R.drawable.self_check_xiaomi3, "打开丰骑士自启动"))
                }
                else -> {
                    // 通用兜底（按机型推断，逻辑与 getBrandName 保持一致）
                    if (Build.MODEL.contains("oneplus", ignoreCase = true)) {
                        add(ImageWrapper(R.drawable.self_check_oneplus1, "应用信息中找到丰骑士"))
                        add(ImageWrapper(R.drawable.self_check_oneplus2, "允许后台活动"))
                    } else if (Build.MODEL.contains("smartisan", ignoreCase = true)) {
                        add(ImageWrapper(R.drawable.self_check_smartisan1, "找到权限管理"))
                        add(ImageWrapper(R.drawable.self_check_smartisan2, "打开自启动权限管理"))
                        add(ImageWrapper(R.drawable.self_check_smartisan3, "找到丰骑士App"))
                        add(ImageWrapper(R.drawable.self_check_smartisan4, "允许被系统启动"))
                    }
                }
            }
        }
    }

    /**
     * Adds every candidate intent without checking resolvability; callers filter afterwards with
     * canResolve. Only the SAMUNG_SM entry is conditional, so the list holds 18 or 19 wrappers.
     * Title and content are filled only after all entries exist.
     */
    fun buildIntentItems(activity: Activity): List<IntentWrapper> {
        // Clearing first keeps repeated calls from stacking duplicates. Without it, every
        // getBrandName or getTips call would append another full set to the shared list.
        intentItems.clear()

        // --- Huawei ---
        val hwIntent = Intent().apply { action =
            "huawei.intent.action.HSM_BOOTAPP_MANAGER"
        }
        // An action-only intent, so it resolves only if some installed activity declares this
        // action in its intent filter.
        intentItems.add(IntentWrapper(hwIntent, HUAWEI_AUTO_LAUNCHER))

        val hwIntent2 = Intent().apply { component = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity")
        }
        intentItems.add(IntentWrapper(hwIntent2, HUAWEI_PROTECTED_APPS))

        // --- Xiaomi ---
        val miuiIntent = Intent().apply {
            action = "miui.intent.action.OP_AUTO_START"
            // CATEGORY_DEFAULT is added explicitly because implicit intents resolved with
            // MATCH_DEFAULT_ONLY or started with startActivity are matched against
            // default-category filters.
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        intentItems.add(IntentWrapper(miuiIntent, MIUI_AUTO_START))

        // Explicit component intent. Like the other ComponentName entries below, it resolves only
        // when that exact package and activity class are installed.
        val miuiConfigIntent = Intent().apply { component = ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")}
            .also {
                // These extras carry this app's package name and label. Building the list
                // therefore triggers getAppLabel, which is cached after its first call.
                it.putExtra("package_name", activity.applicationContext.packageName)
                it.putExtra("package_label", getAppLabel(activity))
            }
        intentItems.add(IntentWrapper(miuiConfigIntent, MIUI_HIDDEN_APPS_CONFIG))

        // --- Samsung ---
        val samsungIntent = ServiceLauncher.appContext.packageManager
            .getLaunchIntentForPackage("com.samsung.android.sm")
        // getLaunchIntentForPackage returns null when that package is missing or has no launchable
        // activity. Only in that case is SAMUNG_SM left out of the list.
        if (samsungIntent != null) {
            intentItems.add(IntentWrapper(samsungIntent, SAMUNG_SM))
        }
        val samsungBatteryIntent = Intent().apply { component =
            ComponentName("com.samsung.android.sm_cn",
            "com.samsung.android.sm.ui.battery.BatteryActivity")
        }
        intentItems.add(IntentWrapper(samsungBatteryIntent, SAMUNG_BATTERY))

        // --- Meizu ---
        val meizuIntent = Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
            // Also an implicit action intent, so it carries CATEGORY_DEFAULT for the same matching
            // reason as the MIUI_AUTO_START intent.
            addCategory(Intent.CATEGORY_DEFAULT)
            // The package name comes from ServiceLauncher.appContext here, not from activity.
            putExtra("packageName", ServiceLauncher.appContext.packageName)
        }
        intentItems.add(IntentWrapper(meizuIntent, MEIZU_SHOW_APPSEC))
        val meizuIntent2 = Intent().apply { component =
            ComponentName("com.meizu.safe",
            "com.meizu.safe.powerui.PowerAppPermissionActivity")
        }
        intentItems.add(IntentWrapper(meizuIntent2, MEIZU_POWERUI_APP))

        // --- Oppo ---
        val colorOSIntent = Intent().apply { component =
            ComponentName("com.coloros.safecenter",
            "com.coloros.safecenter.permission.startup.StartupAppListActivity")
        }
        intentItems.add(IntentWrapper(colorOSIntent, COLOROS_STARTUP))

        val colorIntent = Intent().apply { component =
            ComponentName("com.color.safecenter",
            "com.color.safecenter.permission.startup.StartupAppListActivity")
        }
        intentItems.add(IntentWrapper(colorIntent, COLOROS_AUTOSTART))

        // --- Vivo ---
        val vivoIntent = Intent().apply { component =
            ComponentName("com.vivo.abe",
            "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
        }
        intentItems.add(IntentWrapper(vivoIntent, VIVO_PERMISSION_MANAGER))

        // --- Gionee ---
        val gioneeIntent = Intent().apply { component =
            ComponentName("com.gionee.softmanager",
            "com.gionee.softmanager.MainActivity")
        }
        intentItems.add(IntentWrapper(gioneeIntent, GIONEE_SOFTWARE_MANAGER))

        // --- Letv ---
        val letvIntent = Intent().apply { component = ComponentName("com.letv.android.letvsafe",
            "com.letv.android.letvsafe.AutobootManageActivity")
        }
        intentItems.add(IntentWrapper(letvIntent, LETV_BOOT_MANAGER))

        val letvIntent2 = Intent().apply { component =
            ComponentName("com.letv.android.letvsafe",
            "com.letv.android.letvsafe.BackgroundAppManageActivity")
        }
        intentItems.add(IntentWrapper(letvIntent2, LETV_BACKGROUND_APP_MANAGE))

        // --- Yulong ---
        val yulongIntent = Intent().apply { component =
            ComponentName("com.yulong.android.security",
            "com.yulong.android.seccenter.tabbarmain")
        }
        intentItems.add(IntentWrapper(yulongIntent, YULONG_3RD_APP_MANAGER))

        // --- Lenovo ---
        val lenovoSecuIntent = Intent().apply { component =
            ComponentName("com.lenovo.security",
            "com.lenovo.security.purebackground.PureBackgroundActivity")
        }
        intentItems.add(IntentWrapper(lenovoSecuIntent, LENOVO_SECU_PURE))

        // The backslash escapes the dollar sign so Kotlin keeps a literal '$' in the nested class
        // name instead of reading it as a string template.
        val lenovoPwIntent = Intent().apply { component =
            ComponentName("com.lenovo.powersetting",
            "com.lenovo.powersetting.ui.Settings\$HighPowerApplicationsActivity")
        }
        intentItems.add(IntentWrapper(lenovoPwIntent, LENOVO_POWER_HP))

        // --- ZTE ---
        val zteIntent = Intent().apply { component =
            ComponentName("com.zte.heartyservice",
                "com.zte.heartyservice.autorun.AppAutoRunManager")
        }
        intentItems.add(IntentWrapper(zteIntent, ZTE_AUTORUN))

        val zteIntent2 = Intent().apply { component =
            ComponentName("com.zte.heartyservice",
            "com.zte.heartyservice.setting.ClearAppSettingsActivity")
        }
        intentItems.add(IntentWrapper(zteIntent2, ZTE_CHLDCLEARAPP))

        // Every tag added above has a branch in getTipText, so each wrapper leaves here with
        // non-empty title and content.
        intentItems.forEach { item ->
            val tip = getTipText(activity, item.type)
            item.title = tip.first
            item.content = tip.second
        }

        // Returns the shared mutable list itself, typed as read-only. It stays valid only until
        // the next buildIntentItems call clears it.
        return intentItems
    }

    /**
     * Maps a type tag to a (title, content) pair with the app label interpolated. Several tags
     * share one message, for example HUAWEI_PROTECTED_APPS and ZTE_CHLDCLEARAPP. A tag outside the
     * 19 constants yields a pair of empty strings.
     */
    fun getTipText(activity: Activity, type: Int): Pair<String, String> {
        return when (type) {
            // 允许自启动
            HUAWEI_AUTO_LAUNCHER ->
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}的自动启动。请在弹出的『自启管理』中，将${getAppLabel(
                    activity)}对应的开关打开。")
            // 加入锁屏清理白名单
            HUAWEI_PROTECTED_APPS, ZTE_CHLDCLEARAPP,
            ->
                Pair("后台运行权限",
                "需要将${getAppLabel(activity)}加入到锁屏清理白名单。请在弹出的『锁屏清理』列表中，将${getAppLabel(activity)}对应的开关打开。")
            // 允许自启动
            MIUI_AUTO_START, COLOROS_STARTUP, COLOROS_AUTOSTART, LETV_BOOT_MANAGER,
            ZTE_AUTORUN,
                ->
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}加入到自启动白名单。请在弹出的『自启动管理』中，将${getAppLabel(activity)}对应的开关打开。")
            // 无限制
            MIUI_HIDDEN_APPS_CONFIG -> {
                // This branch and a few later ones use their own title instead of the shared
                // background-permission title, so the titles are not unique per message.
                Pair("选择后台运行「无限制」",
                    "需要关闭${getAppLabel(activity)}的神隐模式。请在弹出的${getAppLabel(activity)}神隐模式设置中，选择『无限制』。")
            }
            // 允许后台运行
            SAMUNG_SM -> {
                Pair("后台运行权限",
                "需要${getAppLabel(activity)}在屏幕关闭时继续运行。请在弹出的『智能管理器』中，点击『内存』，选择『自启动应用程序』选项卡，将${getAppLabel(activity)}对应的开关打开。")
            }
            MEIZU_SHOW_APPSEC -> {
                Pair("允许后台运行",
                "需要允许${getAppLabel(activity)}保持后台运行。请点击『确定』，在弹出的应用信息界面中，将『后台管理』选项更改为『保持后台运行』。")
            }
            // 待机保持运行
            MEIZU_POWERUI_APP -> {
                Pair("待机时保持运行",
                "需要${getAppLabel(activity)}在待机时保持运行。请在弹出的『待机耗电管理』中，将${getAppLabel(activity)}对应的开关打开。")
            }
            // 息屏后继续运行
            SAMUNG_BATTERY -> {
                Pair("锁屏继续运行",
                "需要${getAppLabel(activity)}在屏幕关闭时继续运行。请在弹出的『电池』页面中，点击『未监视的应用程序』->『添加应用程序』，勾选${getAppLabel(activity)}，然后点击『完成』。")
            }
            // 后台运行权限
            VIVO_PERMISSION_MANAGER -> {
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}在后台高耗电时运行。请在弹出的『后台高耗电』中，将${getAppLabel(activity)}对应的开关打开。")
            }
            // 后台运行权限
            GIONEE_SOFTWARE_MANAGER -> {
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}的自启动和后台运行。请在弹出的『系统管家』中，分别找到『应用管理』->『应用自启』和『绿色后台』->『清理白名单』，将${getAppLabel(activity)}添加到白名单。")
            }
            // 关闭自动清理
            LETV_BACKGROUND_APP_MANAGE -> {
                Pair("关闭自动清理",
                "需要禁止${getAppLabel(activity)}被自动清理。请在弹出的『应用保护』中，将${getAppLabel(activity)}对应的开关关闭。")
            }
            // 后台运行权限
            YULONG_3RD_APP_MANAGER -> {
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}的自启动。请在弹出的『酷管家』中，找到『软件管理』->『自启动管理』，取消勾选${getAppLabel(activity)}，将${getAppLabel(activity)}的状态改为『已允许』。")
            }
            // 后台运行权限
            LENOVO_SECU_PURE -> {
                Pair("后台运行权限",
                "需要允许${getAppLabel(activity)}的后台自启、后台 GPS 和后台运行。请在弹出的『后台管理』中，分别找到『后台自启』、『后台 GPS』和『后台运行』，将${getAppLabel(activity)}对应的开关打开。")
            }
            // 后台耗电优化
            LENOVO_POWER_HP -> {
                Pair("后台耗电优化",
                "需要关闭${getAppLabel(activity)}的后台耗电优化。请在弹出的『后台耗电优化』中，将${getAppLabel(activity)}对应的开关关闭。")
            }
            else -> Pair("", "")
        }
    }

    /**
     * Same rebuild-and-filter path as getBrandName. filter already yields a new list and toList
     * copies it again, so the result is not affected by later rebuilds of intentItems.
     */
    fun getResolvableItems(activity: Activity): List<IntentWrapper> {
        val itemList = buildIntentItems(activity)
        val list = itemList.filter { canResolve(activity, it) }
        return list.toList()
    }

    /**
     * 判断应用是否在电池白名单中
     */
    fun isIgnoringBatteryOptimizations(activity: Activity): Boolean {
        // Below API M this returns true without querying PowerManager. Callers therefore treat
        // older devices as already exempt.
        val result: Boolean
        // PowerManager.isIgnoringBatteryOptimizations exists only from API 23 (M). Older devices
        // take the else branch and are reported as exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pm = activity.applicationContext.getSystemService(Context
                .POWER_SERVICE) as PowerManager
            // The check uses the application context's package name, so the answer concerns the
            // whole app rather than the calling activity.
            result = pm.isIgnoringBatteryOptimizations(activity.applicationContext.packageName)
        } else {
            result = true
        }
        return result
    }

    /**
     * 请求将应用加入电池白名单
     */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        // On API levels below M this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The exemption is checked first, so the system prompt opens only for an app that is
            // not yet exempt. Calling this method again after the user agrees does nothing.
            val pm = activity.applicationContext
                .getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoring = pm.isIgnoringBatteryOptimizations(activity.applicationContext.packageName)
            if (!isIgnoring) {
                // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS needs a package: URI naming the
                // target app. Without this data the request would not point at this package.
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:${activity.applicationContext.packageName}")
                }
                // Launching through startActivitySafely means a device with no handler for this
                // action only logs the failure instead of crashing.
                startActivitySafely(activity, intent)
            }
        }
    }

    /**
     * 安全启动 Activity
     */
    fun startActivitySafely(activity: Activity, intent: Intent) {
        // Catches every Exception, including ActivityNotFoundException and SecurityException, and
        // only prints the stack trace. Callers get no signal that the launch failed.
        try { activity.startActivity(intent) }
        catch (e: Exception) { e.printStackTrace() }
    }

}
