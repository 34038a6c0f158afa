/*
 * Builds a fragment's view through overridable steps and ties its presenter and event-bus
 * registration to the life of that view. onCreateView runs the subclass steps in a fixed order and
 * registers with the bus only after initData. onDestroyView unregisters and detaches the presenter
 * before the view is torn down.
 */
package cn.melvirio.aframework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import zm.bus.event.BusProvider;

/**
 * Base fragment. onCreateView runs initFragment → initView → initPresenter / onAttachView →
 * initData; the fragment is on the event bus while its view exists. Loading and the request tag are
 * the host activity's (always an AfActivity).
 */
public abstract class AfFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected Activity mActivity;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so the loading and request-tag methods below work only while the fragment
        // is attached; before that mActivity is null.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initFragment(inflater, container, savedInstanceState);
        initView(view);
        mPresenter = initPresenter();
        onAttachView();
        initData();
        // Registering last means bus events are not delivered during the init steps; it pairs with
        // the unregister in onDestroyView, because the same fragment can have its view created
        // again.
        BusProvider.getInstance().register(this);
        return view;
    }

    public abstract View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initView(View view) {
    }

    public P initPresenter() {
        return null;
    }

    public void onAttachView() {
    }

    public void initData() {
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading(String msg) {
        ((IBaseView) mActivity).showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        ((IBaseView) mActivity).dismissLoading();
    }

    @Override
    public Object getRequestTag() {
        return ((IBaseView) mActivity).getRequestTag();
    }
}
