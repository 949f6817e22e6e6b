package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for Play Games' Leaderboards (play-services-games, not served): the scores submitted are kept in memory
 * per leaderboard; the leaderboard intent carries them and loadTopScores loads them, best first.
 */
public class Leaderboards
{
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	public static final String EXTRA_SCORES = "scores";

	public static class LoadScoresResult implements Result
	{
		private final LeaderboardScoreBuffer mScores;

		LoadScoresResult( LeaderboardScoreBuffer scores )
		{
			mScores = scores;
		}

		public LeaderboardScoreBuffer getScores()
		{
			return mScores;
		}

		@Override
		public Status getStatus()
		{
			return Status.RESULT_SUCCESS;
		}
	}

	private final HashMap<String, ArrayList<Long>> mScores = new HashMap<>();

	public void submitScore( GoogleApiClient client, String leaderboardId, long score )
	{
		if (!mScores.containsKey(leaderboardId))
			mScores.put(leaderboardId, new ArrayList<Long>());
		mScores.get(leaderboardId).add(score);
	}

	/** The leaderboard screen's intent, with the leaderboard's scores (best first) in EXTRA_SCORES. */
	public Intent getLeaderboardIntent( GoogleApiClient client, String leaderboardId )
	{
		return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
				.putExtra(EXTRA_SCORES, topScores(leaderboardId, Integer.MAX_VALUE));
	}

	public PendingResult<LoadScoresResult> loadTopScores( GoogleApiClient client, String leaderboardId, int span,
			int leaderboardCollection, int maxResults, boolean forceReload )
	{
		return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(topScores(leaderboardId, maxResults))));
	}

	private long[] topScores( String leaderboardId, int maxResults )
	{
		ArrayList<Long> sorted = new ArrayList<>();
		if (mScores.containsKey(leaderboardId))
			sorted.addAll(mScores.get(leaderboardId));
		Collections.sort(sorted, Collections.<Long>reverseOrder());
		long[] top = new long[Math.min(maxResults, sorted.size())];
		for (int i = 0; i < top.length; i++)
			top[i] = sorted.get(i);
		return top;
	}
}
