package cn.melvirio.aframework.listener;

/**
 * Told when the confirm or the cancel button of a DefaultHintDialog is clicked.
 */
public interface DefaultHintDialogListener extends ConfirmHintDialogListener {

    void clickCancelButton();
}
