/*
 * Home screen view type; it adds no methods to those of PttServiceView.
 */
package cn.com.renvara.ysdj.main.home;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface HomeView extends PttServiceView {
}
