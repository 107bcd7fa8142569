// Plain stand-in for the host's Person: a person object of the in-memory database.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import com.matrixone.apps.domain.util.PropertyUtil;

public class Person extends DomainObject {
    public static final String SELECT_FIRST_NAME = "attribute[" + PropertyUtil.getSchemaProperty("attribute_FirstName") + "]";
    public static final String SELECT_LAST_NAME = "attribute[" + PropertyUtil.getSchemaProperty("attribute_LastName") + "]";
    public static final String SELECT_EMAIL_ADDRESS = "attribute[" + PropertyUtil.getSchemaProperty("attribute_EmailAddress") + "]";
    /** The company is at the from end of the person's Employee connection. */
    public static final String SELECT_COMPANY_NAME = "to[" + PropertyUtil.getSchemaProperty("relationship_Employee") + "].from.name";

    public Person() { }

    public Person(String id) { super(id); }

    /** The person object of the context user; an error when there is none. */
    public static Person getPerson(Context context) throws FrameworkException {
        for (MemoryDatabase.Obj o : MemoryDatabase.get().objects.values()) {
            if (DomainObject.TYPE_PERSON.equals(o.type) && o.name.equals(context.getUser())) {
                return new Person(o.id);
            }
        }
        throw new FrameworkException("No person named '" + context.getUser() + "'");
    }

    /** The person object of the user of that name; an error when there is none. */
    public static Person getPerson(Context context, String userName) throws FrameworkException {
        for (MemoryDatabase.Obj o : MemoryDatabase.get().objects.values()) {
            if (DomainObject.TYPE_PERSON.equals(o.type) && o.name.equals(userName)) {
                return new Person(o.id);
            }
        }
        throw new FrameworkException("No person named '" + userName + "'");
    }
}
