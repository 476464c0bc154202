/*
 * Maps a user's sex code and age to resting heart-rate bands, and sorts a measured rate into one
 * of them. Six range methods each return one band as display text, ordered from the lowest rates
 * to the highest. getPeopleHRSituation applies the same bounds to a number and returns a localized
 * label from the application's string resources. All seven methods use the same five age brackets
 * and read sex code 1 from one table and every other value from a second. Callers reach the
 * methods through the lazily created shared instance, and resource lookups go through the static
 * MyApplication.myApplication, which must be set before any getString path runs.
 */
package com.lorretra.iband.tool;

import com.lorretra.iband.R;
import com.lorretra.iband.application.MyApplication;

/**
 * 心率工具类
 */

public class HRTool {



    /**
     * Shared instance, null until the first getInstance call. The class holds no other state, so
     * identical arguments always give identical results.
     */
    private static HRTool instance;

    /**
     * Creates the instance on first use. The outer null check skips locking once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static HRTool getInstance() {
        if (instance == null) {
            synchronized (HRTool.class) {
                if (instance == null) {
                    instance = new HRTool();
                }
            }
        }
        return instance;
    }


    /**
     * 获取普通人很好心率范围
     */
    public String getVeryGoodHrRange(int sex, int age) {
        // Returns the lowest band as "low-high" text, inclusive at both ends. An age of 0 or below
        // takes the 25-and-under row. Example: sex 1, age 30 fails the first test and matches
        // 26–35, giving "49-54".
        if (sex == 1) {
            if (age <= 25) {
                return "49-55";
            } else if (age >= 26 && age <= 35) {
                return "49-54";
            } else if (age >= 36 && age <= 45) {
                return "50-56";
            } else if (age >= 46 && age <= 55) {
                return "50-57";
            } else if (age >= 56) {
                return "51-56";
            }
        } else {
            // Any sex value other than 1, including 0 or negative codes, reads this second table.
            // Its 25-and-under row matches the first table. From 26 upward its bounds sit several
            // beats higher, so age 30 gives "54-59" instead of "49-54".
            if (age <= 25) {
                return "49-55";
            } else if (age >= 26 && age <= 35) {
                return "54-59";
            } else if (age >= 36 && age <= 45) {
                return "54-59";
            } else if (age >= 46 && age <= 55) {
                return "54-60";
            } else if (age >= 56) {
                return "54-59";
            }
        }
        // Fallback text comes from the application's resources, so it follows the device locale
        // rather than being a fixed literal.
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }

    /**
     * 获取普通人稍好心率范围
     */
    public String getTooGoodHrRange(int sex, int age) {
        // Second band. It starts one above the upper bound that getVeryGoodHrRange returns for the
        // same sex and age, so the bands meet with no gap or overlap. For sex 1 at age 40, the
        // first band ends at 56 and this one runs "57-62". Boundary values here must change
        // together with getPeopleHRSituation, which repeats the same numbers.
        if (sex == 1) {
            if (age <= 25) {
                return "56-61";
            } else if (age >= 26 && age <= 35) {
                return "55-61";
            } else if (age >= 36 && age <= 45) {
                return "57-62";
            } else if (age >= 46 && age <= 55) {
                return "58-63";
            } else if (age >= 56) {
                return "57-61";
            }
        } else {
            // Example for the other sex: age 50 gives "61-65", directly after the first band's
            // "54-60".
            if (age <= 25) {
                return "56-61";
            } else if (age >= 26 && age <= 35) {
                return "60-64";
            } else if (age >= 36 && age <= 45) {
                return "60-64";
            } else if (age >= 46 && age <= 55) {
                return "61-65";
            } else if (age >= 56) {
                return "60-64";
            }
        }
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }

