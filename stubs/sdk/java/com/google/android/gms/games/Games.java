// Stand-in for the Google Play Games SDK entry point com.google.android.gms.games.Games.
// Here Games.Leaderboards and Games.Achievements check that the client is connected, record
// submitted scores and unlocked achievements in public static collections, and return Intents
// that name the screen they would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Games {

    /** Marker naming the Games API, as GoogleApiClient.Builder.addApi(String) takes it. */
    public static final String API = "Games.API";

    /** Intent actions of the screens the stand-in would show. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** Intent extra holding the leaderboard id of a SHOW_LEADERBOARD intent. */
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Leaderboard id -> scores submitted to it, in submission order. */
    public static final Map<String, List<Long>> SUBMITTED_SCORES = new ConcurrentHashMap<>();

    /** Ids of the achievements that have been unlocked, in first-unlock order. */
    public static final Set<String> UNLOCKED_ACHIEVEMENTS =
            Collections.synchronizedSet(new LinkedHashSet<>());

    public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

    public static final AchievementsClient Achievements = new AchievementsClient();

    private Games() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
    }

    /** Leaderboard calls; each throws IllegalStateException when the client is not connected. */
    public static final class LeaderboardsClient {

        private LeaderboardsClient() {
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
        }

        /** Records the score under the leaderboard id in SUBMITTED_SCORES. */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            SUBMITTED_SCORES.computeIfAbsent(leaderboardId, k -> new CopyOnWriteArrayList<>())
                    .add(score);
        }
    }

    /** Achievement calls; each throws IllegalStateException when the client is not connected. */
    public static final class AchievementsClient {

        private AchievementsClient() {
        }

        /** Records the achievement id in UNLOCKED_ACHIEVEMENTS. */
        public void unlock(GoogleApiClient client, String achievementId) {
            checkConnected(client);
            UNLOCKED_ACHIEVEMENTS.add(achievementId);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
