package cn.melvirio.aframework.view;

import cn.melvirio.aframework.bean.AppVersion;

/**
 * A screen that receives the app-version record from VersionPresenter.
 */
public interface IVersionView extends IBaseView {

    void setVersion(AppVersion appversion);
}
