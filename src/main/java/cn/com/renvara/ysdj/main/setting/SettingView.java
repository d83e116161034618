/*
 * Settings screen's view contract; adds nothing to PttServiceView.
 */
package cn.com.renvara.ysdj.main.setting;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface SettingView extends PttServiceView {
}
