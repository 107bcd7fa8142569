// Plain stand-in for the host's PersonUtil: a person's organizations and collaborative projects,
// from the in-memory database. A person's own collaborative project is NAME_PRJ, as ownerships name it.
package com.matrixone.apps.domain.util;

import com.matrixone.apps.common.Organization;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class PersonUtil {
    /** The name of the company that employs the context user; "" when none does. */
    public static String getActiveOrganization(Context context) {
        StringList companies = companies(context.getUser());
        return companies.isEmpty() ? "" : companies.get(0);
    }

    /** The context user's active collaborative project: the user's own. */
    public static String getActiveProject(Context context) { return context.getUser() + "_PRJ"; }

    /** The titles of the companies that employ the person. */
    public static StringList getOrganizationsForDisplay(Context context, String person, String role) {
        StringList titles = new StringList();
        for (String company : companies(person)) {
            titles.add(Organization.getCompanyTitleFromName(context, company));
        }
        return titles;
    }

    /** The person's collaborative projects: the person's own. */
    public static StringList getProjects(Context context, String person, String role) {
        return new StringList(person + "_PRJ");
    }

    private static StringList companies(String person) {
        MemoryDatabase db = MemoryDatabase.get();
        for (MemoryDatabase.Obj o : db.objects.values()) {
            if (DomainConstants.TYPE_PERSON.equals(o.type) && o.name.equals(person)) {
                return new StringList(db.select(o.id, Person.SELECT_COMPANY_NAME));
            }
        }
        return new StringList();
    }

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
