package com.raven.trudyhayes.raven;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.squareup.picasso.PicassoProvider;
import com.stripe.android.CardTokenizer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import apistub.ApiServer;

/**
 * What the job tests share: the API stand-in, a fresh session per test, waiting for answers on the
 * main looper, and accounts made straight at the stand-in.
 */
public final class TestSupport {

    private static long date = 500000000;

    private TestSupport() {
    }

    /**
     * Starts the stand-in and Picasso's provider (the host's part), and forgets the session the
     * singleton kept from an earlier test.
     */
    public static void setUp() throws Exception {
        ApiServer.ensureStarted();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field instance = RVSessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Requests still open from an earlier test, such as the GET me the application's start
        // sent with that kept session, would answer into this test.
        Field queue = RavenRequest.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
        }
        // FileProvider keeps the roots it found, but each test has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the landing screen as the host starts it.
     */
    public static RVLandingSkillsActivity landing(Intent intent) {
        return Robolectric.buildActivity(RVLandingSkillsActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, so the stand-in's answers are delivered.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits while letting time pass, for Picasso, which hands its pictures over after a delay.
     */
    public static void waitWithTime(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Runs the main looper for half a second, so answers still on their way are delivered.
     */
    public static void waitForAnswers() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Writes a JPEG picture to the file, as a camera or a gallery has it.
     */
    public static File jpeg(File file) throws IOException {
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * The message of the newest alert (the app's alerts are support AlertDialogs) while it shows,
     * or null.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String waitForDialogMessage() {
        waitFor(() -> dialogMessage() != null);
        return dialogMessage();
    }

    public static RVUser storedUser() {
        return RVSessionManager.getInstance().getUser(context());
    }

    public static String storedToken() {
        return RVSessionManager.getInstance().getAuthToken(context());
    }

    public static String uniqueEmail() {
        return "client-" + UUID.randomUUID() + "@raven.test";
    }

    /**
     * Signs up a new client at the stand-in and keeps it as this device's session.
     */
    public static RVUser signInNewClient() throws Exception {
        JsonObject user = api("POST", "sign_up", null, "{\"user\":{\"email\":\"" + uniqueEmail()
                + "\",\"password\":\"password1\",\"phone_number\":\"0871234567\",\"first_name\":\"Test\","
                + "\"last_name\":\"Client\",\"provider\":\"email\"}}");
        return keepSession(user);
    }

    /**
     * Signs in at the stand-in and keeps the account as this device's session.
     */
    public static RVUser signIn(String email, String password) throws Exception {
        return keepSession(api("POST", "sign_in", null,
                "{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}"));
    }

    private static RVUser keepSession(JsonObject json) {
        RVUser user = new Gson().fromJson(json, RVUser.class);
        RVSessionManager.getInstance().setUser(context(), user);
        RVSessionManager.getInstance().setAuthToken(context(), user.getAuthToken());
        return user;
    }

    /**
     * A Haircut (offering 101) for one at 1 Main Street, booked with the client's token; returns
     * its id. Lists run oldest first: each one booked here is an hour older, so it heads them.
     */
    public static int book(String token) throws Exception {
        date -= 3600;
        return api("POST", "appointments", token, "{\"appointment\":{\"offering_id\":101,\"date\":" + date
                + ",\"asap\":false,\"address\":\"1 Main Street\",\"note\":\"Ring the bell\",\"attending_count\":1}}")
                .get("id").getAsInt();
    }

    /**
     * A card the client adds; returns its id.
     */
    public static String addCard(String token) throws Exception {
        String card = CardTokenizer.createToken("4242424242424242", 3, 2030, "123");
        return api("POST", "cards", token, "{\"card\":{\"stripe_token\":\"" + card + "\"}}").get("id").getAsString();
    }

    /**
     * The client pays for the appointment with a new card.
     */
    public static void pay(String token, int id) throws Exception {
        api("POST", "appointments/" + id + "/pay", token,
                "{\"payment_transaction\":{\"stripe_token\":\"" + addCard(token) + "\"}}");
    }

    public static void cancel(String token, int id) throws Exception {
        api("POST", "appointments/" + id + "/cancel", token, null);
    }

    /**
     * The appointment as the stand-in holds it.
     */
    public static RVAppointment appointment(String token, int id) throws Exception {
        return new Gson().fromJson(api("GET", "appointments/" + id, token, null), RVAppointment.class);
    }

    /**
     * A request straight to the stand-in, for what a test needs set up; returns the "data".
     */
    public static JsonObject api(String method, String path, String token, String body) throws Exception {
        String url = BuildConfig.API_BASE_URL + path
                + (token == null ? "" : (path.contains("?") ? "&" : "?") + "auth_token=" + token);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (status >= 300) {
                throw new IllegalStateException(status + " " + answer);
            }
            return answer.getAsJsonObject("data");
        }
    }
}
