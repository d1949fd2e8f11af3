package com.dorrivan.game;

public class LevelInfo {
    public boolean  isTimerEnabled; /* true if timer of the level is enabled */
    public int      sizeFactor;     /* size factor of falling balls */
    public int      idx;            /* Level index, frrom 0 to Assets.maxLevels - 1 */
    public boolean  passed;         /* true if passed, false if not */
    public int      maxItems;       /* maximum items after that level is considered passed */
    public boolean  isBombAllowed;  /* true if bomb falling is allowed */
    public int      maxScore ;      /* maximum score at which next ball falls */
    public int []   arrSizes;       /* sizes that ball may get */
    public int      arrSizeCnt;     /* count of elements for arrSizes */
    public boolean  scoreMayBeDecreased; /* true if a player is allowed to lose part of score, false if score */
                                         /* may not be decreased */
    public boolean  prevBomb;            /* flag if previous added item was bomb */
    public boolean  ballMayMove;         /* flag if a ball may move along the X axis */
    public int      moveFactor;          /* factor of move speed */
    public float    deltaItems;         /* delta between startItems, startBombed and current */

    public boolean  accelUp;            /* true if moveFactor should increase with score and dec otherwise */

    /**
     * Counts only positive entries, so zero or negative padding is ignored. An empty array gives
     * 0, and a null array throws on the for-each.
     */
    private static int countElems(int [] array)
    {
        int cnt = 0;

        for (int elem: array) {
            if (elem > 0)
                cnt++;
        }
        return cnt;
    }


    public LevelInfo(int i_idx, int i_maxItems, boolean i_bombEnabled, int i_maxScore, int []i_arrSizes)
    {
        idx = i_idx;
        passed = false;
        maxItems = i_maxItems;
        isBombAllowed = i_bombEnabled;
        maxScore = i_maxScore;
        arrSizes = i_arrSizes;
        // UpdateLevelByScore reads only the first arrSizeCnt entries, so the positive thresholds
        // must come before any padding.
        arrSizeCnt = countElems(i_arrSizes);
        prevBomb = false;
        ballMayMove = false;
        moveFactor = 0;
        // The short constructor always uses deltaItems 15000, no ball movement and no
        // acceleration.
        deltaItems = 15000;
        accelUp = false;
        scoreMayBeDecreased = scoreMayBeDecreased;
    }

    /**
     * Full constructor. scoreMayBeDecreased and sizeFactor keep their field defaults until
     * UpdateLevelByScore or UpdateLevelData sets sizeFactor.
     */
    public LevelInfo(int i_idx, int i_maxItems, boolean i_bombEnabled, int i_maxScore, int []i_arrSizes,
                     boolean i_ballMayMove, int i_moveFactor, float i_deltaItems, boolean i_accelUp)
    {
        idx = i_idx;
        passed = false;
        maxItems = i_maxItems;
        isBombAllowed = i_bombEnabled;
        maxScore = i_maxScore;
        arrSizes = i_arrSizes;
        arrSizeCnt = countElems(i_arrSizes);
        prevBomb = false;
        ballMayMove = i_ballMayMove;
        moveFactor = i_moveFactor;
        deltaItems = i_deltaItems;
        accelUp = i_accelUp;
    }

    /**
     * sizeFactor starts at 3 and rises by one for each threshold the score has reached. Example:
     * arrSizes {10, 30, 0} with score 25 gives 4; score 30 gives 5.
     */
    public void UpdateLevelByScore(int i_score)
    {
        int i;
        sizeFactor = 3;


        System.out.println("arrSizeCnt:" + arrSizeCnt);
        for (i = 0; i < arrSizeCnt; i++) {
            if (i_score >= arrSizes[i])
                sizeFactor++;
        }
        System.out.println("[" + i + "]Score:" + i_score + " sizeFactor:" + sizeFactor);
    }

    /**
     * Resets to the base size factor without looking at the score.
     */
    public void UpdateLevelData()
    {
        sizeFactor = 3;
    }
}
