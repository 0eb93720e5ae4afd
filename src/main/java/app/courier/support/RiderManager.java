/*
 * Holds the logged-in rider and the app configuration in static fields and answers questions about
 * them. fetchRiderInfo loads the rider, keeps it in memory and in AppPrefs and notifies every
 * RiderListener; ensureRider falls back to AppPrefs when memory is empty, and the vehicle helpers
 * look only at the first vehicle of the rider it returns. fetchAppConfig stores the configuration
 * the getters read, and each getter returns a fixed default while none is loaded. goOnline and
 * goOffline change the work status, persist it, start or stop location upload and then notify
 * listeners.
 */
package app.courier.support;

import com.solrodor.ferryman.model.AppCheckConfigItemModel;
import com.solrodor.ferryman.model.AppConfigItemModel;
import com.solrodor.ferryman.model.AppConfigModel;
import com.solrodor.ferryman.model.DrivingLicensePic;
import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.ferryman.model.RiderVehicleModel;
import com.solrodor.ferryman.network.FerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.AppConfigInfoTask;
import com.solrodor.ferryman.network.task.RiderInfoTask;

import app.common.shared.AppPrefs;
import app.common.shared.AppUtils2;
import app.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑手信息管理
 */
public class RiderManager {

    /**
     * Static, so the singleton, setRider, setRiderStatic and ensureRider all read and write one
     * shared value.
     */
    private static RiderInfoModel rider;
    /**
     * Null until fetchAppConfig succeeds or setAppConfig is called; every config getter checks it
     * first.
     */
    private static AppConfigModel appConfig;
    /**
     * Notified by fetchRiderInfo, goOnline and goOffline.
     */
    private static List<RiderListener> listeners = new ArrayList<>();

