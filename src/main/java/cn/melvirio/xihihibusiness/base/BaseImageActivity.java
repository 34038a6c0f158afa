package cn.melvirio.xihihibusiness.base;

import cn.melvirio.aframework.activity.AfImageActivity;
import cn.melvirio.aframework.presenter.BasePresenter;

/**
 * Common base for the screens that take pictures. Each subclass starts the camera (request 1) and
 * the gallery (request 2) itself and reads the result in its own onActivityResult; this class adds
 * no members to AfImageActivity.
 */
public abstract class BaseImageActivity<P extends BasePresenter> extends AfImageActivity<P> {
}
