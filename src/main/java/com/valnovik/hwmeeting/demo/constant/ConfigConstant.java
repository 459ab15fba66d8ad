/*
 * Shared string keys for stored settings: log retention, server address and port, app identifier
 * and its key, and the most recent login name and password.
 */
package com.valnovik.hwmeeting.demo.constant;

public interface ConfigConstant {

    String KEY_LOG_KEEP_DAYS = "log_Keep_days_key";

    String KEY_SERVER_ADDRESS = "server_address_key";
    String KEY_SERVER_PORT = "server_port_key";
    String KEY_APP_ID = "app_id_key";
    String KEY_APP_ID_KEY = "app_id_key_key";

    // 存储最近登录账号
    String KEY_LOGIN_NAME = "login_name_key";
    // 存储最近登录密码
    String KEY_LOGIN_PWD = "login_pwd_key";

}
