/*
 * Screen contract adding a contact-change callback to PttServiceView.
 */
package cn.com.renvara.ysdj.main.home.contact;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface ContactView extends PttServiceView {

    /**
     * 联系人变化
     */
    void onContactListNotify();

}
