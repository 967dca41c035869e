package userprofile;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.session.AppDatabase;

/**
 * Opens AppDatabase as BaseLorleTecApp does, saves blocked users through their generated adapter,
 * and reads them back with the query UserProfile loads its blocked users by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileBlockedStoreTest {

    @Test
    public void savedBlockedUserLoadsBackByItsParent() {
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).build()).build());

        new UserProfileBlocked("blocked-1", "other-user").save();
        // The same blocked id again is an update of its row, not a second row.
        new UserProfileBlocked("blocked-1", "user-1").save();
        new UserProfileBlocked("blocked-2", "other-user").save();

        List<UserProfileBlocked> blocked = SQLite.select().from(UserProfileBlocked.class)
                .where(UserProfileBlockedAdapter.parentIdColumn.eq("user-1"))
                .queryList();

        assertEquals(1, blocked.size());
        assertEquals("blocked-1", blocked.get(0).blockedUserId);
        assertEquals("user-1", blocked.get(0).parentId);
        assertEquals(2, SQLite.select().from(UserProfileBlocked.class).queryList().size());
    }
}
