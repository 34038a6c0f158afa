package cn.melvirio.xihihibusiness.base;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.presenter.BasePresenter;

/**
 * Common base for this app's activities; it adds no members to AfActivity.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AfActivity<P> {
}
