/*
 * Presenter for TestView that passes its view to BasePresenter and adds nothing else.
 */
package cn.com.renvara.ysdj.test;

import com.core.mvp.presenters.BasePresenter;

/**
 * 测试页面 Presenter (MainActivity)
 */
public class TestPresenter extends BasePresenter<TestView> {

    public TestPresenter(TestView view) {
        super(view);
    }
}
