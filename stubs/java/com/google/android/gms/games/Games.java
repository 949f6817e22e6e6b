package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Stand-in for the Google Play Games client (play-services-games, not served) and its sign-in service: signing in
 * is connecting the GoogleApiClient stand-in; the player's unlocked achievements and submitted scores are kept in
 * memory and given back by the intents and loadTopScores.
 */
public final class Games
{
	public static final String API = "Games.API";

	// Key of the invitation id in the connection hint
	public static final String EXTRA_INVITATION = "invitation";

	public static final Leaderboards Leaderboards = new Leaderboards();

	/** Signs the player out: the client's connection ends. */
	public static void signOut( GoogleApiClient client )
	{
		client.disconnect();
	}

	public static class Achievements
	{
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		public static final String EXTRA_UNLOCKED = "unlocked";

		private static final LinkedHashSet<String> sUnlocked = new LinkedHashSet<>();

		public static void unlock( GoogleApiClient client, String id )
		{
			sUnlocked.add(id);
		}

		/** The achievements screen's intent, with the unlocked ids in EXTRA_UNLOCKED. */
		public static Intent getAchievementsIntent( GoogleApiClient client )
		{
			return new Intent(ACTION_SHOW).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(sUnlocked));
		}
	}
}
