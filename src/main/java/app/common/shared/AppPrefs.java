/*
 * Persists app state between runs. Most values live in one private SharedPreferences file, opened
 * once in a static initializer, while the route list is written as JSON to a file path. Models are
 * stored as Gson JSON strings under fixed keys and read back by matching getters; flags and plain
 * strings use the typed accessors directly. Every setter commits through apply(), which queues the
 * disk write but updates the in-memory preferences at once, so a following getter sees the new
 * value. Getters differ on a missing key: some return null, others a fresh default object or an
 * empty list.
 */
package app.common.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.courier.support.RiderManager;
import app.util.FileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.model.CheckUpgradeModel;
import com.solrodor.ferryman.model.DDSDayMainResp;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.NoticeModel;
import com.solrodor.ferryman.model.NsConfigListModel;
import com.solrodor.ferryman.model.OfflineScanRecord;
import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.ferryman.model.ScanHeadConfigModel;
import com.solrodor.ferryman.model.ShunluAccountStatusResult;
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel;
import com.solrodor.ferryman.network.DeviceInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPrefs {

    /**
     * Shared by all accessors and public, so other code can read or edit the same file; any key
     * written elsewhere must not clash with the keys used here.
     */
    public static SharedPreferences prefs;

    static {
        // Runs on first use of the class, so SfApplication.instance must already be set by then;
        // if it is null this line throws and the class fails to initialize.
        prefs = SfApplication.instance.getSharedPreferences("FerryMan", Context.MODE_PRIVATE);
    }

    public static boolean isFirstVehicleCheck() {
        // The flag is stored per rider: rider id R gives key first_vehicle_check_R, and a null id
        // maps to the bare prefix, so all riders without an id share one flag. Defaults to true
        // until set.
        String riderId = RiderManager.getInstance().ensureRider().getRiderId();
        return prefs.getBoolean("first_vehicle_check_" + (riderId == null ? "" : riderId) , true);
    }

    public static void setFirstVehicleCheck(boolean firstVehicleCheck) {
        Editor editor = prefs.edit();
        // Must build exactly the same key as isFirstVehicleCheck, so any change to the key format
        // has to be made in both methods.
        String riderId = RiderManager.getInstance().ensureRider().getRiderId();
        editor.putBoolean("first_vehicle_check_" + (riderId == null ? "" : riderId), firstVehicleCheck);
        editor.apply();
    }

    public static CheckUpgradeModel getCheckUpgrade() {
        CheckUpgradeModel checkUpgradeModel = null;
        String json = prefs.getString("check_upgrade", "");
        // A missing key yields the empty default, so null is returned when no upgrade info was
        // ever saved.
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            // A TypeToken is only needed for generic types; for this plain class it gives the same
            // result as passing the class directly.
            Type type = new TypeToken<CheckUpgradeModel>() {
            }.getType();
            checkUpgradeModel = gson.fromJson(json, type);
        }
        return checkUpgradeModel;
    }

    public static void setCheckUpgrade(CheckUpgradeModel model) {
        Gson gson = new Gson();
        // A null model serializes to the text null, which the getter then parses back to null.
        String json = gson.toJson(model);

        Editor editor = prefs.edit();
        editor.putString("check_upgrade", json);
        editor.apply();
    }

    public static NsConfigListModel getNsConfigListModel() {
        String nsConfigListModelUiLayer = prefs.getString("NsConfigListModelUiLayer", "");
        // Returns null when nothing is stored, so callers must handle that case.
        if (!nsConfigListModelUiLayer.isEmpty()) {
            return new Gson().fromJson(nsConfigListModelUiLayer, NsConfigListModel.class);
        }
        return null;
    }

    public static void setNsConfigListModel(NsConfigListModel nsConfigListModel) {
        Editor editor = prefs.edit();
        editor.putString("NsConfigListModelUiLayer", new Gson().toJson(nsConfigListModel));
        editor.apply();
    }

    public static OfflineScanRecord getOfflineScanRecord() {
        // Returns an empty record for a missing key and catches parse failures, falling back to an
        // empty record instead of crashing on corrupt stored JSON.
        OfflineScanRecord empty = new OfflineScanRecord(new ArrayList<>());
        String record = prefs.getString("OfflineScanRecord", "");
        try {
            if (!record.isEmpty()) {
                return new Gson().fromJson(record, OfflineScanRecord.class);
            }
        } catch (Exception e) {
            empty = new OfflineScanRecord(new ArrayList<>());
        }
        return empty;
    }

    public static void setOfflineScanRecord(OfflineScanRecord record) {
        Editor editor = prefs.edit();
        editor.putString("OfflineScanRecord", new Gson().toJson(record));
        editor.apply();
    }

    public static ScanHeadConfigModel getScanHeadConfigModel() {
        // Default when nothing is saved is true with two empty strings; unlike the offline scan
        // record, parse errors here are not caught.
        ScanHeadConfigModel emptyModel = new ScanHeadConfigModel(true, "", "");
        String record = prefs.getString("ScanHeadConfigModel", "");
        if (!record.isEmpty()) {
            return new Gson().fromJson(record, ScanHeadConfigModel.class);
        }
        return emptyModel;
    }

    public static void setScanHeadConfigModel(ScanHeadConfigModel model) {
        Editor editor = prefs.edit();
        editor.putString("ScanHeadConfigModel", new Gson().toJson(model));
        editor.apply();
    }

    public static List<NoticeModel.MsgBean> getNoticeList() {
        // Starts as an empty list so callers get an empty list both when the key is missing and
        // when parsing yields null.
        List<NoticeModel.MsgBean> noticeList = new ArrayList<>();
        String json = prefs.getString("notice_list", "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            // The TypeToken keeps the List element type, which erasure would otherwise lose,
            // leaving Gson to build generic maps instead of MsgBean objects.
            Type type = new TypeToken<List<NoticeModel.MsgBean>>() {
            }.getType();
            noticeList = gson.fromJson(json, type);
            if (noticeList == null) {
                noticeList = new ArrayList<>();
            }
        }
        return noticeList;
    }

    public static void setNoticeList(List<NoticeModel.MsgBean> noticeList) {
        Gson gson = new Gson();
        String json = gson.toJson(noticeList);

        Editor editor = prefs.edit();
        editor.putString("notice_list", json);
        editor.apply();
    }

    public static RiderInfoModel getRiderInfo() {
        // Same fallback as the notice list: a missing key or a null parse result gives a new empty
        // RiderInfoModel rather than null.
        RiderInfoModel riderInfoModel = new RiderInfoModel();
        String json = prefs.getString("rider_info", "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<RiderInfoModel>() {
            }.getType();
            riderInfoModel = gson.fromJson(json, type);
            if (riderInfoModel == null) {
                riderInfoModel = new RiderInfoModel();
            }
        }
        return riderInfoModel;
    }

    public static void setRiderInfo(RiderInfoModel riderInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(riderInfo);

        Editor editor = prefs.edit();
        editor.putString("rider_info", json);
        editor.apply();
    }

    public static List<DDSDayMainResp> getRiderSchedule() {
        // Left null when the key is missing, so callers must tell no saved schedule apart from an
        // empty one.
        List<DDSDayMainResp> riderSchedule = null;

        String json = prefs.getString("rider_schedule", "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DDSDayMainResp>>() {
            }.getType();
            riderSchedule = gson.fromJson(json, type);
        }
        return riderSchedule;
    }

    public static void setRiderSchedule(List<DDSDayMainResp> riderSchedule) {
        Gson gson = new Gson();
        String json = gson.toJson(riderSchedule);

        Editor editor = prefs.edit();
        editor.putString("rider_schedule", json);
        editor.apply();
    }

    public static List<DDSTaskClassifiedByRouteResp.RouteInfoResp> getRouteInfoList() {
        // The route list is kept in a file rather than in preferences and is read whole into one
        // string.
        List<DDSTaskClassifiedByRouteResp.RouteInfoResp> routeInfoRespList = null;
        try {
            File file = FileUtils.toFile(DeviceInfo.getRouteInfoFileDir());
            String json = FileUtils.readText(file, "");
            // Both null and empty text leave the result null.
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<DDSTaskClassifiedByRouteResp.RouteInfoResp>>() {
                }.getType();
                routeInfoRespList = gson.fromJson(json, type);
            }
        } catch (OutOfMemoryError e) {
        }
        // An OutOfMemoryError while reading or parsing a large list is swallowed above and
        // reported as null, the same as no saved list.
        return routeInfoRespList;
    }

    public static void setRouteInfoList(List<DDSTaskClassifiedByRouteResp.RouteInfoResp> routeList) {
        try {
            Gson gson = new Gson();
            String data = gson.toJson(routeList);
            // Any OutOfMemoryError while serializing or writing is swallowed, so a failed save is
            // silent and the old file content may remain.
            FileUtils.writeTextToPath(DeviceInfo.getRouteInfoFileDir(), data, false);
        } catch (OutOfMemoryError e) {
        }
    }

    public static String getSelectedRouteId() {
        // Returns an empty string when no route was saved.
        return prefs.getString("selected_route_id", "");
    }

    public static void setSelectedRouteId(String routeId) {
        Editor editor = prefs.edit();
        editor.putString("selected_route_id", routeId);
        editor.apply();
    }

    public static String getSelectedNode() {
        return prefs.getString("selected_node", "");
    }

    public static void setSelectedNode(String node) {
        Editor editor = prefs.edit();
        editor.putString("selected_node", node);
        editor.apply();
    }

    public static String getNewestVer() {
        return prefs.getString("newest_ver", "6.8.0");
    }

    public static void setNewestVer(String newestVer) {
        Editor editor = prefs.edit();
        editor.putString("newest_ver", newestVer);
        editor.apply();
    }

    public static void setTimeGap(long time) {
        Editor editor = prefs.edit();
        editor.putLong("time_gap", time);
        editor.apply();
    }

    public static ShunluLoginModel getShunluLoginModel() {
        // Default returned when nothing is stored: zeros and three empty strings, so callers get
        // an object instead of null; malformed JSON is not caught.
        ShunluLoginModel emptyModel = new ShunluLoginModel(0L, 0, "", "", "");
        String shunluLoginModelStr = prefs.getString("ShunluLoginModel", "");
        if (!shunluLoginModelStr.isEmpty()) {
            return new Gson().fromJson(shunluLoginModelStr, ShunluLoginModel.class);
        }
        return emptyModel;
    }

    public static void setShunluLoginModel(ShunluLoginModel model) {
        Editor editor = prefs.edit();
        editor.putString("ShunluLoginModel", new Gson().toJson(model));
        editor.apply();
    }

    public static ShunluAccountStatusResult getShunluAccountStatus() {
        // Same pattern: a zero and an empty string stand for no stored status, and malformed JSON
        // throws.
        ShunluAccountStatusResult emptyModel = new ShunluAccountStatusResult(0, "");
        String shunluAccountStatusStr = prefs.getString("ShunluAccountStatus", "");
        if (!shunluAccountStatusStr.isEmpty()) {
            return new Gson().fromJson(shunluAccountStatusStr, ShunluAccountStatusResult.class);
        }
        return emptyModel;
    }

    public static void setShunluAccountStatus(ShunluAccountStatusResult model) {
        Editor editor = prefs.edit();
        editor.putString("ShunluAccountStatus", new Gson().toJson(model));
        editor.apply();
    }

    public static boolean isSelfStartingNeedGuide() {
        // Defaults to true, so the guide counts as needed until a setter stores false.
        return prefs.getBoolean("self_starting_need_guide", true);
    }

    public static void setSelfStartingNeedGuide(boolean needGuide) {
        Editor editor = prefs.edit();
        editor.putBoolean("self_starting_need_guide", needGuide);
        editor.apply();
    }

    public static boolean isNeedSyncRiderInfo() {
        // Defaults to false, unlike the other flags here.
        return prefs.getBoolean("needSyncRiderInfo", false);
    }

    public static void setNeedSyncRiderInfo(boolean needSyncRiderInfo) {
        Editor editor = prefs.edit();
        editor.putBoolean("needSyncRiderInfo", needSyncRiderInfo);
        editor.apply();
    }

    public static boolean isTipAllReadShow() {
        // Defaults to true until a setter stores otherwise.
        return prefs.getBoolean("tip_all_read_show", true);
    }

    public static void setTipAllReadShow(boolean show) {
        Editor editor = prefs.edit();
        editor.putBoolean("tip_all_read_show", show);
        editor.apply();
    }
}
