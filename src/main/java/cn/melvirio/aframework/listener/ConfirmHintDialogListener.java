package cn.melvirio.aframework.listener;

/**
 * Told when the confirm button of a DefaultHintDialog is clicked.
 */
public interface ConfirmHintDialogListener {

    void clickConfirmButton();
}
