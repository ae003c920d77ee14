/*
 * Groups the levels returned by the API into three internal levels with ids 0, 1 and 2, titled
 * from string resources, and translates id sets in both directions. initialize must run first,
 * since the two lookup maps start empty and are filled only there. Calling it again clears the
 * maps and the list and rebuilds them.
 */
package velbeno.listening.modules.Settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import velbeno.listening.R;
import velbeno.listening.modules.Settings.model.Level;

public class LevelsConverter {
    private List<Level> internalLevels = new ArrayList<>();
    /**
     * Maps each API level id to the one internal id whose range contains it. The three ranges do
     * not overlap, so every API id gets exactly one entry.
     */
    private Map<Integer, Integer> apiLevelsToInternalLevels = new HashMap<>();
    /**
     * Holds an API id set for each of the internal ids 0, 1 and 2; a set may be empty if the API
     * sent no level in that range.
     */
    private Map<Integer, Set<Integer>> internalLevelsToApiLevels = new HashMap<>();

    public void initialize(Context context, List<Level> apiLevels) {
        internalLevels.clear();
        apiLevelsToInternalLevels.clear();
        internalLevelsToApiLevels.clear();

        // 1st internal level
        {
            String title = context.getString(R.string.beginner);
            Level internalLevel = new Level(0, title, title);
            internalLevels.add(internalLevel);
            internalLevelsToApiLevels.put(internalLevel.id, new HashSet<>());

            for (Level apiLevel : apiLevels) {
                // API ids up to 2, including zero and negative ids, fall into internal level 0.
                if (apiLevel.id <= 2) {
                    apiLevelsToInternalLevels.put(apiLevel.id, internalLevel.id);
                    internalLevelsToApiLevels.get(internalLevel.id).add(apiLevel.id);
                }
            }
        }

        // 2nd internal level
        {
            String title = context.getString(R.string.intermediate);
            Level internalLevel = new Level(1, title, title);
            internalLevels.add(internalLevel);
            internalLevelsToApiLevels.put(internalLevel.id, new HashSet<>());

            for (Level apiLevel : apiLevels) {
                // API ids 3 to 5 inclusive form internal level 1.
                if (apiLevel.id >= 3 && apiLevel.id <= 5) {
                    apiLevelsToInternalLevels.put(apiLevel.id, internalLevel.id);
                    internalLevelsToApiLevels.get(internalLevel.id).add(apiLevel.id);
                }
            }
        }

        // 3rd internal level
        {
            String title = context.getString(R.string.advanced);
            Level internalLevel = new Level(2, title, title);
            internalLevels.add(internalLevel);
            internalLevelsToApiLevels.put(internalLevel.id, new HashSet<>());

            for (Level apiLevel : apiLevels) {
                // API ids 6 and above form internal level 2.
                if (apiLevel.id >= 6) {
                    apiLevelsToInternalLevels.put(apiLevel.id, internalLevel.id);
                    internalLevelsToApiLevels.get(internalLevel.id).add(apiLevel.id);
                }
            }
        }
    }

    public Set<Integer> convertToInternalLevels(Set<Integer> apiLevelIds) {
        // This local set shadows the field of the same name, so the field list is not touched.
        Set<Integer> internalLevels = new HashSet<>();
        for (Integer apiLevelId : apiLevelIds) {
            // For API ids {1, 4, 5} the result is {0, 1}; duplicate internal ids collapse in the
            // set.
            internalLevels.add(apiLevelsToInternalLevels.get(apiLevelId));
        }

        return internalLevels;
    }

    public Set<Integer> convertToApiLevels(Set<Integer> internalLevelIds) {
        Set<Integer> apiLevels = new HashSet<>();
        for (Integer internalLevelId : internalLevelIds) {
            // Expands each internal id to its whole group. If the API sent ids 1 to 7, then {1}
            // becomes {3, 4, 5}, so a round trip from API ids {4} yields {3, 4, 5}.
            apiLevels.addAll(internalLevelsToApiLevels.get(internalLevelId));
        }

        return apiLevels;
    }

    public List<Level> getInternalLevels() {
        // Returns the live list, which a later initialize call clears and refills.
        return internalLevels;
    }
}
