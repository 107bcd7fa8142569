// Plain stand-in for the host's matrix.util.MatrixException.
package matrix.util;

public class MatrixException extends Exception {
    public MatrixException() { super(); }
    public MatrixException(String message) { super(message); }
    public MatrixException(Throwable cause) { super(cause); }
}
