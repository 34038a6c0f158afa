package cn.melvirio.aframework.listener;

/**
 * A dialog's result: type says which choice was made, obj carries its values.
 */
public interface OnCallbackListener {

    void onCallback(int type, Object... obj);
}
