package cn.com.renvara.ysdj.test;

import com.core.mvp.views.BaseView;

/**
 * 测试页面视图 (MainActivity)
 */
public interface TestView extends BaseView {
}
