/*
 * Holds one staff member's directory record as plain fields and lets Android pass it between
 * components as a Parcelable, with the Parcel constructor and writeToParcel mirroring each other's
 * order. Most accessors return or store a field unchanged. A few derive a value from stored ints
 * instead: isExecutive treats is_executive == 1 as an executive, and that result drives the
 * masking in getShowMobile and getShowTel. isDeleted compares state against the StaffState.DELETED
 * code, and isActive treats int_p1 == 1 as active. The nested StaffState enum maps those state
 * codes (0, 1, 2) back to constants.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffInfo implements Parcelable {
    /**
     * Has no initializer, unlike name through duty_name, so a record built with the no-arg
     * constructor keeps a null id until setId is called.
     */
    private String id;
    private String name = "";   //用户名称
    private String email = ""; //用户邮箱
    private String portrait_url = "";   //头像地址
    private String portrait_big_url = "";   //头像大图地址
    private String mobile = ""; //手机号码
    private String tel = ""; //座机号码
    private String depart_id = "";  //部门id
    private String depart_name = "";    //部门名称
    private String company_id = "";   //公司id
    private String duty_name = "";  //职位名称
    /**
     * Like the other fields without an initializer, this stays null on a new record and is passed
     * through the parcel unchanged.
     */
    private String managerId;
    private int version;
    private String departPath;
    private String contactAlias;
    /**
     * Holds a StaffState code (0 normal, 1 disabled, 2 deleted); a freshly built record starts at
     * 0, which is NORMAL.
     */
    private int state;
    private String supervisor_id;
    /**
     * Stored as the raw int, and only converted to a UserType when getUserType is called.
     */
    private int user_type;
    private String supervisor_name;
    /**
     * The only long field, so it is written with writeLong and read with readLong; using the int
     * variants would misalign every later field in the parcel.
     */
    private long order;
    private String code;
    /**
     * Only the exact value 1 counts as executive; 0, 2 or any other int reads as not executive in
     * isExecutive.
     */
    private int is_executive;
    /**
     * isActive reads exactly 1 as active; any other value, including the default 0, reads as
     * inactive.
     */
    private int int_p1;
    private int int_p2;
    private String vchar_p3 = "";
    private String extra = "";
    private String name_keyword_initial;
    private String name_keyword_full;
    private String duty_keyword_initial;
    private String duty_keyword_full;
    private String staff_no;//员工编号
    /**
     * Stored and parcelled only; the masking in getShowMobile depends on is_executive, not on this
     * flag.
     */
    private int display_mobile;//显示手机号

    /**
     * Leaves the fields with an "" initializer at "", the other strings null and every int or long
     * at 0.
     */
    public StaffInfo() {
    }

    /**
     * Reads back exactly what writeToParcel writes, in the same order: 32 values, with version,
     * state, user_type, is_executive, int_p1, int_p2 and display_mobile as int and order as long.
     */
    protected StaffInfo(Parcel in) {
        // The readString calls below replace the "" initializers with whatever was written, so a
        // null written by the sender arrives as null here.
        id = in.readString();
        name = in.readString();
        email = in.readString();
        portrait_url = in.readString();
        portrait_big_url = in.readString();
        mobile = in.readString();
        tel = in.readString();
        depart_id = in.readString();
        depart_name = in.readString();
        company_id = in.readString();
        duty_name = in.readString();
        managerId = in.readString();
        version = in.readInt();
        departPath = in.readString();
        contactAlias = in.readString();
        state = in.readInt();
        supervisor_id = in.readString();
        user_type = in.readInt();
        supervisor_name = in.readString();
        order = in.readLong();
        code = in.readString();
        is_executive = in.readInt();
        int_p1 = in.readInt();
        int_p2 = in.readInt();
        vchar_p3 = in.readString();
        extra = in.readString();
        name_keyword_initial = in.readString();
        name_keyword_full = in.readString();
        duty_keyword_initial = in.readString();
        duty_keyword_full = in.readString();
        staff_no = in.readString();
        display_mobile = in.readInt();
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position
     * and with the same type. Otherwise every value after it is read from the wrong slot. The
     * flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(portrait_url);
        dest.writeString(portrait_big_url);
        dest.writeString(mobile);
        dest.writeString(tel);
        dest.writeString(depart_id);
        dest.writeString(depart_name);
        dest.writeString(company_id);
        dest.writeString(duty_name);
        dest.writeString(managerId);
        dest.writeInt(version);
        dest.writeString(departPath);
        dest.writeString(contactAlias);
        dest.writeInt(state);
        dest.writeString(supervisor_id);
        dest.writeInt(user_type);
        dest.writeString(supervisor_name);
        // The position of this long between supervisor_name and code must match the readLong in
        // the constructor.
        dest.writeLong(order);
        dest.writeString(code);
        dest.writeInt(is_executive);
        dest.writeInt(int_p1);
        dest.writeInt(int_p2);
        dest.writeString(vchar_p3);
        dest.writeString(extra);
        dest.writeString(name_keyword_initial);
        dest.writeString(name_keyword_full);
        dest.writeString(duty_keyword_initial);
        dest.writeString(duty_keyword_full);
        dest.writeString(staff_no);
        dest.writeInt(display_mobile);
    }

    /**
     * Returns 0 because the record holds only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling. createFromParcel hands
     * the parcel to the protected constructor, and newArray builds the typed array for parcelled
     * lists and arrays.
     */
    public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>() {
        @Override
        public StaffInfo createFromParcel(Parcel in) {
            return new StaffInfo(in);
        }

        @Override
        public StaffInfo[] newArray(int size) {
            return new StaffInfo[size];
        }
    };

    public String getSupervisorId() {
        return supervisor_id;
    }

    public void setSupervisorId(String name) {
        this.supervisor_id = name;
    }

    public String getSupervisorName() {
        return supervisor_name;
    }

    public void setSupervisorName(String name) {
        this.supervisor_name = name;
    }

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String company_id) {
        this.company_id = company_id;
    }

    public String getDuty_name() {
        return duty_name;
    }

    public void setDuty_name(String name) {
        this.duty_name = name;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String name) {
        this.depart_id = name;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String name) {
        this.depart_name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String name) {
        this.id = name;
    }

    /**
     * 用户名称
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * 用户名称
     *
     * @param name
     *         the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 用户邮箱
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 用户邮箱
     *
     * @param email
     *         the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 头像地址
     *
     * @return the portrait_url
     */
    public String getPortraitUrl() {
        return portrait_url;
    }

    /**
     * 头像地址
     *
     * @param portrait_url
     *         the portrait_url to set
     */
    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    /**
     * 头像大图
     *
     * @return the portrait_big_url
     */
    public String getPortraitBigUrl() {
        return portrait_big_url;
    }

    /**
     * 头像大图
     *
     * @param portrait_big_url
     *         the portrait_big_url to set
     */
    public void setPortraitBigUrl(String portrait_big_url) {
        this.portrait_big_url = portrait_big_url;
    }

    /**
     * 手机号码
     *
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 手机号码
     *
     * @param mobile
     *         the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * When isExecutive is true, this returns the same fixed run of eleven asterisks whatever
     * mobile holds, even if it is empty or null. Otherwise it returns mobile as stored. For
     * example, is_executive 1 gives the asterisks, while is_executive 0 or 2 gives the real
     * number.
     */
    public String getShowMobile() {
        // 成员是领导的时候需要加*
        return isExecutive() ? "***********" : mobile;
    }

    /**
     * 座机号码
     *
     * @return the tel
     */
    public String getTel() {
        return tel;
    }

    /**
     * 座机号码
     *
     * @param tel
     *         the tel to set
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Applies the same rule as getShowMobile to the landline: fixed asterisks for an executive,
     * otherwise tel unchanged, including null.
     */
    public String getShowTel() {
        // 成员是领导的时候需要加*
        return isExecutive() ? "***********" : tel;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version
     *         the version to set
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 查看员工状态是否已删除
     *
     * @return the boolean
     */
    public boolean isDeleted() {
        // True only for state 2; a disabled record (state 1) is not reported as deleted.
        return state == StaffState.DELETED.getValue();
    }

    /**
     * @return the departPath
     * 部门路径
     */
    public String getDepartPath() {
        return departPath;
    }

    /**
     * @param departPath
     *         the departPath to set
     */
    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    /**
     * @return the contactAlias
     */
    public String getContactAlias() {
        return contactAlias;
    }

    /**
     * @param contactAlias
     *         the contactAlias to set
     */
    public void setContactAlias(String contactAlias) {
        this.contactAlias = contactAlias;
    }


    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }


    /**
     * Converts the stored int through UserType.valueOf on every call; nothing is cached.
     */
    public UserType getUserType() {
        return UserType.valueOf(this.user_type);
    }

    public void setUserType(UserType userType) {
        // Calls getValue on the argument, so passing null throws a NullPointerException and leaves
        // user_type unchanged.
        this.user_type = userType.getValue();
    }


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    public int getIs_executive() {
        return is_executive;
    }

    /**
     * Stores any int unchecked; for example, setIs_executive(2) makes isExecutive false, so the
     * real mobile and tel are shown.
     */
    public void setIs_executive(int is_executive) {
        this.is_executive = is_executive;
    }

    /**
     * Only ever stores 1 or 0, so values set this way always agree with isExecutive.
     */
    public void setExecutive(boolean is_executive) {
        this.is_executive = is_executive ? 1 : 0;
    }

    public boolean isExecutive() {
        return is_executive == 1;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getInt_p1() {
        return int_p1;
    }

    public void setInt_p1(int int_p1) {
        this.int_p1 = int_p1;
    }

    /**
     * 是否为活跃联系人
     */
    public boolean isActive() {
        return int_p1 == 1;
    }

    public int getInt_p2() {
        return int_p2;
    }

    public void setInt_p2(int int_p2) {
        this.int_p2 = int_p2;
    }

    public String getVchar_p3() {
        return vchar_p3;
    }

    public void setVchar_p3(String vchar_p3) {
        this.vchar_p3 = vchar_p3;
    }

    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public void setName_keyword_initial(String name_keyword_initial) {
        this.name_keyword_initial = name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }

    public void setName_keyword_full(String name_keyword_full) {
        this.name_keyword_full = name_keyword_full;
    }

    public String getDuty_keyword_initial() {
        return duty_keyword_initial;
    }

    public void setDuty_keyword_initial(String duty_keyword_initial) {
        this.duty_keyword_initial = duty_keyword_initial;
    }

    public String getDuty_keyword_full() {
        return duty_keyword_full;
    }

    public void setDuty_keyword_full(String duty_keyword_full) {
        this.duty_keyword_full = duty_keyword_full;
    }

    public String getStaffNo() {
        return staff_no;
    }

    public void setStaffNo(String staff_no) {
        this.staff_no = staff_no;
    }

    public int getDisplay_mobile() {
        return display_mobile;
    }

    public void setDisplay_mobile(int display_mobile) {
        this.display_mobile = display_mobile;
    }

    @Override
    public String toString() {
        // Prints the raw mobile and tel rather than the masked getShow values, and prints null
        // fields as the text null.
        return "StaffInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", portrait_url='" + portrait_url + '\'' +
                ", portrait_big_url='" + portrait_big_url + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", depart_id='" + depart_id + '\'' +
                ", depart_name='" + depart_name + '\'' +
                ", company_id='" + company_id + '\'' +
                ", duty_name='" + duty_name + '\'' +
                ", managerId='" + managerId + '\'' +
                ", version=" + version +
                ", departPath='" + departPath + '\'' +
                ", contactAlias='" + contactAlias + '\'' +
                ", state=" + state +
                ", supervisor_id='" + supervisor_id + '\'' +
                ", user_type=" + user_type +
                ", supervisor_name='" + supervisor_name + '\'' +
                ", order=" + order +
                ", code='" + code + '\'' +
                ", is_executive=" + is_executive +
                ", int_p1=" + int_p1 +
                ", int_p2=" + int_p2 +
                ", vchar_p3='" + vchar_p3 + '\'' +
                ", extra='" + extra + '\'' +
                ", name_keyword_initial='" + name_keyword_initial + '\'' +
                ", name_keyword_full='" + name_keyword_full + '\'' +
                ", duty_keyword_initial='" + duty_keyword_initial + '\'' +
                ", duty_keyword_full='" + duty_keyword_full + '\'' +
                ", staff_no='" + staff_no + '\'' +
                ", display_mobile=" + display_mobile +
                '}';
    }

    /**
     * Maps the int codes kept in the state field to named states; isDeleted compares against
     * DELETED's code.
     */
    public enum StaffState {
        /***
         * 正常
         */
        NORMAL(0),
        /***
         * 禁用
         */
        DISABLE(1),
        /***
         * 删除
         */
        DELETED(2);


        private int state;

        StaffState(int state) {
            this.state = state;
        }

        public int getValue() {
            return state;
        }

        /**
         * Does a linear search over values() and returns null when no constant matches. For
         * example, valueOf(3) returns null, so callers must check for it. This overloads by int
         * parameter and does not replace the enum's implicit valueOf(String).
         */
        public static StaffState valueOf(int state) {
            for (StaffState staffState : values()) {
                if (state == staffState.state) {
                    return staffState;
                }
            }
            return null;
        }
    }
}
