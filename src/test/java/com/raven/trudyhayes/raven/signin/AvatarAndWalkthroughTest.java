/*
 * Drives the avatar screen and the walkthrough under Robolectric after a sign-in, then checks
 * which screen comes next and what the server's "me" record holds. A picture test opens the avatar
 * screen from the app's own intent, picks the camera or the gallery through its dialog with
 * choose, and feeds back the matching result with answer before tapping Next. choose must come
 * first, because answer replays the exact intent that choose returned. The sign-in, the stored
 * user and token, and the API calls all go through TestSupport, which setUp prepares before every
 * test.
 */
package com.raven.trudyhayes.raven.signin;

import static com.raven.trudyhayes.raven.TestSupport.storedToken;
import static com.raven.trudyhayes.raven.TestSupport.storedUser;
import static com.raven.trudyhayes.raven.signin.Screens.started;
import static com.raven.trudyhayes.raven.signin.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;
import com.raven.trudyhayes.raven.Views.Shared.Avatar.RVAddAvatarActivity;
import com.raven.trudyhayes.raven.Views.Shared.Walkthrough.RVWalkthroughActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * The screens after signing in: adding a profile picture from the camera or the gallery, uploaded
 * on Next, and the walkthrough.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarAndWalkthroughTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void clientTakesAPictureThatIsUploaded() throws Exception {
        TestSupport.signInNewClient();
        RVAddAvatarActivity screen = open();

        // The positive button is the camera option, as the action check below confirms.
        Intent camera = choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric runs no camera app, so the test puts the file itself into the app's external
        // pictures directory, under the last path segment of the URI the screen passed as
        // EXTRA_OUTPUT.
        TestSupport.jpeg(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // The data is null, as from a camera told where to write: the picture is in the file, not
        // in the result intent.
        answer(screen, camera, null);
        tap(screen, R.id.button_next_add_avatar);

        started(screen, RVWalkthroughActivity.class);
        assertTrue(storedUser().hasAvatar());
        // Fetches the uploaded large avatar from its URL and decodes it; a width of 140 pixels
        // shows a real image came back. try-with-resources closes the stream even if decoding
        // throws.
        try (InputStream picture = new URL(storedUser().getAvatars().getLargeAvatar()).openStream()) {
            assertEquals(140, ImageIO.read(picture).getWidth());
        }
    }

    @Test
    public void professionalChoosesAPictureFromTheGalleryAndGoesHome() throws Exception {
        TestSupport.signIn("ben.pro@raven.test", "professional2");
        // Read before the screen opens, so the comparison after Next shows the upload replaced it;
        // it is null when the account has no large picture yet.
        String before = pictureUrl();
        RVAddAvatarActivity screen = open();

        Intent gallery = choose(screen, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = TestSupport.jpeg(new File(screen.getCacheDir(), "gallery.jpg"));
        // A gallery answers with the picked image's URI as the result data; here that is a file
        // URI of the JPEG in the cache directory.
        answer(screen, gallery, new Intent().setData(Uri.fromFile(picture)));
        tap(screen, R.id.button_next_add_avatar);

        started(screen, RVProfessionalProfileActivity.class);
        assertNotEquals(before, pictureUrl());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextWithoutAPictureSkipsTheUpload() throws Exception {
        TestSupport.signInNewClient();
        RVAddAvatarActivity screen = open();
        tap(screen, R.id.button_next_add_avatar);

        started(screen, RVWalkthroughActivity.class);
        // No "large" key under avatars in the server's record means nothing was uploaded.
        assertFalse(TestSupport.api("GET", "me", storedToken(), null).getAsJsonObject("avatars").has("large"));
    }

    @Test
    public void clientSeesThreePagesOfTheWalkthroughThenTheLanding() throws Exception {
        TestSupport.signInNewClient();
        RVWalkthroughActivity walkthrough = Robolectric.buildActivity(RVWalkthroughActivity.class,
                RVIntentUtils.getWalkthroughIntent(TestSupport.context())).setup().get();
        TextView title = walkthrough.findViewById(R.id.text_view_title_generic_message);
        TextView button = walkthrough.findViewById(R.id.button_bottom_button_generic_message);

        assertEquals("Welcome / Next", title.getText() + " / " + button.getText());
        button.performClick();
        // Idling the main looper for 700 ms lets the page change run before the texts are read.
        Screens.passTime(700);
        assertEquals("Services / Tell Me More!", title.getText() + " / " + button.getText());
        button.performClick();
        Screens.passTime(700);
        assertEquals("Suits You / Got It!", title.getText() + " / " + button.getText());
        // No wait after the last tap: started polls until the landing intent appears.
        button.performClick();

        RVLandingSkillsActivity landing = TestSupport.landing(started(walkthrough, RVLandingSkillsActivity.class));
        assertTrue(walkthrough.isFinishing());
        // With a client session the landing starts nothing further, unlike a professional's, which
        // goes on to the profile.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    private static RVAddAvatarActivity open() {
        return Robolectric.buildActivity(RVAddAvatarActivity.class, RVIntentUtils.getAvatarActivityIntent(TestSupport.context()))
                .setup().get();
    }

    /**
     * Taps the picture button and the option, and returns what the option started.
     */
    private static Intent choose(Activity screen, int option) {
        tap(screen, R.id.button_pick_avatar_add_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(option).performClick();
        // Runs the work the click posted, so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so a later started check will
        // not see it.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Gives the screen the camera's or the gallery's answer and waits for the picture to show.
     */
    private static void answer(Activity screen, Intent request, Intent data) {
        ImageView view = screen.findViewById(R.id.image_view_avatar_placeholder_add_avatar);
        // The placeholder is kept by identity, and the wait below ends only when the view holds a
        // different Drawable object.
        Drawable placeholder = view.getDrawable();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        TestSupport.waitWithTime(() -> view.getDrawable() != placeholder);
    }

    private static String pictureUrl() throws Exception {
        JsonObject avatars = TestSupport.api("GET", "me", storedToken(), null).getAsJsonObject("avatars");
        // Returns null when the key is absent, so a caller can compare the value before and after.
        return avatars.has("large") ? avatars.get("large").getAsString() : null;
    }
}
