// Plain stand-in for the host's TaskHolder: an object whose task structure can be expanded (a
// project); it names no member of its own here.
package com.matrixone.apps.common;

public interface TaskHolder {
}
