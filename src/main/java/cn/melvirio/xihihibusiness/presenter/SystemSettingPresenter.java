/*
 * Fetches the Android version record from the server and hands it to the attached settings view.
 * The view is held from onAttach until onDetach, and setBanBen sends nothing unless a view is
 * attached, so it must be called after attach.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.SystemSettingView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SystemSettingPresenter extends BasePresenter {
	SystemSettingView settingView;


	@Override
	public void onAttach(IBaseView iBaseView) {
		if(iBaseView!=null){
			// The cast assumes the attached view implements SystemSettingView; a null argument
			// leaves any earlier view in place.
			this.settingView= (SystemSettingView) iBaseView;
		}
	}

	@Override
	public void onDetach() {
		if(settingView!=null){
			this.settingView=null;
		}
	}

	////获取APP版本信息
	public void setBanBen(){
		if(settingView!=null){
			Map<String, String> mapAdData = API.getUserTokenMap();
			ZmStringRequest request = new ZmStringRequest(API.getXhhSysAndroidVersion, mapAdData,
					new VolleyDatasListener<XhhSysAndroidVersion>(settingView, "安卓版本信息", XhhSysAndroidVersion.class) {
						@Override
						public void onDatasResponse(List<XhhSysAndroidVersion> datas) {
							// Only the first record is passed on; a null or empty list sends
							// nothing to the view.
							if (datas != null && datas.size()>0) {
								settingView.getXhhSysAndroidVersion(datas.get(0));
							}
						}
					}, new VolleyErrorListener(settingView, "安卓版本信息"));
			// The request is queued under the view's request tag.
			ZmVolley.request(request, settingView.getRequestTag());
		}
	}

}
