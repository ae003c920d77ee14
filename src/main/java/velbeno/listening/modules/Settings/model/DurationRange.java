/*
 * Immutable pair of nullable Integer bounds, min and max, stored exactly as given.
 */
package velbeno.listening.modules.Settings.model;

public class DurationRange {

    public final Integer min;
    public final Integer max;

    public DurationRange(Integer min, Integer max) {
        this.min = min;
        this.max =max;
    }

}
