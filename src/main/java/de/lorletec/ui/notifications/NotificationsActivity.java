/*
 * Hosts NotificationsFragment through SingleFragmentActivityNew and reports back to the activity
 * that started it with request code 235. Leaving through back or the up arrow puts the fragment's
 * unread count under EXTRA_COUNT. Tapping certain notifications makes the fragment call
 * returnNotification instead, which sets a result carrying the message and finishes. The fragment
 * reference comes from createFragment on a fresh start, or from the fragment manager after
 * recreation.
 */
package de.lorletec.ui.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import model.NotificationAction;

import de.lorletec.core.notifications.Message;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.mcshape.R;

import org.parceler.Parcels;

import app.ui.TintUtils;

public class NotificationsActivity extends SingleFragmentActivityNew {
    private NotificationsFragment fragment;

    private void returnResult() {
        // Without a fragment no result is set. getUnreadCount returns -1 while a page is loading,
        // so the caller can receive -1.
        if (fragment == null) return;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_COUNT", fragment.getUnreadCount());
        setResult(Activity.RESULT_OK, intent);
    }

    public static void start(Activity from) {
        Intent intent = new Intent(from, NotificationsActivity.class);
        // The caller's onActivityResult must match request code 235 to read EXTRA_COUNT or the
        // returned notification.
        from.startActivityForResult(intent, 235);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so it is in place when back navigation finishes the
        // activity.
        returnResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen keeps its restored fragment, which createFragment did not make.
        if (fragment == null) {
            fragment = (NotificationsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_single_fragment_content);
        }
        setTitle(R.string.notifications);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only when a fragment exists; otherwise the item falls through to super.
        if (item.getItemId() == R.id.menu_notifications_mark_all_read) {
            if (fragment != null) {
                fragment.markAllAsRead();
                return true;
            }
        } else if (item.getItemId() == android.R.id.home) {
            // Sets the count result, then lets super handle the up navigation itself.
            returnResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tinting runs each time the menu is prepared, so icons inflated in onCreateOptionsMenu
        // take the inverse text colour.
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public Fragment createFragment(Bundle args) {
        // The created fragment is kept so that later calls to returnResult and to mark all as read
        // can reach it.
        fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void returnNotification(Message notification) {
        // Notification type 100 and the open_text action are fixed. The message travels as a
        // Parceler wrapper, so the caller must unwrap it with Parcels.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_NOTIFICATION_TYPE", 100);
        intent.putExtra("EXTRA_NOTIFICATION", Parcels.wrap(notification));
        intent.putExtra("EXTRA_NOTIFICATION_ACTION", NotificationAction.open_text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