    /**
     * 获取普通人良好心率范围
     */
    public String getGoodHrRange(int sex, int age) {
        // Third band. For sex 1 aged 56 and over it spans six values, "62-67", wider than the
        // four-value spans in the younger rows for that sex.
        if (sex == 1) {
            if (age <= 25) {
                return "62-65";
            } else if (age >= 26 && age <= 35) {
                return "62-65";
            } else if (age >= 36 && age <= 45) {
                return "63-66";
            } else if (age >= 46 && age <= 55) {
                return "64-67";
            } else if (age >= 56) {
                return "62-67";
            }
        } else {
            if (age <= 25) {
                return "62-65";
            } else if (age >= 26 && age <= 35) {
                return "65-68";
            } else if (age >= 36 && age <= 45) {
                return "65-69";
            } else if (age >= 46 && age <= 55) {
                return "66-69";
            } else if (age >= 56) {
                return "65-68";
            }
        }
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }

    /**
     * 获取普通人正常心率范围
     */
    public String getNormalHrRange(int sex, int age) {
        // Fourth band. For sex 1, the 46–55 and 56-and-over rows both return "68-71", so a user
        // crossing age 55 sees no change in this band.
        if (sex == 1) {
            if (age <= 25) {
                return "66-69";
            } else if (age >= 26 && age <= 35) {
                return "66-70";
            } else if (age >= 36 && age <= 45) {
                return "67-70";
            } else if (age >= 46 && age <= 55) {
                return "68-71";
            } else if (age >= 56) {
                return "68-71";
            }
        } else {
            // For the other sex, the 36–45 and 46–55 rows both return "70-73", while the other
            // rows end at 72 or 73.
            if (age <= 25) {
                return "66-69";
            } else if (age >= 26 && age <= 35) {
                return "69-72";
            } else if (age >= 36 && age <= 45) {
                return "70-73";
            } else if (age >= 46 && age <= 55) {
                return "70-73";
            } else if (age >= 56) {
                return "69-73";
            }
        }
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }

    /**
     * 获取普通人稍快心率范围
     */
    public String getTooFastHrRange(int sex, int age) {
        // Fifth band, the widest at ten to twelve values per row. Its upper bound is always one
        // below the open-ended lower bound that getVeryFastHrRange returns for the same row.
        if (sex == 1) {
            if (age <= 25) {
                return "70-81";
            } else if (age >= 26 && age <= 35) {
                return "71-81";
            } else if (age >= 36 && age <= 45) {
                return "71-82";
            } else if (age >= 46 && age <= 55) {
                return "72-83";
            } else if (age >= 56) {
                return "72-81";
            }
        } else {
            if (age <= 25) {
                return "70-81";
            } else if (age >= 26 && age <= 35) {
                return "73-82";
            } else if (age >= 36 && age <= 45) {
                return "74-84";
            } else if (age >= 46 && age <= 55) {
                return "74-83";
            } else if (age >= 56) {
                return "74-83";
            }
        }
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }

    /**
     * 获取普通人很快心率范围
     */
    public String getVeryFastHrRange(int sex, int age) {
        // Top band, written as the lower bound plus "+" because it has no upper limit. Callers
        // that parse these strings must handle this form apart from "low-high". Example: sex 1,
        // age 50 gives "84+", following "72-83" from getTooFastHrRange.
        if (sex == 1) {
            if (age <= 25) {
                return "82+";
            } else if (age >= 26 && age <= 35) {
                return "82+";
            } else if (age >= 36 && age <= 45) {
                return "83+";
            } else if (age >= 46 && age <= 55) {
                return "84+";
            } else if (age >= 56) {
                return "82+";
            }
        } else {
            if (age <= 25) {
                return "82+";
            } else if (age >= 26 && age <= 35) {
                return "83+";
            } else if (age >= 36 && age <= 45) {
                return "85+";
            } else if (age >= 46 && age <= 55) {
                return "84+";
            } else if (age >= 56) {
                return "84+";
            }
        }
        return MyApplication.myApplication.getString(R.string.abnormal_data);
    }



