package com.sdk.unity.google.gamecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameCenterTest {
    private Activity activity;
    private GoogleGameCenter gc;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gc = GoogleGameCenter.instance();
        gc.mHelper = null;
        gc.setContext(activity);
        gc.SetCallbackHandlerName("GPG");
        UnityPlayer.messages.clear();
    }

    @Test
    public void signedInAchievementAndScoreReachTheirIntents() {
        gc.beginSignIn();
        assertTrue(UnityPlayer.messages.contains("GPG.onSignInSucceededEventListener()"));
        gc.UnlockAchievement("ach_1");
        gc.ShowAchievements();
        assertTrue(shadowOf(activity).getNextStartedActivity()
                .getStringArrayListExtra(Games.Achievements.EXTRA_UNLOCKED).contains("ach_1"));

        gc.SubmitScore("board_1", 120);
        gc.SubmitScore("board_1", 300);
        gc.ShowScore("board_1");
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals("board_1", board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertArrayEquals(new long[] {300, 120}, board.getLongArrayExtra(Leaderboards.EXTRA_SCORES));
        final long[] top = new long[1];
        Games.Leaderboards.loadTopScores(gc.getApiClient(), "board_1", 2, 0, 5, true)
                .setResultCallback(result -> top[0] = result.getScores().get(0));
        assertEquals(300, top[0]);
    }

    @Test
    public void cancelledSignInFails() {
        gc.beginSignIn();
        gc.onActivityResult(GameHelper.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertTrue(UnityPlayer.messages.contains("GPG.onSignInFailedEventListener()"));
        assertTrue(gc.hasSignInError());
        assertFalse(gc.isSignedIn());
    }

    @Test
    public void signInThePlayerMustConfirmGoesThroughTheSignInScreen() {
        gc.beginSignIn();
        gc.signOut();
        PendingIntent screen = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        gc.mHelper.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, screen));
        assertEquals(GameHelper.RC_SIGN_IN, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        gc.onActivityResult(GameHelper.RC_SIGN_IN, Activity.RESULT_OK, null);
        assertTrue(gc.isSignedIn());
        assertFalse(UnityPlayer.messages.contains("GPG.onSignInFailedEventListener()"));
    }

    @Test
    public void callsWhileSignedOutDoNothing() {
        gc.GethighScore();
        gc.UnlockAchievement("ach_2");
        gc.beginSignIn();
        gc.signOut();
        gc.UnlockAchievement("ach_2");
        gc.SubmitScore("board_2", 50);
        gc.ShowAchievements();
        gc.ShowScore("board_2");
        assertNull(shadowOf(activity).getNextStartedActivity());

        gc.beginSignIn();
        gc.GethighScore();
        gc.ShowScore("board_2");
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getLongArrayExtra(Leaderboards.EXTRA_SCORES).length);
    }
}
