// Stand-in for the carrier sign-in kit's LoginAuthActivity (not in the tree, no registry serves it): plain, called
// members only: the authorisation page's class, named in an Intent; with no carrier sign-in it is never opened.
package cc.quicklogin.sdk.open;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
