package com.dorrivan.android;

/**
 * Google Play Games calls that the activity offers: sign-in, leaderboards and achievements.
 */
public interface ActionResolver {
	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
}
