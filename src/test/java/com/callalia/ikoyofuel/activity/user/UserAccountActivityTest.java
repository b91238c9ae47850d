/*
 * Checks the account screen for a logged-in driver: balance, card-number line, card state, the
 * first record amount and the number of record tabs, chosen by the account_type extra. The first
 * test reaches the screen from the user-centre tab. It locks the card and then unlocks it through
 * the confirm dialog. After each change it opens a fresh screen to see the state the server kept.
 * The second test opens account types 5 and 2 directly and checks that each one shows its own
 * values.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class UserAccountActivityTest extends WalletTestCase {

    @Test
    public void balanceFromTheUserCentreAndTheCardLockedAndUnlocked() {
        MainActivity main = mainTab(DRIVER_PHONE, "我的");
        click(main, R.id.ll_ShopsActivity);
        UserAccountActivity account = follow(main, UserAccountActivity.class);
        // Go by the ids as used: tv_uan_bank_num shows the balance and tv_uan_balance shows the
        // card-number line.
        assertEquals("1000.00", text(account, R.id.tv_uan_bank_num));
        assertEquals("卡号：8800000001", text(account, R.id.tv_uan_balance));
        assertEquals("启用", text(account, R.id.tv_uan_card_enable));
        // tv_utrr_money is the amount in the first record row; the 1000.00 balance appears there
        // as a single +1000.00 credit.
        assertEquals("+1000.00", text(account, R.id.tv_utrr_money));

        // Clicking the state label asks for confirmation before the card is locked.
        click(account, R.id.tv_uan_card_enable);
        assertEquals("确定挂失该加油卡吗？挂失后将无法使用。",
                ((TextView) dialog().findViewById(R.id.hh_tv_dialog_message)).getText().toString());
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("卡片已停用", toast());
        assertEquals("挂失", text(account, R.id.tv_uan_card_enable));
        // A freshly started account screen shows the locked state too, so the lock was stored on
        // the server and not only on this screen.
        assertEquals("挂失", text(start(UserAccountActivity.class, "account_type", "1"), R.id.tv_uan_card_enable));

        // A second click on the same label, confirmed the same way, unlocks the card again.
        click(account, R.id.tv_uan_card_enable);
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("卡片已启用", toast());
        assertEquals("启用", text(start(UserAccountActivity.class, "account_type", "1"), R.id.tv_uan_card_enable));

        // Only the intent is checked here: the set-pay-password entry starts
        // UserSettingPayPwdActivity.
        click(account, R.id.tv_uan_set_pay);
        assertEquals(UserSettingPayPwdActivity.class.getName(),
                Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAccountShowsItsOwnBalanceCardAndRecordTabs() {
        logIn(DRIVER_PHONE, PASSWORD);
        // account_type "5" selects another account with its own balance (500.00), card and two
        // record tabs.
        UserAccountActivity injection = start(UserAccountActivity.class, "account_type", "5");
        assertEquals("500.00", text(injection, R.id.tv_uan_bank_num));
        assertEquals("卡号：8900000001", text(injection, R.id.tv_uan_balance));
        assertEquals(2, ((ViewPager) injection.findViewById(R.id.vp_uan_pager)).getAdapter().getCount());
        assertEquals("+500.00", text(injection, R.id.tv_utrr_money));

        UserAccountActivity business = start(UserAccountActivity.class, "account_type", "2");
        assertEquals("300.00", text(business, R.id.tv_uan_bank_num));
        // Account type "2" hides the card-state control entirely (GONE) and has three record tabs.
        assertEquals(View.GONE, business.findViewById(R.id.tv_uan_card_enable).getVisibility());
        assertEquals(3, ((ViewPager) business.findViewById(R.id.vp_uan_pager)).getAdapter().getCount());
    }
}
