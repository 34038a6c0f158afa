package cn.melvirio.aframework.presenter;

import java.util.Map;

/**
 * A presenter for a paged list: getData loads the page that the params name.
 */
public abstract class PullToRefreshPresenter extends BasePresenter {

    public abstract void getData(String flag, Map<String, String> map);
}
