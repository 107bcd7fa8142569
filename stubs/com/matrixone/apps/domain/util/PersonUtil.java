// Plain stand-in for the host's PersonUtil: the person object of a user.
package com.matrixone.apps.domain.util;

import com.matrixone.apps.common.Person;
import matrix.db.Context;

public class PersonUtil {
    /** The id of the context user's person object; an error when there is none. */
    public static String getPersonObjectID(Context context) throws FrameworkException {
        return Person.getPerson(context).getObjectId();
    }

    /** The person object of the user of that name; an error when there is none. */
    public static com.matrixone.apps.domain.DomainObject getPersonObject(Context context, String userName)
            throws FrameworkException {
        return Person.getPerson(context, userName);
    }
}
