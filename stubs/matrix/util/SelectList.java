// Plain stand-in for the host's matrix.util.SelectList: a list of select expressions.
package matrix.util;

public class SelectList extends StringList {
    public SelectList() { super(); }
    public SelectList(int size) { super(size); }
}