    /**
     * 获取用户心率情况
     */
    public String getPeopleHRSituation(int sex, int age, int hr) {
        // Picks the table by sex, then the row by age, then tests hr against six inclusive bands
        // in ascending order and returns the matching label. Because the bounds are consecutive,
        // any hr at or above a row's first lower bound matches exactly one band. Example: sex 1,
        // age 30, hr 64 fails 49–54 and 55–61, then matches 62–65 and returns the good label.
        if (sex == 1) {
            if (age <= 25) {
                if (hr >= 49 && hr <= 55) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 56 && hr <= 61) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 62 && hr <= 65) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 66 && hr <= 69) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 70 && hr <= 81) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 82) {
                    // The last test in each row has no upper limit, so any high hr reports
                    // too_fast.
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 26 && age <= 35) {
                if (hr >= 49 && hr <= 54) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 55 && hr <= 61) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 62 && hr <= 65) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 66 && hr <= 70) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 71 && hr <= 81) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 82) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }

            } else if (age >= 36 && age <= 45) {
                if (hr >= 50 && hr <= 56) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 57 && hr <= 62) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 63 && hr <= 66) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 67 && hr <= 70) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 71 && hr <= 82) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 83) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 46 && age <= 55) {
                if (hr >= 50 && hr <= 57) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 58 && hr <= 63) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 64 && hr <= 67) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 68 && hr <= 71) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 72 && hr <= 83) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 84) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 56) {
                // In this row, good reaches 67 and slightly_faster stops at 81, the same bounds as
                // the "62-67" and "72-81" strings for sex 1 aged 56 and over.
                if (hr >= 51 && hr <= 56) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 57 && hr <= 61) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 62 && hr <= 67) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 68 && hr <= 71) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 72 && hr <= 81) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 82) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            }
        } else {
            // Same six-band test for every sex code other than 1. Example: sex 2, age 40, hr 72
            // enters the 36–45 row, misses 54–59, 60–64 and 65–69, and lands in 70–73, returning
            // the normal label.
            if (age <= 25) {
                if (hr >= 49 && hr <= 55) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 56 && hr <= 61) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 62 && hr <= 65) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 66 && hr <= 69) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 70 && hr <= 81) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 82) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 26 && age <= 35) {
                // Lowest bound for this row and the older rows is 54, against 49 to 51 in the
                // first table. So sex 2, age 30, hr 50 matches no band here and falls through to
                // the final return.
                if (hr >= 54 && hr <= 59) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 60 && hr <= 64) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 65 && hr <= 68) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 69 && hr <= 72) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 73 && hr <= 82) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 83) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 36 && age <= 45) {
                if (hr >= 54 && hr <= 59) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 60 && hr <= 64) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 65 && hr <= 69) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 70 && hr <= 73) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 74 && hr <= 84) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 85) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 46 && age <= 55) {
                if (hr >= 54 && hr <= 60) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 61 && hr <= 65) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 66 && hr <= 69) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 70 && hr <= 73) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 74 && hr <= 83) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 84) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }
            } else if (age >= 56) {
                if (hr >= 54 && hr <= 59) {
                    return MyApplication.myApplication.getString(R.string.excellent);
                } else if (hr >= 60 && hr <= 64) {
                    return MyApplication.myApplication.getString(R.string.well);
                } else if (hr >= 65 && hr <= 68) {
                    return MyApplication.myApplication.getString(R.string.good);
                } else if (hr >= 69 && hr <= 73) {
                    return MyApplication.myApplication.getString(R.string.normal);
                } else if (hr >= 74 && hr <= 83) {
                    return MyApplication.myApplication.getString(R.string.slightly_faster);
                } else if (hr >= 84) {
                    return MyApplication.myApplication.getString(R.string.too_fast);
                }

            }
        }
        // Reached when hr is below the row's lowest bound, for example 0, a negative value, or 48
        // for a 25-and-under user. The result is the missing_data label, not the abnormal_data
        // text returned by the range methods.
        return MyApplication.myApplication.getString(R.string.missing_data);
    }



}
