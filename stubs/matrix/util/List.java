// Plain stand-in for the host's matrix.util.List: a list of values.
package matrix.util;

import java.util.ArrayList;

public class List<E> extends ArrayList<E> {
}
