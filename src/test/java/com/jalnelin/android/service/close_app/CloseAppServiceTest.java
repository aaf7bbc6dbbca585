/*
 * Follows a Robolectric launch from BranchIOActivity to AuthorizationActivity with a Firebase user
 * signed in, runs the CloseAppService whose start that launch recorded, and removes the app's
 * task. The result is read from the description field of each document in the Firestore log
 * collection. JobTestSupport's idle, startNext and waitFor give the asynchronous steps time to
 * finish.
 */
package com.jalnelin.android.service.close_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity;
import com.jalnelin.android.functionalities.branchIO.BranchIOActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseAppServiceTest {

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
    }

    private static List<Object> loggedDescriptions() {
        // get returns a Task at once; waitFor polls isComplete for up to 5000 before getResult is
        // read.
        Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection("log").get();
        JobTestSupport.waitFor(read::isComplete, 5000);
        List<Object> descriptions = new ArrayList<>();
        // A document without a description adds null, so the list keeps one entry per document.
        for (DocumentSnapshot log : read.getResult().getDocuments()) descriptions.add(log.getData().get("description"));
        return descriptions;
    }

    /**
     * The launcher leads to the authorization screen, which starts the service and (for a signed-in
     * user) sets up analytics; closing the task logs the close.
     */
    @Test
    public void appOpenAndCloseReachAnalyticsAndTheLogCollection() throws Exception {
        // Firebase signs the new user in on creation; the test does not wait for the returned task
        // here.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(BranchIOActivity.class, launch).setup().get();
        JobTestSupport.idle(500);
        Activity authorization = JobTestSupport.startNext(launcher);
        assertTrue(authorization instanceof AuthorizationActivity);

        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric records service starts on the application; this takes the next one, and if
        // none was recorded, null makes the next line throw.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CloseAppService.class.getName(), service.getComponent().getClassName());
        CloseAppService closeAppService = Robolectric.buildService(CloseAppService.class, service).create()
                .startCommand(0, 1).get();
        assertFalse(loggedDescriptions().contains("Closed: App"));
        // onTaskRemoved is the callback Android gives a running service when the user removes the
        // app's task.
        closeAppService.onTaskRemoved(new Intent());
        JobTestSupport.idle(200);

        List<Object> logged = loggedDescriptions();
        assertTrue(logged.toString(), logged.contains("Opened: App") && logged.contains("Closed: App"));
    }
}
