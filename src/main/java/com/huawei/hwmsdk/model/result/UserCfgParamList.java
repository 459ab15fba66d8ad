/*
 * Carries a count and a list of UserCfgPropertyParam entries, each set through a chaining setter
 * and read back through a getter.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.model.param.UserCfgPropertyParam;

import java.util.List;

public class UserCfgParamList {
    /**
     * Stored as given. No method derives it from the list or compares it with the list's size, so
     * the two can differ.
     */
    private int userCfgParamSize;
    private List<UserCfgPropertyParam> userCfgParamList;

    /**
     * @return UserCfgParamList
     */
    public UserCfgParamList setUserCfgParamSize(int userCfgParamSize) {
        this.userCfgParamSize = userCfgParamSize;
        return this;
    }



    /**
     *
     * @return количество свойств конфигурации пользователя
     */
    public int getUserCfgParamSize() {
        return userCfgParamSize;
    }

    /**
     * @return UserCfgParamList
     */
    public UserCfgParamList setUserCfgParamList(List<UserCfgPropertyParam> userCfgParamList){
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getUserCfgParamList.
        this.userCfgParamList = userCfgParamList;
        return this;
    }


    public List<UserCfgPropertyParam> getUserCfgParamList() {
        return userCfgParamList;
    }
}
