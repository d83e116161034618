package cn.com.renvara.ysdj.base;

/**
 * Presenter whose views register for its callbacks.
 */
public interface IBasePresenter<T> {

    void registerViewCallback(T t);

    void unRegisterViewCallback(T t);
}
