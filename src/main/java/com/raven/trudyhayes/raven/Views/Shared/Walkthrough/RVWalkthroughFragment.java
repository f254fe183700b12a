/*
 * Runs a three-step walkthrough on the shared framed-message screen, tracked by three step flags.
 * The text getters read the flags in step order and use the first one that is set. Each tap on the
 * main button moves the flags on one step and fades the image, title and message out. When the
 * fade-out ends, the views are refilled from the getters and faded back in. The third tap instead
 * opens the main client screen and finishes the activities in this affinity.
 */
package com.raven.trudyhayes.raven.Views.Shared.Walkthrough;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Shared.FramedMessage.RVGenericFrameMessageFragment;

public class RVWalkthroughFragment extends RVGenericFrameMessageFragment {

    /**
     * Duration in milliseconds, used for both the fade-out and the fade-in.
     */
    private static final long ANIM_DURATION = 300;

    /**
     * At most one step flag is true, since each transition clears the current flag before setting
     * the next one; with none set, every getter returns an empty string.
     */
    boolean isShowingFirstPastOfWalkthrough = true;
    boolean isShowingSecondPastOfWalkthrough;
    boolean isShowingThirdPastOfWalkthrough;

    /**
     * Both animations are reused on every transition, and their duration is set before each start.
     */
    final Animation fadeInAnimation = new AlphaAnimation(0, 1);
    final Animation fadeOutAnimation = new AlphaAnimation(1, 0);

    @Override
    public String getTopString() {
        // For example, after one tap only the second flag is set, so this returns "Services".
        if (isShowingFirstPastOfWalkthrough) {
            return "Welcome";
        } else if (isShowingSecondPastOfWalkthrough) {
            return "Services";
        } else if (isShowingThirdPastOfWalkthrough) {
            return "Suits You";
        }
        return "";
    }

    @Override
    public String getBodyString() {
        if (isShowingFirstPastOfWalkthrough) {
            return "Bringing beauty back to you means fitting appointments into your schedule, not the other way around.";
        } else if (isShowingSecondPastOfWalkthrough) {
            return "We offer a wide range of services, from beauty therapy to hair. We also offer package deals for more than one person.";
        } else if (isShowingThirdPastOfWalkthrough) {
            return "Once you select a service, you can make the appointment for when and where suits you - now or later. You now have access to hundreds of skilled professionals at your convenience.";
        }
        return "";
    }

    @Override
    public String getButtonText() {
        if (isShowingFirstPastOfWalkthrough) {
            return "Next";
        } else if (isShowingSecondPastOfWalkthrough) {
            return "Tell Me More!";
        } else if (isShowingThirdPastOfWalkthrough) {
            return "Got It!";
        }
        return "";
    }

    /**
     * The flags change before the fade starts, but the views keep showing the old text until the
     * fade-out ends and refills them.
     */
    @Override
    public void didTapMainButton() {
        if (isShowingFirstPastOfWalkthrough) {
            isShowingFirstPastOfWalkthrough = false;
            isShowingSecondPastOfWalkthrough = true;
            this.fadeOutViews();
        } else if (isShowingSecondPastOfWalkthrough) {
            isShowingSecondPastOfWalkthrough = false;
            isShowingThirdPastOfWalkthrough = true;
            this.fadeOutViews();
        } else if (isShowingThirdPastOfWalkthrough) {
            // The final step ends the walkthrough here and leaves the flags unchanged.
            this.startActivity(RVIntentUtils.getMainClientActivityClearingAllTopActivities(getActivity()));
            // finishAffinity also closes the activities below this one with the same affinity, so
            // going back does not return to the walkthrough.
            getActivity().finishAffinity();
        }
    }

    private void fadeOutViews() {
        fadeOutAnimation.setDuration(ANIM_DURATION);
        // The listener is set again on each call and replaces the previous one on the shared
        // animation.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are refilled while fully faded out, so the text change is hidden.
                RVWalkthroughFragment.this.populateViews();
                fadeInAnimation.setDuration(ANIM_DURATION);
                topImageView.startAnimation(fadeInAnimation);
                topTitleTextView.startAnimation(fadeInAnimation);
                messageTextView.startAnimation(fadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // All three views share one animation instance, so they fade together.
        topImageView.startAnimation(fadeOutAnimation);
        topTitleTextView.startAnimation(fadeOutAnimation);
        messageTextView.startAnimation(fadeOutAnimation);

    }

    @Override
    public boolean shouldShowRatingBar() {
        // Walkthrough pages never show the rating bar.
        return false;
    }

    @Override
    public int getImageID() {
        return R.drawable.big_star;
    }
}
