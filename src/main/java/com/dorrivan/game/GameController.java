/*
 * Platform services the game calls for achievements, per-mode leaderboards, exit, more games,
 * rating and exit ads.
 */
package com.dorrivan.game;

public interface GameController
{
	public void unlockAchievements(int levelCompleted);
	public void setGlobalScore(BucketBall.GameMode mode,int globalScore);
	public void showGlobalScores(BucketBall.GameMode gameMode);
	public void exitGame();
	public void showMoreGames();
	public void rateApp();
	public void showAppBrainOnExitAdd();
}
