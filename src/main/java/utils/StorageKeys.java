/*
 * Gathers short string literals that other code can use as keys, along with integer codes for zero
 * through nine, all as public static fields. None of the fields is final, so any code can reassign
 * one at runtime, and every later reader then sees the new value.
 */
package utils;

public class StorageKeys {
    public static String dataKey = "data", flagKey = "flag", msgKey = "msg", walletChipsKey = "wchips", nameKey = "name";
    public static String passwordKey = "ps", usernameKey = "un", userIdKey = "uid", idKey = "_id", mKey = "m", userInfoKey = "ui", sessionInfoKey = "si", profilePictureKey= "pp";


    public static String capKey = "cap", contactNameKey = "cn", minChipsKey = "minc", minBetValueKey = "minbv", maxBetValueKey = "maxbv";
    /**
     * These values are uppercase while most others are lowercase. String keys match exactly,
     * including case, so "KP" and "kp" would be different keys.
     */
    public static String knockPointsKey = "KP", durakPointsKey = "DP", winPointsKey = "WP", ginPointsKey = "GP";

    public static String isFirstTimeKey = "isFirstTime";
    public static String windowKey = "w";


    public static String pointsKey = "points";
    public static String inAppFeatureKey = "_ifeature";
    public static String chipsKey = "Chips";

    public static String indexKey = "index", pathKey = "path";

    public static String taskNameKey = "task_name", taskSortNameKey = "task_sort_name", taskCompleteKey = "task_complete",
            taskIdKey = "task_id", arrayTimeKey = "array_time", arrayRewardKey = "array_reward";

    public static String playedKey = "played", winKey = "win", bigWonKey = "big_won", throwInKey = "Throw_in", passingKey = "Passing",
            ginPlayedKey = "gin_played", ginWonKey = "gin_won";

    /**
     * Mixed-case values such as "Throw_in_Count" must be used with exactly this spelling and case.
     * Changing any character changes which entry a lookup finds.
     */
    public static String throwInCountKey = "Throw_in_Count", passingCountKey = "Passing_Count",
            shareKey = "share", shareCountKey = "share_Count";


    public static String straightPlayedKey = "straight_played", straightWonKey = "straight_won",
            oklahomaPlayedKey = "oklahoma_played", oklahomaWonKey = "oklahoma_won";

    public static String offerwallKey = "offerwall", offerwallCountKey = "offerwall_Count", removeAdsClaimCountKey = "removeads_Claim_Count";
    public static String videoKey = "video", videoCountKey = "video_Count";

    public static String questKey = "quest", achievementKey = "Achivement", questTitleKey = "Quest", titleKey = "tittle";


    /**
     * Each of these fields starts out holding the digit its name spells, from 0 to 9. Because they
     * can be reassigned, a name and its value may no longer agree later on.
     */
    public static int codeOne = 1, codeTwo = 2, codeThree = 3, codeFour = 4, codeFive = 5, codeSix = 6, codeSeven = 7, codeEight = 8,
            codeNine = 9, codeZero = 0;

    public static String googleSignInKey = "google_sing_in";


}
