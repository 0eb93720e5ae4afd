/*
 * Holds the current rider's profile: identity, city, phone, work and sorting settings, and vehicle
 * and scanner-gun lists. Getters translate the snake_case fields into camelCase names. Only the
 * name and work status can be changed afterwards.
 */
package com.solrodor.ferryman.model;

import java.io.Serializable;
import java.util.List;

public class RiderInfoModel implements Serializable {
    private String name;
    private String lc_id;
    private String rider_id;
    private String city_code;
    /**
     * Int fields such as this one read 0 when never set, so a caller cannot tell a missing value
     * from an explicit 0.
     */
    private int shunlu_status;
    private int request_page_size;
    private int has_exam;
    private String phone;
    private int sorting_type;
    /**
     * Both list fields stay null unless set by deserialization, and the getters return them
     * without a null check or copy.
     */
    private List<RiderVehicleModel> vehicle_list;
    private List<String> no_laser_bargun_list;
    private int work_status;

    public String getCityCode() {
        return city_code;
    }

    public int getHas_exam() {
        return has_exam;
    }

    public String getLc_id() {
        return lc_id;
    }

    public String getName() {
        return name;
    }

    public List<String> getNoLaserBargunList() {
        return no_laser_bargun_list;
    }

    public String getPhone() {
        return phone;
    }

    public int getRequestPageSize() {
        return request_page_size;
    }

    public String getRiderId() {
        return rider_id;
    }

    public int getShunluStatus() {
        return shunlu_status;
    }

    public int getSortingType() {
        return sorting_type;
    }

    public List<RiderVehicleModel> getVehicle_list() {
        return vehicle_list;
    }

    public int getWorkStatus() {
        return work_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same field that getWorkStatus reads, so the getter returns the new value at once.
     */
    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }
}
