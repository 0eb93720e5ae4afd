/*
 * Holds another rider's ids, Chinese name, bound phone and work type, all read-only strings mapped
 * from snake_case JSON keys.
 */
package com.solrodor.ferryman.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherRiderInfoModel implements Serializable {
    @SerializedName("rider_id") private String riderId;
    @SerializedName("lc_id") private String lcId;
    @SerializedName("chinesename") private String chinesename;
    @SerializedName("bind_phone") private String bindPhone;
    @SerializedName("work_type") private String workType;

    public String getBindPhone() {
        return bindPhone;
    }

    public String getChinesename() {
        return chinesename;
    }

    public String getLcId() {
        return lcId;
    }

    public String getRiderId() {
        return riderId;
    }

    public String getWorkType() {
        return workType;
    }

}
