// Plain stand-in for the host's ProjectSpace: a project object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;

public class ProjectSpace extends DomainObject implements ProgramCentralConstants {
    public ProjectSpace() { }

    public ProjectSpace(String id) { super(id); }
}
