/*
 * One test of the coin balance. The stub server's coins are stored locally on login. After the
 * backend value changes, a fresh SplashActivity is expected to store the new balance. The intent
 * the splash starts is then used to build MainActivity, whose tab 7 wallet row must open the H5
 * page with the wallet URL for the user.
 */
package com.dordavia.dldd.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.SplashActivity;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The stored coin balance (CODE0020) and the wallet H5 page from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void balanceIsStoredFromTheBackendAndWalletPageOpens() {
        StubServer server = TestApplication.server();
        String me = server.addUser(null, "13800000001", "我", 1, "1995-05-05").get("id").getAsString();
        // Coins are set before login, so login must fetch and store 42 on its own.
        server.setCoins(me, 42);
        TestApplication.login("13800000001");
        TestApplication.waitFor(() -> UserUtil.getWallet() != null && UserUtil.getWallet().getCoin() == 42);

        // changed on the backend (e.g. a recharge paid elsewhere): the next app start stores it
        server.setCoins(me, 80);
        // The privacy-agreement flag is stored as accepted before the splash is built; the test
        // relies on this for the splash to go on to its next screen.
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stored balance must move from 42 to 80 on the app start alone, without any wallet
        // screen opening.
        TestApplication.waitFor(() -> UserUtil.getWallet().getCoin() == 80);
        // peekNextStartedActivity does not remove the intent, so it is still there to be taken.
        TestApplication.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity is built from the splash's own intent, so it starts the way the app would
        // start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(7).select();
        // The test waits until the Me tab's views exist after the selection, before clicking the
        // wallet row.
        TestApplication.waitFor(() -> main.findViewById(R.id.tv_me_wallet) != null);

        main.findViewById(R.id.tv_me_wallet).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(UrlUtil.getWalletUrl(me), wallet.getStringExtra(H5Activity.H5URL));
    }
}