    private RiderManager() {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once,
     * guarded by class initialization.
     */
    public static RiderManager getInstance() {
        return RiderManagerHolder.getInstance();
    }

    private static class RiderManagerHolder {
        private static final RiderManager instance = new RiderManager();

        static RiderManager getInstance() {
            return instance;
        }
    }

    public interface RiderListener {
        void onRiderChanged(RiderInfoModel rider);
    }

    public void addListener(RiderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RiderListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Writes the static field through the instance; it neither persists to AppPrefs nor notifies
     * listeners.
     */
    public void setRider(RiderInfoModel rider) {
        this.rider = rider;
    }

    /**
     * Returns its argument so it can be stored and used in one expression.
     */
    public static RiderInfoModel setRiderStatic(RiderInfoModel rider) {
        RiderManager.rider = rider;
        return rider;
    }

    /**
     * Reads the static field without the AppPrefs fallback that ensureRider adds.
     */
    public RiderInfoModel getRiderInfo() { return rider; }

    public static RiderInfoModel getRider() {

        return rider;
    }

    /**
     * Returns the live list itself, so a caller that changes it changes who is notified.
     */
    public static List getListeners() {
        return listeners;
    }


    /**
     * Replaces the config every getter reads; fetchAppConfig calls it on success.
     */
    public static AppConfigModel setAppConfig(AppConfigModel appConfig) {
        RiderManager.appConfig = appConfig;
        return appConfig;
    }

    /**
     * On success the model is stored first, then written to AppPrefs, then passed to listeners, so
     * a listener reading getRider or ensureRider sees the new rider; a null result only shows a
     * toast and keeps the previous rider.
     */
    public void fetchRiderInfo() {

        RequestManager.getInstance().register(new RiderInfoTask()).subscribe(new FerryOnSubscriberListener<RiderInfoModel>() {
            @Override
            public void onResultSuccess(RiderInfoModel result) {

                if (result != null) {

                    RiderManager.setRiderStatic(result);

                    AppPrefs.setRiderInfo(RiderManager.getRider());

                    List<RiderListener> listeners = RiderManager.getListeners();
                    for (RiderListener listener : listeners) {
                        listener.onRiderChanged(RiderManager.getRider());
                    }


                } else {
                    AppUtils2.showSuccessToast("用户信息返回为空");
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                AppUtils2.showSuccessToast(err.getMessage() == null ? "" : err.getMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResultFailure(int code, String msg) {
                AppUtils2.showSuccessToast(msg);
            }

            @Override
            public void onStart() {

            }
        });


    }

    /**
     * 获取刷新时间
     */
    public long getRefreshTime() {

        // 10 is returned before any configuration is loaded; afterwards the server value is
        // returned as is.
        if (null == appConfig) {
            return 10;
        }

        return appConfig.getRefreshTime();
    }

    /**
     * Only a non-null result replaces the stored config; failures are silent, so earlier config or
     * the getter defaults stay in effect.
     */
    public void fetchAppConfig() {

        RequestManager.getInstance().register(new AppConfigInfoTask()).subscribe(new FerryOnSubscriberListener<AppConfigModel>() {
            @Override
            public void onResultSuccess(AppConfigModel result) {

                if (result != null) {
                    setAppConfig(result);

                } else {
                    AppUtils2.showSuccessToast("用户信息返回为空");
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResultFailure(int code, String msg) {

            }

            @Override
            public void onStart() {

            }
        });


    }

    /**
     * Returns the value of the first entry with config id 1 and check type 1, else 300; entries
     * (id 1, type 2, value 60) then (id 1, type 1, value 120) give 120.
     */
    public int getCheckValue1() {
        if (null == appConfig) {
            return 300;

        }

        List<AppCheckConfigItemModel> check_config_list = appConfig.getCheck_config_list();

        for (AppCheckConfigItemModel checkConfigItemModel : check_config_list) {

            if (checkConfigItemModel.getConfig_id() == 1 && checkConfigItemModel.getCheck_type() == 1) {
                return checkConfigItemModel.getCheck_value();
            }
        }

        return 300;
    }

    /**
     * Same lookup as getCheckValue1, for config id 2, with the same default 300.
     */
    public int getCheckValue2() {
        if (null == appConfig) {
            return 300;

        }

        List<AppCheckConfigItemModel> check_config_list = appConfig.getCheck_config_list();

        for (AppCheckConfigItemModel checkConfigItemModel : check_config_list) {

            if (checkConfigItemModel.getConfig_id() == 2 && checkConfigItemModel.getCheck_type() == 1) {
                return checkConfigItemModel.getCheck_value();
            }
        }

        return 300;
    }

    /**
     * Same lookup for config id 4, with the same default 300.
     */
    public int getCheckValue4() {
        if (null == appConfig) {
            return 300;
        }

        List<AppCheckConfigItemModel> check_config_list = appConfig.getCheck_config_list();

        for (AppCheckConfigItemModel checkConfigItemModel : check_config_list) {

            if (checkConfigItemModel.getConfig_id() == 4 && checkConfigItemModel.getCheck_type() == 1) {
                return checkConfigItemModel.getCheck_value();
            }
        }

        return 300;
    }


    /**
     * True only when some entry with config id 1 has is_enable equal to 1; no config or no such
     * entry gives false.
     */
    public boolean isConfigEnabled1() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 1 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isConfigEnabled1, for config id 2.
     */
    public boolean isConfigEnabled2() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 2 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same test for config id 3.
     */
    public boolean isConfigEnabled3() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 3 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same test for config id 4.
     */
    public boolean isConfigEnabled4() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 4 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same test for config id 5.
     */
    public boolean isConfigEnabled5() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 5 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same test for config id 6.
     */
    public boolean isConfigEnabled6() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 6 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    public boolean isConfigEnabled7() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        // Ids 7 to 9 also return false when the config's list itself is null.
        if (list == null) {
            return false;
        }
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 7 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    public boolean isConfigEnabled8() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        if (list == null) {
            return false;
        }
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 8 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    public boolean isConfigEnabled9() {
        if (null == appConfig) {
            return false;
        }
        List<AppConfigItemModel> list = appConfig.getList();
        if (list == null) {
            return false;
        }
        for (AppConfigItemModel appConfigItemModel : list) {
            if (appConfigItemModel.getConfig_id() == 9 && appConfigItemModel.is_enable() == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns "0" only when the first vehicle's type is exactly 二轮车 or 三轮车; no vehicles, a null
     * first entry or any other type gives "1".
     */
    public String getVehicleCategory() {
        RiderInfoModel rider = RiderManager.getInstance().ensureRider();
        List<RiderVehicleModel> vehicleModels = rider.getVehicle_list();

        if (vehicleModels != null && vehicleModels.size() > 0) {
            if (vehicleModels.get(0) != null) {
                String type = vehicleModels.get(0).getVehicle_type();
                if (type != null && (type.equals("二轮车") || type.equals("三轮车"))) {
                    return "0";
                }
            }
        }

        return "1";
    }


    /**
     * 确保骑手存在
     *
     * @return 骑手信息
     */
    public RiderInfoModel ensureRider() {
        // Restores from AppPrefs only while the in-memory rider is null, and keeps the restored
        // rider so later calls skip prefs.
        if (rider == null) {
            rider = AppPrefs.getRiderInfo();
        }
        return rider;
    }

    /**
     * 非四轮车视为完整，四轮车需行驶证等信息齐全
     */
    public boolean isVehicleInfoComplete() {
        // Only the first vehicle is checked; a missing rider, vehicle list, first vehicle or type
        // gives false.
        RiderInfoModel riderInfoModel = ensureRider();
        if (riderInfoModel != null && riderInfoModel.getVehicle_list() != null
                && riderInfoModel.getVehicle_list().size() > 0) {
            RiderVehicleModel riderVehicleModel = riderInfoModel.getVehicle_list().get(0);
            if (null != riderVehicleModel && null != riderVehicleModel.getVehicle_type()) {

                // Matches by substring, so any type text containing 四轮车 needs the full checks
                // below, whereas getVehicleCategory compares whole type names.
                if (!riderVehicleModel.getVehicle_type().contains("四轮车")) {
                    return true;
                }

                String effective = riderVehicleModel.getRegisterTime();
                String expired = riderVehicleModel.getExpiredTime();
                String licenseFront = "";
                String licenseBack = "";
                // Tag "1" fills licenseFront and tag "2" licenseBack; when several pictures share
                // a tag the last one in the list wins, and other tags are ignored.
                ArrayList<DrivingLicensePic> drivingLicensePicList = riderVehicleModel.getDrivingLicensePicList();
                if (drivingLicensePicList != null && drivingLicensePicList.size() > 0) {
                    for (int i = 0; i < drivingLicensePicList.size(); i++) {

                        DrivingLicensePic drivingLicensePic = drivingLicensePicList.get(i);
                        if (drivingLicensePic != null && drivingLicensePic.getTag() != null) {
                            if (drivingLicensePic.getTag().equals("1")) {
                                licenseFront = drivingLicensePic.getUrl();
                            } else if (drivingLicensePic.getTag().equals("2")) {
                                licenseBack = drivingLicensePic.getUrl();
                            }
                        }

                    }
                }
                String vehicleColor = riderVehicleModel.getCar_type();
                String vehicleNumber = riderVehicleModel.getVehicle_number();

                // Complete only when all six values are non-null and non-empty: register time,
                // expiry time, both picture URLs, car type and vehicle number.
                return !(effective == null || effective.isEmpty()
                        || expired == null || expired.isEmpty()
                        || licenseFront == null || licenseFront.isEmpty()
                        || licenseBack == null || licenseBack.isEmpty()
                        || vehicleColor == null || vehicleColor.isEmpty()
                        || vehicleNumber == null || vehicleNumber.isEmpty());

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取车辆认证驳回原因
     */
    public String getVehicleRefuseReason() {
        // Reads the first vehicle's refusal type and remark; a null type gives "" whatever the
        // remark.
        RiderInfoModel riderInfoModel = RiderManager.getInstance().ensureRider();
        List<RiderVehicleModel> riderVehicleModelList = riderInfoModel.getVehicle_list();
        String checkRefusedReason = "";
        if (riderVehicleModelList != null && riderVehicleModelList.size() > 0) {
            if (riderVehicleModelList.get(0) != null) {
                Integer checkRefusedType = riderVehicleModelList.get(0).getCheckRefusedType();
                String checkRemark = riderVehicleModelList.get(0).getCheckRemark();
                if (checkRefusedType == null) {
                    return "";
                }
                // Types 1 to 3 map to fixed texts, and type 4 takes the remark alone when it is
                // not null.
                switch (checkRefusedType) {

                    case 1:
                        checkRefusedReason = checkRefusedReason + "车辆信息不完善";
                        break;
                    case 2:
                        checkRefusedReason = checkRefusedReason + "车辆信息不一致";
                        break;
                    case 3:
                        checkRefusedReason = checkRefusedReason + "车辆信息与车油补系统不一致";
                        break;
                    case 4:
                        if (checkRemark != null) {
                            checkRefusedReason = checkRemark;
                        }
                        break;
                }

                // Types 1 to 3 get a non-empty remark appended after a full-width comma, so type 2
                // with remark "R" gives "车辆信息不一致，R"; type 4 returns the remark alone, or "" when
                // it is null.
                if (checkRemark == null || checkRemark.isEmpty() || checkRefusedType == 4) {
                    return checkRefusedReason;
                }

                return checkRefusedReason + "，" + checkRemark;

            }
        }
        return checkRefusedReason;

    }

    /**
     * 骑手上线
     */
    public void goOnline() {
        // Status 1; listeners are called after setWorkStatus, so they get the rider with the new
        // status already saved and location upload started.
        setWorkStatus(1);
        for (RiderListener listener : listeners) {
            listener.onRiderChanged(rider);
        }
    }

    /**
     * 骑手下线
     */
    public void goOffline() {
        // Status 2; as in goOnline, listeners are notified only after the status is saved and
        // location upload is stopped.
        setWorkStatus(2);
        for (RiderListener listener : listeners) {
            listener.onRiderChanged(rider);
        }
    }

    /**
     * 设置骑手状态
     *
     * @param status 骑手状态
     */
    public final void setWorkStatus(int status) {
        // 改变骑手状态
        ensureRider().setWork_status(status);
        // Persisted at once so ensureRider sees the new status after the in-memory rider is lost.
        // ensureRider must return a rider here, from memory or from prefs.
        AppPrefs.setRiderInfo(rider);
        // Status 1 starts location upload; every other value, including 2 from goOffline, stops
        // it.
        if (status == 1) {
            LocationUploadManager.getInstance().start();
        } else {
            LocationUploadManager.getInstance().stop();
        }
    }


}
