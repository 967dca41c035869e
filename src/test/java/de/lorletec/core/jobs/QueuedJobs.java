package de.lorletec.core.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.birbit.android.jobqueue.Job;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.network.PermissionCheck;
import de.lorletec.BaseLorleTecApp;
import de.mcshape.standin.ApiStandIn;
import jobqueue.JobQueue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** For tests: runs a job as the screens do (on the app's job queue) and reads its result off the bus by its key; the app in its own process for its queued work. */
public final class QueuedJobs {
    private final BlockingQueue<PermissionCheck<?>> results = new LinkedBlockingQueue<>();

    @Subscribe
    public void onResult(PermissionCheck<?> evt) {
        results.add(evt);
    }

    /** Adds the job to the graph's job queue and waits (bounded) for the result with the key on the bus. */
    public static PermissionCheck<?> run(Job job, String key) throws Exception {
        QueuedJobs subscriber = new QueuedJobs();
        EventBus.getDefault().register(subscriber);
        try {
            ((JobQueue) appField("jobManager")).addJob(job);
            for (PermissionCheck<?> evt; (evt = subscriber.results.poll(20, TimeUnit.SECONDS)) != null; ) {
                if (evt.hasPermission(key)) return evt;
            }
            throw new AssertionError("no result on the bus for " + key);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The app runs in its own process (the process name its manifest gives it), as WorkManager asks before it runs
     * the work the app queues (check-ins, imports, the device's registration); in another process it leaves it queued.
     */
    public static void inItsOwnProcess() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setProcessName(app.getApplicationInfo().processName);
    }

    /** What the app's graph gave the Application (its job queue, its session). */
    public static Object appField(String name) throws Exception {
        Field field = BaseLorleTecApp.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(RuntimeEnvironment.getApplication());
    }

    /** Sends JSON to the stand-in as another client would; answers the token of a registration, else null. */
    public static String send(ApiStandIn standIn, String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(standIn.baseUrl() + path)
                .method(method, RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("x-access-token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            assertTrue(body, response.isSuccessful());
            JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
            return data.isJsonObject() && data.getAsJsonObject().has("token") ? data.getAsJsonObject().get("token").getAsString() : null;
        }
    }
}
