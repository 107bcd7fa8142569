// Plain stand-in for the host's matrix.util.StringList: a list of strings.
package matrix.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList of strings whose addElement, elementAt, create and toStringArray map onto plain
 * list calls.
 */
public class StringList extends ArrayList<String> {
    public StringList() { super(); }
    public StringList(int size) { super(size); }
    public StringList(String value) { super(); add(value); }
    public StringList(String[] values) { super(); for (String v : values) add(v); }
    public StringList(Collection<String> values) { super(values); }

    public void addElement(String value) { add(value); }
    public String elementAt(int i) { return get(i); }
    public static StringList create(String... values) { return new StringList(values); }
    public String[] toStringArray() { return toArray(new String[0]); }
}
