package cn.com.renvara.ysdj.service;

import com.core.mvp.views.BaseView;

/**
 * Connection-state callbacks delivered by PttServicePresenter.
 */
public interface PttServiceView extends BaseView {
    /**
     * 当服务连接
     */
    void connected();

    /**
     * When the service is disconnected
     */
    void disconnected();
}
