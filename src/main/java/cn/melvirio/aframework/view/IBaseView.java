package cn.melvirio.aframework.view;

/**
 * What every screen offers its presenter: a loading dialog and the tag its requests are queued under.
 */
public interface IBaseView {

    void showLoading(String msg);

    void dismissLoading();

    Object getRequestTag();
}
