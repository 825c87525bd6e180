/*
 * Robolectric tests of letters between two users who are seeded before each test. They cover
 * sending through SendLetterActivity, the received and sent lists held as two fragment pages in
 * ReceivedLetterActivity, mark-all-read, the detail screen, reply and delete. Letters are sent
 * either through the send screen or directly as a SendLetterParam request. Before each step the
 * test logs in as the sender or the receiver, then builds the screen that user would see. Lists
 * load asynchronously, so checks poll with TestApplication.waitFor and read rows through freshly
 * bound adapter views. Server state is checked by rebuilding lists and by watching the request
 * log.
 */
package com.dordavia.dldd.ui.activity.letter;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.http.parm.SendLetterParam;
import com.dordavia.dldd.ui.fragment.other.ReceivedLetterFragment;
import com.dordavia.dldd.util.InitSDKUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Send a letter, the letter lists with mark-all-read, letter detail and delete. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {

    private static final String PHONE_A = "13900000001", PHONE_B = "13900000002";
    /**
     * Server-side user ids, kept so that letters can be addressed and the reply target checked.
     */
    private String userA, userB;

    @Before
    public void twoUsers() {
        // what the app's start (MainActivity → InitHomePresenterImpl) does before any screen shows images
        new InitSDKUtil().initThirdSDK(RuntimeEnvironment.getApplication());
        userA = TestApplication.server().addUser(null, PHONE_A, "小明", 1, "1995-03-01").get("id").getAsString();
        userB = TestApplication.server().addUser(null, PHONE_B, "小红", 2, "1998-05-01").get("id").getAsString();
    }

    @Test
    public void sendLetterThenReceiverOpensAndDeletesIt() {
        TestApplication.login(PHONE_A);
        SendLetterActivity send = sendLetter(userB, "你好", "周末一起看电影吗");
        // Sending is asynchronous, so the test waits for the success toast. The success dialog's
        // knowit view must then be clicked, and after that the send screen finishes.
        TestApplication.waitFor(() -> "信件发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        assertTrue(send.isFinishing());

        TestApplication.login(PHONE_B);
        // The controller is kept, not just the activity, so the list can be paused and resumed
        // around the detail screen. This drives the reload checked at the end of the test.
        ActivityController<ReceivedLetterActivity> list = Robolectric.buildActivity(ReceivedLetterActivity.class).setup();
        ListView received = listOf(list.get(), 0);
        TestApplication.waitFor(() -> received.getAdapter() != null && rows(received) == 1);
        assertEquals("你好", text(received, 0, R.id.tv_item_title));
        assertEquals("小明", text(received, 0, R.id.tv_item_username));
        assertEquals("未读", text(received, 0, R.id.tv_item_readstate));

        received.performItemClick(null, 0, 0);
        // A row click starts the detail for a result, so the intent comes from
        // getNextStartedActivityForResult and is reused to build the detail screen.
        Intent open = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        assertEquals(LetterDetailActivity.class.getName(), open.getComponent().getClassName());
        // The list is paused here so the later resume models returning to it from the detail
        // screen.
        list.pause();
        LetterDetailActivity detail = Robolectric.buildActivity(LetterDetailActivity.class, open).setup().get();
        assertEquals("周末一起看电影吗", ((TextView) detail.findViewById(R.id.tv_sendletter_content)).getText().toString());
        assertEquals("回信", detail.getTv_base_rightText().getText().toString());
        // Waiting for CODE0057 in the request log ensures the detail's request reached the server
        // before a fresh list is loaded.
        TestApplication.waitFor(() -> TestApplication.server().getRequestLog().contains("CODE0057"));
        // the server now has it read: a fresh list shows so
        ListView fresh = listOf(Robolectric.buildActivity(ReceivedLetterActivity.class).setup().get(), 0);
        TestApplication.waitFor(() -> fresh.getAdapter() != null && "已读".equals(text(fresh, 0, R.id.tv_item_readstate)));

        // 回信 opens the send screen addressed to the sender
        detail.getTv_base_rightText().performClick();
        // Reply passes the sender's id under otherUserId, the same extra sendLetter uses to
        // address a letter.
        assertEquals(userA, shadowOf(detail).getNextStartedActivity().getStringExtra("otherUserId"));

        detail.findViewById(R.id.bt_letter_delete).performClick();
        // Delete reports success in an AlertDialog. Accepting it finishes the detail with
        // RESULT_OK, which is what the list receives back.
        TestApplication.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "删除成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // back on the list: it reloads, and the deleted letter is gone
        list.resume();
        // The received page is fragment 0. After the resume it reloads, and the same ListView held
        // in received then has zero rows while its empty view shows.
        TextView empty = list.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_view);
        TestApplication.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("\u6ca1\u6709\u6536\u5230\u4fe1\u4ef6", empty.getText().toString());
        assertEquals(0, rows(received));
    }

    @Test
    public void receivedAndSentListsAndMarkAllRead() {
        TestApplication.login(PHONE_A);
        // The loop for i from 3 to 12 sends ten letters directly, and the two sends through the
        // screen make twelve, the row count both lists wait for.
        for (int i = 3; i <= 12; i++) {
            SendLetterParam earlier = new SendLetterParam();
            earlier.receiveUserId = userB;
            earlier.title = "第" + i + "封";
            earlier.text = "内容";
            sendRequestAndWait(earlier);
        }
        sendLetter(userB, "第一封", "内容一");
        TestApplication.waitFor(() -> "信件发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the next wait see the second letter's toast rather than the
        // first letter's.
        ShadowToast.reset();
        sendLetter(userB, "第二封", "内容二");
        TestApplication.waitFor(() -> "信件发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // the sender sees them under 发送的信件 only
        ActivityController<ReceivedLetterActivity> mine = Robolectric.buildActivity(ReceivedLetterActivity.class).setup();
        TextView emptyReceived = mine.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_view);
        // The sender has received nothing, so the received page shows its empty text.
        TestApplication.waitFor(() -> "\u6ca1\u6709\u6536\u5230\u4fe1\u4ef6".equals(emptyReceived.getText().toString()));
        // The sent tab is found by its visible label. On that page the right-hand title action is
        // hidden.
        TextView tabSent = findText(mine.get(), "发送的信件");
        tabSent.performClick();
        assertEquals(View.GONE, mine.get().getTv_base_rightText().getVisibility());
        ListView sent = listOf(mine.get(), 1);
        TestApplication.waitFor(() -> sent.getAdapter() != null && rows(sent) == 12);
        // The second letter was sent last and is at row 0, so the sent list is expected newest
        // first.
        assertEquals("第二封", text(sent, 0, R.id.tv_item_title));
        assertEquals("小红", text(sent, 0, R.id.tv_item_username));

        // the receiver marks both read
        TestApplication.login(PHONE_B);
        ActivityController<ReceivedLetterActivity> list = Robolectric.buildActivity(ReceivedLetterActivity.class).setup();
        ListView received = listOf(list.get(), 0);
        TestApplication.waitFor(() -> received.getAdapter() != null && rows(received) == 12);
        assertEquals("未读", text(received, 1, R.id.tv_item_readstate));
        // On the received page the right-hand title action is mark-all-read. The wait then checks
        // that the first two rows turn read.
        assertEquals("标记为已读", list.get().getTv_base_rightText().getText().toString());
        list.get().getTv_base_rightText().performClick();
        TestApplication.waitFor(() -> "已读".equals(text(received, 0, R.id.tv_item_readstate))
                && "已读".equals(text(received, 1, R.id.tv_item_readstate)));
        // one request for the page after the last, then no more
        assertEquals(1, requestsScrollingToTheEndTwice(received, "CODE0055"));
        assertFalse(loadingFooterShows(received));
    }

    @Test
    public void emptyLetterIsRefused() {
        TestApplication.login(PHONE_A);
        SendLetterActivity send = sendLetter(userB, "标题", "");
        // Empty content is rejected with a toast, and the send screen stays open.
        TestApplication.waitFor(() -> "请输入信件内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());

        TestApplication.login(PHONE_B);
        ActivityController<ReceivedLetterActivity> list = Robolectric.buildActivity(ReceivedLetterActivity.class).setup();
        TextView empty = list.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_view);
        // The receiver's list shows the empty text, so the refused letter never reached the
        // server.
        TestApplication.waitFor(() -> "\u6ca1\u6709\u6536\u5230\u4fe1\u4ef6".equals(empty.getText().toString()));
    }

    private static SendLetterActivity sendLetter(String to, String title, String content) {
        // Fills in the title and content, then taps the title bar's right-hand action to send. It
        // does not wait, so callers poll for the resulting toast.
        SendLetterActivity send = Robolectric.buildActivity(SendLetterActivity.class,
                new Intent().putExtra("otherUserId", to)).setup().get();
        ((EditText) send.findViewById(R.id.ed_sendletter_title)).setText(title);
        ((EditText) send.findViewById(R.id.ed_sendletter_content)).setText(content);
        send.getTv_base_rightText().performClick();
        return send;
    }

    /** The list of the page at index (0 received, 1 sent). */
    private static ListView listOf(ReceivedLetterActivity activity, int index) {
        // Relies on the fragment manager listing the received page at index 0 and the sent page at
        // index 1. The cast fails if another fragment comes first.
        ReceivedLetterFragment page = (ReceivedLetterFragment) activity.getSupportFragmentManager().getFragments().get(index);
        return page.getView().findViewById(R.id.lv_letter_list);
    }

    private static int rows(ListView list) {
        // Subtracts the load-more footer, which the wrapping adapter counts as a row.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static TextView findText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. The
        // first match is taken, and if there is none, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
