// Plain stand-in for the host's DurationKeyword: a named duration with its unit.
package com.matrixone.apps.program;

public class DurationKeyword {
    private final String name;
    private final double duration;
    private final String unit;

    public DurationKeyword(String name, double duration, String unit) {
        this.name = name;
        this.duration = duration;
        this.unit = unit;
    }

    public String getName() { return name; }

    public double getDuration() { return duration; }

    public String getUnit() { return unit; }
}
