/*
 * Carries one bound bank card between Android components by implementing Parcelable. It derives
 * display values from its fields: the bank name with the card's last four digits, and drawable
 * resource ids picked by bank code with a default fallback. The Parcel constructor and
 * writeToParcel must read and write the same nine fields in the same order, because a Parcel has
 * no field names. The two UI flags are not parcelled, so they are false on any copy rebuilt from a
 * Parcel.
 */
package com.sf.trtms.component.tocwallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sf.tbp.lib.slbase.bean.BaseBean;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.util.ResourceUtil;

/**
 * 银行卡信息
 */
public class BankCardInfo extends BaseBean implements Parcelable {

    /**
     * These prefixes are joined with either the lower-cased bankCode or DEFAULT to form the
     * drawable names looked up through ResourceUtil.
     */
    private static final String BG_NAME_FORMAT = "tocwallet_bg_bank_";
    private static final String ICON_NAME_FORMAT = "tocwallet_icon_bank_";
    private static final String DEFAULT = "default";

    public int id;
    public String userName; //用户名
    public String bankCode; //银行代码
    public String bankName; //银行名称
    public String bankCardNumber; //银行卡号
    public int status; //卡状态
    public String cardType; //卡类型
    public long cardBindingTime; //绑定时间
    public long failureTime; //失效时间

    //UI层使用
    public boolean isShowDelete;
    public boolean isChecked;

    public BankCardInfo() {}

    /**
     * Reads in exactly the order writeToParcel writes. isShowDelete and isChecked are skipped and
     * keep their false default.
     */
    public BankCardInfo(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        bankCardNumber = in.readString();
        status = in.readInt();
        cardType = in.readString();
        cardBindingTime = in.readLong();
        failureTime = in.readLong();
    }

    public static Creator<BankCardInfo> getCREATOR() {
        return CREATOR;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public long getCardBindingTime() {
        return cardBindingTime;
    }

    public void setCardBindingTime(long cardBindingTime) {
        this.cardBindingTime = cardBindingTime;
    }

    public long getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
    }

    /**连接银行名称和卡号尾号*/
    public String getCombineBankName(){
        // A null number, or one with fewer than four characters, shows the bank name alone.
        // Otherwise the last four characters are appended, so a number ending in 7890 gives
        // bankName(7890).
        if (this.bankCardNumber == null || this.bankCardNumber.length() < 4) {return this.bankName;}
        return this.bankName + "(" + this.bankCardNumber.substring(this.bankCardNumber.length() - 4) + ")";
    }

    /**获取银行卡图片样式*/
    public int getBankBg(){
        // bankCode must be non-null. For bankCode CODE the name tried is tocwallet_bg_bank_code,
        // and a result of -1 falls back to tocwallet_bg_bank_default.
        int id = ResourceUtil.getResId(BG_NAME_FORMAT + bankCode.toLowerCase(), R.drawable.class);
        return id != -1 ? id : ResourceUtil.getResId(BG_NAME_FORMAT + DEFAULT, R.drawable.class);
    }

    /**获取银行卡图标*/
    public int getBankIcon(){
        int id = ResourceUtil.getResId(ICON_NAME_FORMAT + bankCode.toLowerCase(), R.drawable.class);
        // Same lookup and fallback as getBankBg, using the icon prefix instead.
        return id != -1 ? id : ResourceUtil.getResId(ICON_NAME_FORMAT + DEFAULT, R.drawable.class);
    }

    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay in step with the Parcel constructor; a new field has to be
        // added at the same position in both.
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(bankCardNumber);
        dest.writeInt(status);
        dest.writeString(cardType);
        dest.writeLong(cardBindingTime);
        dest.writeLong(failureTime);
    }
}
