package norbeto.ums.com.ffdzpay.base;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's pages; they are hosted by a BaseActivity.
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
