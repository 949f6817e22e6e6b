package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games' LeaderboardScoreBuffer (play-services-games, not served): the raw scores loaded, best first. */
public class LeaderboardScoreBuffer
{
	private final long[] mScores;

	LeaderboardScoreBuffer( long[] scores )
	{
		mScores = scores;
	}

	public long get( int index )
	{
		return mScores[index];
	}
}
