/*
 * Abstract fragment base that fixes a presenter type and adds nothing to AfFragment.
 */
package cn.melvirio.xihihibusiness.base;

import cn.melvirio.aframework.fragment.AfFragment;
import cn.melvirio.aframework.presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends AfFragment<P> {
}
