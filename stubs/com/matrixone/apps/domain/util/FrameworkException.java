// Plain stand-in for the host's FrameworkException.
package com.matrixone.apps.domain.util;

import matrix.util.MatrixException;

public class FrameworkException extends MatrixException {
    public FrameworkException() { super(); }
    public FrameworkException(String message) { super(message); }
    public FrameworkException(Throwable cause) { super(cause); }
}
