package norbeto.ums.com.ffdzpay.ui.dialog;

/**
 * Define the interfaces which would be implemented by Activity or Fragment
 * for show or hide the {@link WaitDialog WaitDialog}
 * 
 */
public interface DialogControl {
    /**
     * 
     * @Displays the default loading dialog
     */
    WaitDialog showWaitDialog();
    
    /**
     * 
     * @param resid
     *        resources id
     * @return
     */
	WaitDialog showWaitDialog(int resid);
	
	/**
	 * 
	 * @param message
	 *        message info
	 * @return
	 */
	WaitDialog showWaitDialog(String message);
	
	/**
	 * 
	 * @hideWaitDialog
	 *        hide the dialog
	 *
	 */
	void hideWaitDialog();
}
