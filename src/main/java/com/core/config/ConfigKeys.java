package com.core.config;

/**
 * Keys of XApp.getConfigurators().
 */
public enum ConfigKeys {
    /**
     * 服务器地址: the host of the account and PTT servers
     */
    APP_IP
}
