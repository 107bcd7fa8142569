// Plain stand-in for the host's State: one state of an object's policy.
package matrix.db;

public class State {
    private final String name;

    public State(String name) { this.name = name; }

    public String getName() { return name; }
}
